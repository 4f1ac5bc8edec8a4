/*
 * Runs when its dialog is cancelled. If the submit thread is still alive, it interrupts the thread
 * and notifies the activity through onFeedbackCancelled; otherwise nothing happens.
 */
package com.weldavo.itaoshu.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

final class FeedBackCancelListener implements OnCancelListener {
    
    private final FeedBackActivity activity;

    FeedBackCancelListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (activity.submitThread != null && activity.submitThread.isAlive()) {
            activity.submitThread.interrupt();
            activity.onFeedbackCancelled();
        }
    }
}
