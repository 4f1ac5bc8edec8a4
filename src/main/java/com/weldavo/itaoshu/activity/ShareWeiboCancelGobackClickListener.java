/*
 * On click, cancels the ImageDialog, calls the activity's onHide and then sends a "goback"
 * command, in that order, so the dialog is closed before the page is left.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;

import com.weldavo.itaoshu.view.dialog.ImageDialog;

final class ShareWeiboCancelGobackClickListener implements View.OnClickListener {
    final ShareWeiboActivity activity;
    final ImageDialog dialog;
    ShareWeiboCancelGobackClickListener(ShareWeiboActivity activity, ImageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View v) {
        dialog.cancel();
        activity.onHide();
        activity.handleCommand("goback",
                null, -1, null);
    }
}
