/*
 * Runnable that calls the activity's submit on whatever thread runs it.
 */
package com.weldavo.itaoshu.activity;

final class FeedBackRunnable implements Runnable {

    private final FeedBackActivity activity;

    FeedBackRunnable(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.submit();
    }
}
