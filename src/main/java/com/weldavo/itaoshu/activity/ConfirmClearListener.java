/*
 * Positive-button handler for the clear-all confirmation. It closes the dialog, deletes every
 * stored message through CustomMsgDao, then empties the activity's in-memory list and refreshes
 * its adapter.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.weldavo.itaoshu.push.storage.CustomMsgDao;
import com.weldavo.itaoshu.view.dialog.ImageDialog;

final class ConfirmClearListener implements OnClickListener {

    private final CustomMsgMenuItemClickListener parent;
    private final ImageDialog dialog;

    ConfirmClearListener(CustomMsgMenuItemClickListener parent, ImageDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        CustomMsgDao.getInstance(parent.activity).deleteAllMsgs();
        // Clearing the list after the store leaves both empty; notifyDataSetChanged has to follow
        // the clear for the list view to redraw.
        parent.activity.messages.clear();
        parent.activity.adapter.notifyDataSetChanged();
    }
}
