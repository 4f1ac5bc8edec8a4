/*
 * Appends one more page of friends to the activity's list when the load-more request returns, and
 * updates the total and the page count. The load-more footer is removed once the current page
 * reaches the last one. On error or cancel, currentPage is stepped back and a toast is shown.
 */
package com.weldavo.itaoshu.activity;

import com.weldavo.itaoshu.model.WBFriendsModel;
import com.weldavo.itaoshu.util.JsonParser;
import com.weldavo.itaoshu.util.Tools;
import com.weldavo.itaoshu.weibo.RequestCallback;

final class RecommendFriendsPageCallback implements RequestCallback {
	
	final RecommendFriendsLoadMoreListener parent;

	RecommendFriendsPageCallback(RecommendFriendsLoadMoreListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public final void onError(int errorCode) {
		// The page did not come, so the next click asks for it again.
		parent.activity.currentPage -= 1;
		Tools.showToast(parent.activity, "获取数据失败", false);
	}

	@Override
	public final void onComplete(String json) {
		try {
			JsonParser parser = JsonParser.getInstance();
			WBFriendsModel model = parser.parse(json, WBFriendsModel.class);
			parent.activity.friendsModel.getFriends().getUsers().addAll(
					model.getUsers());
			parent.activity.friendsModel.getFriends().setTotal_number(
					model.getTotal_number());
			parent.activity.friendsAdapter.notifyDataSetChanged();
			// pages of 10 friends, rounded up
			parent.activity.totalPages = model.getTotal_number()
					/ 10
					+ (model.getTotal_number() % 10 > 0 ? 1
							: 0);
			// Equality is tested, so the footer goes only when the page just loaded is exactly the
			// last; e.g. 25 friends give 3 pages, and the footer goes after page 3 arrives.
			if (parent.activity.currentPage == parent.activity.totalPages) {
				parent.activity.friendsList.removeFooterView(parent.footerView);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onCancel() {
		parent.activity.currentPage -= 1;
		Tools.showToast(parent.activity, "操作取消", false);
	}

}
