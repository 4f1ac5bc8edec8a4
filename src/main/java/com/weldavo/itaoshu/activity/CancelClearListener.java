/*
 * Negative-button handler for the clear-all confirmation dialog built by
 * CustomMsgMenuItemClickListener. A click only cancels that dialog, so stored and listed messages
 * stay as they are.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.weldavo.itaoshu.view.dialog.ImageDialog;

final class CancelClearListener implements OnClickListener {
    
    private final CustomMsgMenuItemClickListener parent;
    private final ImageDialog dialog;

    CancelClearListener(CustomMsgMenuItemClickListener parent, ImageDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
