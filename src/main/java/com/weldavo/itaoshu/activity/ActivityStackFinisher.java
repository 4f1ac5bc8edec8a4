/*
 * Runnable that empties the shared ActivityStack when run, finishing activities from the top down.
 */
package com.weldavo.itaoshu.activity;

import android.app.Activity;

import com.weldavo.itaoshu.util.ActivityStack;

final class ActivityStackFinisher implements Runnable {
    final UserPageActivity activity;

    ActivityStackFinisher(UserPageActivity userpageactivity) {
        activity = userpageactivity;
    }

    @Override
    public final void run() {
        ActivityStack activitystack = ActivityStack.getInstance();
        // Each pass removes the top entry before finishing it, so the size drops by one and the
        // loop ends at zero; an already empty stack returns at once.
        do {
            if (activitystack.size() <= 0) {
                return;
            }
            Activity top = activitystack.peek();
            activitystack.remove(top);
            top.finish();
        } while (true);
    }
}
