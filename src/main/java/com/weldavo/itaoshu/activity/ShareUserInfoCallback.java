/*
 * Handles the reply to a user-info request for a ShareActivity, turning errors and cancels into
 * short toasts.
 */
package com.weldavo.itaoshu.activity;

import com.weldavo.itaoshu.model.WBUserInfoModel;
import com.weldavo.itaoshu.util.JsonParser;
import com.weldavo.itaoshu.util.Tools;
import com.weldavo.itaoshu.weibo.WeiboListenerAdapter;

/**
 * 显示用户信息的回调
 */
final class ShareUserInfoCallback extends WeiboListenerAdapter {
    final ShareActivity activity;

    ShareUserInfoCallback(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int errorCode) {
        Tools.showToast(activity, "获取数据失败", false);
    }

    @Override
    public final void onComplete(String response) {
        try {
            // The JSON is parsed into a WBUserInfoModel and stored before showUserInfo runs, so
            // the display reads the new user. The loaded flag is set and the model marked hidden
            // before "update_data" passes it on.
            activity.userModel.setUser(JsonParser.getInstance().fromJson(response,
                                WBUserInfoModel.class));
            activity.showUserInfo();
            activity.infoLoaded = true;
            activity.userModel.markHidden();
            activity.handleCommand("update_data", activity.userModel, -1, null);
        } catch (Exception e) {
            // A parse or display failure is only printed, so infoLoaded keeps its old value when
            // anything before it throws.
            e.printStackTrace();
        }
    }

    @Override
    public final void onCancel() {
        Tools.showToast(activity, "取消操作", false);
    }
}
