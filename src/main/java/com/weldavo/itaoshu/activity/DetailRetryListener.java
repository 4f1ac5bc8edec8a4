/*
 * Retry click on the detail page that calls loadPrices again.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class DetailRetryListener implements OnClickListener {
    private final DetailPageActivity activity;

    DetailRetryListener(DetailPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With finished true, code 2 in DetailPageHandler leaves the loading dialog alone.
        activity.finished = true;
        activity.loadPrices();
    }
}
