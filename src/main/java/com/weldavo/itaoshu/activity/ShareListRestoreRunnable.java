/*
 * Restores a list's scroll position when run. The item saved as position is placed at the saved
 * pixel offset from the list's top, and a null list is skipped. Values are fixed at construction.
 */
package com.weldavo.itaoshu.activity;

import android.widget.ListView;

final class ShareListRestoreRunnable implements Runnable {
    final ShareActivity activity;
    final ListView listView;
    final int position, offset;

    ShareListRestoreRunnable(ShareActivity activity, ListView listView,
            int position, int offset) {
        this.activity = activity;
        this.listView = listView;
        this.position = position;
        this.offset = offset;
    }

    @Override
    public final void run() {
        if (listView != null) {
            listView.setSelectionFromTop(
                    position,
                    offset);
        }
    }
}
