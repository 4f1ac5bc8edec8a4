/*
 * Reports the outcome of a friend invitation with toasts. On success it also refreshes the friends
 * adapter and empties selectedFriends, so the next invitation starts with no selection.
 */
package com.weldavo.itaoshu.activity;

import com.weldavo.itaoshu.util.Tools;
import com.weldavo.itaoshu.weibo.RequestCallback;

final class RecommendFriendsInviteCallback implements RequestCallback {
	
	final RecommendFriendsActivity activity;

	RecommendFriendsInviteCallback(RecommendFriendsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onError(int errorCode) {
		Tools.showToast(activity, "操作失败！", true);
	}

	@Override
	public final void onComplete(String response) {
		Tools.showToast(activity, "邀请成功！", true);
		activity.friendsAdapter.notifyDataSetChanged();
		activity.selectedFriends.clear();
	}

	@Override
	public final void onCancel() {
		Tools.showToast(activity, "取消操作", true);
	}

}
