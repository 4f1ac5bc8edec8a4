/*
 * Turns the friend id list returned by a request into a comma-separated string, stores it as the
 * activity's pendingTag and refreshes the friend book list with it. An empty id list binds the
 * friend list directly. Errors do nothing, and a cancel shows a toast.
 */
package com.weldavo.itaoshu.activity;

import com.weldavo.itaoshu.model.WBFriendsIdsModel;
import com.weldavo.itaoshu.util.JsonParser;
import com.weldavo.itaoshu.util.Tools;
import com.weldavo.itaoshu.weibo.RequestCallback;

final class RecommendFriendIdsCallback implements RequestCallback {
	
	final RecommendActivity activity;

	RecommendFriendIdsCallback(RecommendActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onError(int errorCode) {
	}

	@Override
	public final void onComplete(String json) {
		StringBuilder builder = new StringBuilder();
		try {
			JsonParser parser = JsonParser.getInstance();
			WBFriendsIdsModel model = parser.parse(json, WBFriendsIdsModel.class);
			for (int i = 0; i < model.getIds().length; ++i) {
				// Each id goes through stripPattern with "sina" before joining; ids a and b build
				// "a,b,", which becomes "a,b" after the trim below.
				builder.append(Tools.stripPattern("sina", model.getIds()[i]));
				builder.append(",");
			}
			if (builder.length() > 0) {
				builder.deleteCharAt(builder.length() - 1);
				activity.pendingTag = builder.toString();
				activity.handleCommand("refresh", "http://books.example:6080/opencms/opencms/product/android/android-I/sns_friend_book_list.jsp", 0,
						"friends="+builder.toString());
			} else {
				activity.bindFriendList();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onCancel() {
		Tools.showToast(activity, "操作取消", false);
	}

}
