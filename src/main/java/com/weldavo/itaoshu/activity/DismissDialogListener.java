/*
 * Click handler on the comment page that only dismisses its ImageDialog, with no save started.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.weldavo.itaoshu.view.dialog.ImageDialog;

final class DismissDialogListener implements OnClickListener {

    private final CommentPageActivity activity;
    private final ImageDialog dialog;

    DismissDialogListener(CommentPageActivity activity, ImageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
