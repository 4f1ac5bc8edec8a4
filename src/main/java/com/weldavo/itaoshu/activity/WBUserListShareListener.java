/*
 * Click handler that asks the shared ApiClient for users, starting from the activity's nextCursor.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;

import com.weldavo.itaoshu.weibo.ApiClient;

final class WBUserListShareListener implements android.view.View.OnClickListener {
    final WBUserListActivity activity;

    WBUserListShareListener(WBUserListActivity wbuserlistactivity) {
        activity = wbuserlistactivity;
    }

    @Override
    public final void onClick(View view) {
        ApiClient apiclient = ApiClient.getInstance();
        // the activity itself receives the result
        apiclient.requestUsers(activity, activity.nextCursor, activity);
    }
}
