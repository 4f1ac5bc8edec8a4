package com.weldavo.itaoshu.activity;

/**
 * Wraps addTags so it can be posted, filling the tag group on the thread that runs it.
 */
final class ShowStringsRunnable implements Runnable {

    private final DetailPageActivity activity;
    private final String[] urls;

    ShowStringsRunnable(DetailPageActivity activity, String[] urls) {
        this.activity = activity;
        this.urls = urls;
    }

    @Override
    public void run() {
        activity.tagGroup.addTags(urls);
    }
}
