/*
 * WebChromeClient for the browser page that mirrors page load progress onto the activity's
 * progress bar; the JavaScript alert, confirm and prompt callbacks and the title callback only
 * pass through to the default WebChromeClient behaviour.
 */
package com.weldavo.itaoshu.activity;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class BrowserChromeClient extends WebChromeClient {
    final BrowserPageActivity activity;

    BrowserChromeClient(BrowserPageActivity browserpageactivity) {
        activity = browserpageactivity;
    }

    @Override
    public final boolean onJsAlert(WebView webview, String url, String message, JsResult jsresult) {
        return super.onJsAlert(webview, url, message, jsresult);
    }

    @Override
    public final boolean onJsConfirm(WebView webview, String url, String message, JsResult jsresult) {
        return super.onJsConfirm(webview, url, message, jsresult);
    }

    @Override
    public final boolean onJsPrompt(WebView webview, String url, String message, String defaultValue, JsPromptResult jspromptresult) {
        return super.onJsPrompt(webview, url, message, defaultValue, jspromptresult);
    }

    @Override
    public final void onProgressChanged(WebView webview, int newProgress) {
        // The WebView reports progress as a value from 0 to 100 and the bar takes it unchanged, so
        // the bar reaches full only if its maximum is 100.
        activity.progressBar.setProgress(newProgress);
        super.onProgressChanged(webview, newProgress);
    }

    @Override
    public final void onReceivedTitle(WebView webview, String title) {
        super.onReceivedTitle(webview, title);
    }
}
