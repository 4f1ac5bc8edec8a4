/*
 * Cancels the given ImageDialog on click and does nothing else, so the ShareWeiboActivity stays on
 * its current page.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;

import com.weldavo.itaoshu.view.dialog.ImageDialog;

final class ShareWeiboCancelClickListener implements View.OnClickListener {
    final ShareWeiboActivity activity;
    final ImageDialog dialog;
    ShareWeiboCancelClickListener(ShareWeiboActivity activity, ImageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View v) {
        dialog.cancel();
    }
}
