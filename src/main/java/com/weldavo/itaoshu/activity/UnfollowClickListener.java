/*
 * On click, asks the shared ApiClient to unfollow the user whose uid is held in the
 * ShareActivity's user model, passing an UnfollowCallback that reports back through this
 * listener's activity.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;

import com.weldavo.itaoshu.weibo.ApiClient;

final class UnfollowClickListener implements View.OnClickListener {
    final ShareActivity activity;

    UnfollowClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ApiClient
                .getInstance()
                .unfollow(activity,
                        String.valueOf(activity.userModel
                                .getUid()),
                        new UnfollowCallback(this));
    }
}
