/*
 * Scrolls the search result list back to the activity's saved startX item, placed startY pixels
 * from the top, if the list exists.
 */
package com.weldavo.itaoshu.activity;

final class SearchListRestoreRunnable implements Runnable {
    final SearchResultListPageActivity activity;

    SearchListRestoreRunnable(SearchResultListPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.listView != null) {
            activity.listView.setSelectionFromTop(activity.startX, activity.startY);
        }
    }
}
