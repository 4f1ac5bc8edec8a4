/*
 * Scrolls the topic list back to the activity's clickedPosition item, placed listOffsetY pixels
 * from the top, if the list exists.
 */
package com.weldavo.itaoshu.activity;

final class TopicListRestoreRunnable implements Runnable {
    final TopicListPageActivity activity;
    TopicListRestoreRunnable(TopicListPageActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void run() {
        if (activity.listView != null) {
            activity.listView.setSelectionFromTop(activity.clickedPosition, activity.listOffsetY);
        }
    }
}
