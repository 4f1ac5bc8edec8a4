/*
 * Negative-button handler for the single-message delete confirmation built by
 * CustomMsgMenuItemClickListener. A click cancels the dialog and nothing is deleted.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.weldavo.itaoshu.view.dialog.ImageDialog;

final class CancelDialogListener implements OnClickListener {
    
    private final CustomMsgMenuItemClickListener parent;
    private final ImageDialog dialog;

    CancelDialogListener(CustomMsgMenuItemClickListener parent, ImageDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
