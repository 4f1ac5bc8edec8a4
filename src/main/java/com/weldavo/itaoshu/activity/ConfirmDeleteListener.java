/*
 * Positive-button handler for deleting one message. It uses the position captured by the parent
 * menu listener to remove that ArticleMessage from storage and from the activity's list.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.weldavo.itaoshu.push.message.ArticleMessage;
import com.weldavo.itaoshu.view.dialog.ImageDialog;

final class ConfirmDeleteListener implements OnClickListener {
    
    private final CustomMsgMenuItemClickListener parent;
    private final ImageDialog dialog;

    ConfirmDeleteListener(CustomMsgMenuItemClickListener parent, ImageDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        // The message is fetched before removal because remove shifts later items down; deleting
        // position 2 of 5, for example, leaves the old item 3 at index 2.
        ArticleMessage message = (ArticleMessage) parent.activity.messages.get(parent.position);
        message.delete(parent.activity);
        parent.activity.messages.remove(parent.position);
        // Refresh after removal so the adapter matches the shortened list.
        parent.activity.adapter.notifyDataSetChanged();
    }
}
