/*
 * Puts the comment list back at the saved item and its pixel offset from the top; skipped while
 * the list view is still null.
 */
package com.weldavo.itaoshu.activity;

final class CommentListScrollRunnable implements Runnable {
    final CommentListPageActivity activity;

    CommentListScrollRunnable(CommentListPageActivity commentlistpageactivity) {
        activity = commentlistpageactivity;
    }

    @Override
    public final void run() {
        if (activity.listView != null) {
            activity.listView.setSelectionFromTop(activity.selectedPosition, activity.selectedY);
        }
    }
}
