/*
 * Dialog button handler that cancels the user page's image dialog and then calls the page's
 * delayedRefresh, in that order.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;

import com.weldavo.itaoshu.view.dialog.ImageDialog;

final class DialogCancelAndRefreshListener implements android.view.View.OnClickListener {
    final UserPageActivity activity;
    final ImageDialog dialog;

    DialogCancelAndRefreshListener(UserPageActivity userpageactivity, ImageDialog imagedialog) {
        activity = userpageactivity;
        dialog = imagedialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.cancel();
        activity.delayedRefresh();
    }
}
