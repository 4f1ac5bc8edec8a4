/*
 * On click, asks the shared ApiClient to follow the user whose uid is held in the ShareActivity's
 * user model; a FollowCallback handles the reply.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;

import com.weldavo.itaoshu.weibo.ApiClient;

final class FollowClickListener implements View.OnClickListener {
    final ShareActivity activity;

    FollowClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ApiClient.getInstance().follow(
                activity,
                String.valueOf(activity.userModel.getUid()),
                new FollowCallback(this));
    }
}
