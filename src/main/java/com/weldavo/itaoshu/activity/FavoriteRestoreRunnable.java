/*
 * Posted task that scrolls FavoritePageActivity's list back, using pageCount as the row index and
 * pageIndex as the pixel offset from the top; it does nothing if listView is null.
 */
package com.weldavo.itaoshu.activity;

final class FavoriteRestoreRunnable implements Runnable {

    private final FavoritePageActivity activity;

    FavoriteRestoreRunnable(FavoritePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.listView != null) {
            activity.listView.setSelectionFromTop(activity.pageCount,
                    activity.pageIndex);
        }
    }
}
