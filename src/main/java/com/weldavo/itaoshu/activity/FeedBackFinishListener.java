/*
 * Click handler that closes the feedback screen by calling finish, without submitting anything.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class FeedBackFinishListener implements OnClickListener {

    private final FeedBackActivity activity;

    FeedBackFinishListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
