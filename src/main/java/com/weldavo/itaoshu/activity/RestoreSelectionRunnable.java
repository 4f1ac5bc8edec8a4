/*
 * Posted task that scrolls CustomMsgActivity's list back to the row saved in the model's count,
 * with the model's limit as the pixel offset from the top, as CustomMsgItemClickListener stored
 * them.
 */
package com.weldavo.itaoshu.activity;

final class RestoreSelectionRunnable implements Runnable {

    private final CustomMsgActivity activity;

    RestoreSelectionRunnable(CustomMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.listView != null) {
            activity.listView.setSelectionFromTop(
                    activity.model.getCount(), activity.model.getLimit());
        }
    }
}
