/*
 * Loads the next page of the latest book list: sets the current tab to 2 and sends "add_more" with
 * a page number one past latestModel's page size, e.g. 3 after 2.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;

final class RecommendLatestMoreListener implements View.OnClickListener {
	
	final RecommendActivity activity;

	RecommendLatestMoreListener(RecommendActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.currentTab = 2;
		StringBuilder builder = new StringBuilder();
		builder.append("http://books.example:6080/opencms/opencms/product/android/android-I/sns_latest_book_list.jsp?pageNo=");
		builder.append(activity.latestModel.getPageSize() + 1);
		activity.handleCommand("add_more", builder.toString(), 0, null);
	}

}
