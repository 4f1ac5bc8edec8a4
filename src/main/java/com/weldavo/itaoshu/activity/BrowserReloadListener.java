/*
 * Click handler for the browser page's single refresh and stop button.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;

final class BrowserReloadListener implements android.view.View.OnClickListener {
    final BrowserPageActivity activity;

    BrowserReloadListener(BrowserPageActivity browserpageactivity) {
        activity = browserpageactivity;
    }

    @Override
    public final void onClick(View view) {
        // The button's label doubles as state: BrowserWebViewClient sets label 0 when a load
        // finishes and label 1 when one starts, so label 0 means reload and any other text means
        // stop.
        if (activity.refreshButton.getText().equals(BrowserPageActivity.refreshStopLabels[0])) {
            activity.webView.reload();
            return;
        } else {
            activity.webView.stopLoading();
            return;
        }
    }
}
