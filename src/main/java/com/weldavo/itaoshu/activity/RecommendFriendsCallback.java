/*
 * Handles the friends request: a successful reply is parsed into a friends model, stored on the
 * activity's friendsModel and bound into the friends list. Errors and cancels only show toasts.
 */
package com.weldavo.itaoshu.activity;

import com.weldavo.itaoshu.model.WBFriendsModel;
import com.weldavo.itaoshu.util.JsonParser;
import com.weldavo.itaoshu.util.Tools;
import com.weldavo.itaoshu.weibo.RequestCallback;

final class RecommendFriendsCallback implements RequestCallback {
	
	final RecommendFriendsActivity activity;
	
	RecommendFriendsCallback(RecommendFriendsActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onError(int errorCode) {
		Tools.showToast(activity, "获取数据失败", false);
	}

	@Override
	public final void onComplete(String json) {
		try {
			JsonParser parser = JsonParser.getInstance();
			WBFriendsModel model = parser.parse(json, WBFriendsModel.class);
			activity.friendsModel.setFriends(model);
			RecommendFriendsActivity.bindFriendsList(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onCancel() {
		Tools.showToast(activity, "操作取消", false);
	}

}
