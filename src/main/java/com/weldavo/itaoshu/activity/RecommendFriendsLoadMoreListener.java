package com.weldavo.itaoshu.activity;

import android.view.View;

import com.weldavo.itaoshu.weibo.ApiClient;

/**
 * Requests the next friends page when the footer is clicked.
 */
final class RecommendFriendsLoadMoreListener implements View.OnClickListener {
	
	final RecommendFriendsActivity activity;
	final View footerView;

	RecommendFriendsLoadMoreListener(RecommendFriendsActivity activity,
			View footerView) {
		super();
		this.activity = activity;
		this.footerView = footerView;
	}

	@Override
	public final void onClick(View view) {
		ApiClient apiClient = ApiClient.getInstance();
		// currentPage advances before the request, and the page callback compares it with
		// totalPages, or steps it back when the page does not come.
		activity.currentPage += 1;
		apiClient.requestFriends(activity, activity.currentPage, new RecommendFriendsPageCallback(this));
	}

}
