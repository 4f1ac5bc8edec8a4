/*
 * Loads the next page of the popular book list: sets the current tab to 1 and sends "add_more"
 * with a page number one past popularModel's page size and no extra parameter.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;

final class RecommendPopMoreListener implements View.OnClickListener {
	
	final RecommendActivity activity;

	RecommendPopMoreListener(RecommendActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.currentTab = 1;
		StringBuilder builder = new StringBuilder();
		builder.append("http://books.example:6080/opencms/opencms/product/android/android-I/sns_pop_book_list.jsp?pageNo=");
		builder.append(activity.popularModel.getPageSize() + 1);
		activity.handleCommand("add_more",builder.toString(), 0, null);
	}

}
