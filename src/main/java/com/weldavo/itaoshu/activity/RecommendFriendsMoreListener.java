/*
 * Loads the next page of friends' books: sets the current tab to 3 and sends "add_more" to the
 * friend book list with the pending friend ids and the next page number.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;

final class RecommendFriendsMoreListener implements View.OnClickListener {
	
	final RecommendActivity activity;

	RecommendFriendsMoreListener(RecommendActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.currentTab = 3;
		StringBuilder builder = new StringBuilder();
		builder.append("http://books.example:6080/opencms/opencms/product/android/android-I/sns_friend_book_list.jsp");
		// E.g. pendingTag "a,b" with pageSize 1 gives "friends=a,b&pageNo=2".
		activity.handleCommand("add_more", builder.toString(), 0, "friends="+activity.pendingTag+"&pageNo="+(activity.friendModel.getPageSize()+1));
	}

}
