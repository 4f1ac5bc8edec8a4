package com.weldavo.itaoshu.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.weldavo.itaoshu.view.dialog.ImageDialog;

final class ConfirmCommentListener implements OnClickListener {

    private final CommentPageActivity activity;
    private final ImageDialog dialog;

    ConfirmCommentListener(CommentPageActivity activity, ImageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, so the save starts with it already closed.
        dialog.dismiss();
        CommentPageActivity.startSaveThread(activity);
    }
}
