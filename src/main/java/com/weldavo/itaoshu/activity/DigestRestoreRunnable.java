/*
 * Posted task that restores DigestListPage's scroll position, using offset as the row index and
 * count as the pixel distance from the list top; it does nothing when listView is null.
 */
package com.weldavo.itaoshu.activity;

final class DigestRestoreRunnable implements Runnable {

    private final DigestListPage page;

    DigestRestoreRunnable(DigestListPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        if (page.listView != null) {
            page.listView.setSelectionFromTop(page.listModel.getOffset(),
                    page.listModel.getCount());
        }
    }
}
