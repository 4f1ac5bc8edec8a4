/*
 * Dialog button handler that only cancels the user page's image dialog, unlike
 * DialogCancelAndRefreshListener, which also calls delayedRefresh.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;

import com.weldavo.itaoshu.view.dialog.ImageDialog;

final class DialogCancelListener implements android.view.View.OnClickListener {
    final UserPageActivity activity;
    final ImageDialog dialog;

    DialogCancelListener(UserPageActivity userpageactivity, ImageDialog imagedialog) {
        activity = userpageactivity;
        dialog = imagedialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.cancel();
    }
}
