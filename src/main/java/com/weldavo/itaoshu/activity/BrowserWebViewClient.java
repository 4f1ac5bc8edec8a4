/*
 * WebViewClient that keeps the browser page's loading flag, progress bar and refresh or stop
 * button in step with page loads; the error and URL override callbacks keep the default behaviour.
 */
package com.weldavo.itaoshu.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BrowserWebViewClient extends WebViewClient {
    final BrowserPageActivity activity;

    BrowserWebViewClient(BrowserPageActivity browserpageactivity) {
        activity = browserpageactivity;
    }

    @Override
    public final void onPageFinished(WebView webview, String url) {
        super.onPageFinished(webview, url);
        // Cleared here and set in onPageStarted, so the flag reads true only between a load's
        // start and its finish.
        activity.loading = false;
        // Label index 0 makes the shared button reload on the next click.
        activity.progressBar.setVisibility(View.GONE);
        activity.refreshButton.setText(BrowserPageActivity.refreshStopLabels[0]);
    }

    @Override
    public final void onPageStarted(WebView webview, String url, Bitmap bitmap) {
        super.onPageStarted(webview, url, bitmap);
        // The bar is shown only while a page loads; BrowserChromeClient fills it in the meantime.
        activity.loading = true;
        // Label index 1 makes the shared button stop the load on the next click.
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.refreshButton.setText(BrowserPageActivity.refreshStopLabels[1]);
    }

    @Override
    public final void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webview, errorCode, description, failingUrl);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String url) {
        return super.shouldOverrideUrlLoading(webview, url);
    }
}
