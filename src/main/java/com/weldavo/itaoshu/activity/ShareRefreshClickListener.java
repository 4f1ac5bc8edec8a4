/*
 * Reloads the user's action feed on click. The activity's loadState becomes 3, and a "refresh"
 * command is sent for the CMS action page built from the user's uid after Tools.stripPattern.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;

import com.weldavo.itaoshu.util.Tools;

final class ShareRefreshClickListener implements View.OnClickListener {
    final ShareActivity activity;

    ShareRefreshClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.loadState = 3;
        String url = "http://cms.example:6080/opencms/opencms/product/android/android-I/sns_user_action.jsp?uid="
                + Tools.stripPattern("sina",
                        activity.userModel.getUid());
        activity.handleCommand("refresh", url, 0, null);
    }
}
