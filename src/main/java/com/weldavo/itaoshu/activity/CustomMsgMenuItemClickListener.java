/*
 * Handles the long-press menu for a message row. After closing the menu, item 0 opens a delete
 * confirmation and any other item opens a clear-all confirmation. Each ImageDialog gets confirm
 * and cancel listeners with this object as their parent, and they reach the activity and the row
 * position through it.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.weldavo.itaoshu.view.dialog.ImageDialog;
import com.weldavo.itaoshu.view.dialog.OptionDialog;

final class CustomMsgMenuItemClickListener implements OnItemClickListener {
    
    final CustomMsgActivity activity;
    private final OptionDialog dialog;
    /**
     * Index in activity.messages captured when the menu opened; ConfirmDeleteListener deletes the
     * message at this index.
     */
    final int position;

    CustomMsgMenuItemClickListener(CustomMsgActivity activity, OptionDialog dialog, int position) {
        this.activity = activity;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int itemIndex, long id) {
        dialog.dismiss();
        // Every index other than 0 falls through to the clear branch.
        if (itemIndex == 0) {
            final ImageDialog imageDialog = new ImageDialog(activity);
            // Clearing FLAG_DIM_BEHIND keeps the screen behind the dialog from being darkened.
            imageDialog.getWindow().clearFlags(LayoutParams.FLAG_DIM_BEHIND);
            imageDialog
                    .setTitle("提示")
                    .setMessage("确认删除")
                    .setPositiveButton("确认", new ConfirmDeleteListener(this, imageDialog))
                    .setNegativeButton("取消", new CancelDialogListener(this, imageDialog)).show();
        } else {
            final ImageDialog imageDialog = new ImageDialog(activity);
            imageDialog.getWindow().clearFlags(LayoutParams.FLAG_DIM_BEHIND);
            imageDialog
                    .setTitle("提示")
                    .setMessage("确认清空")
                    .setPositiveButton("确认", new ConfirmClearListener(this, imageDialog))
                    .setNegativeButton("取消", new CancelClearListener(this, imageDialog)).show();
        }
    }
}
