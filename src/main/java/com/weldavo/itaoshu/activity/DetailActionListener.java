/*
 * Click handler on the detail page; it only calls the activity's resetAnimation.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class DetailActionListener implements OnClickListener {

    private final DetailPageActivity activity;

    DetailActionListener(DetailPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetAnimation();
    }
}
