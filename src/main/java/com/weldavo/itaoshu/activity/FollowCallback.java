/*
 * Receives the result of a follow request started by FollowClickListener and reports each outcome
 * to that listener's ShareActivity through a toast.
 */
package com.weldavo.itaoshu.activity;

import com.weldavo.itaoshu.util.Tools;
import com.weldavo.itaoshu.weibo.RequestCallback;

final class FollowCallback implements RequestCallback {
    final FollowClickListener owner;
    FollowCallback(FollowClickListener owner) {
        this.owner = owner;
    }
    @Override
    public final void onError(int errorCode) {
        Tools.showToast(owner.activity, "操作失败", true);
    }
    @Override
    public final void onComplete(String response) {
        // The local user model is marked as followed first, so the follow-state display and the
        // "update_data" command after it both see the new value.
        owner.activity.userModel.getUser().setFollowing(true);
        owner.activity.updateFollowState(true);
        owner.activity.handleCommand(
                "update_data",
                owner.activity.userModel, -1, null);
        Tools.showToast(owner.activity, "关注成功", true);
    }
    @Override
    public final void onCancel() {
        Tools.showToast(owner.activity, "操作取消", true);
    }
}
