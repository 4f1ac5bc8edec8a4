/*
 * Back button handler for WBUserListActivity that calls its onHide first and then sends the goback
 * command with no model.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;

final class WBUserListBackListener implements android.view.View.OnClickListener {
    final WBUserListActivity activity;

    WBUserListBackListener(WBUserListActivity wbuserlistactivity) {
        activity = wbuserlistactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.onHide();
        WBUserListActivity wbuserlistactivity = activity;
        wbuserlistactivity.handleCommand("goback", null, -1, null);
    }
}
