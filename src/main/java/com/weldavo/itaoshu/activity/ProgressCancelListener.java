/*
 * When the user cancels the progress dialog, drops HotTagsLoadCallback's reference to it, so
 * onLoadFinished finds null and skips the dismiss.
 */
package com.weldavo.itaoshu.activity;

import android.content.DialogInterface;

final class ProgressCancelListener implements DialogInterface.OnCancelListener {
    final HotTagsLoadCallback owner;
    ProgressCancelListener(HotTagsLoadCallback owner) {
        this.owner = owner;
    }
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        owner.progressDialog = null;
    }
}
