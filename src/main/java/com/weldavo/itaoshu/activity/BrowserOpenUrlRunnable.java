/*
 * Parses a JSON command string and opens its url either inside the page's WebView or through an
 * external ACTION_VIEW intent, chosen by the openinternal flag.
 */
package com.weldavo.itaoshu.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

final class BrowserOpenUrlRunnable implements Runnable {
    final BrowserPageActivity activity;
    final String json;

    BrowserOpenUrlRunnable(BrowserPageActivity browserpageactivity, String json) {
        activity = browserpageactivity;
        this.json = json;
    }

    @Override
    public final void run() {
        try {
            JSONObject jsonobject = new JSONObject(json);
            // getBoolean and getString throw JSONException if either key is missing or has the
            // wrong type, which lands in the catch below, so nothing is opened.
            boolean openInternal = jsonobject.getBoolean("openinternal");
            String url = jsonobject.getString("url");
            if (openInternal) {
                // An empty url on the internal path is only logged, so the WebView keeps its
                // current page.
                if (!TextUtils.isEmpty(url)) {
                    activity.webView.loadUrl(url);
                    return;
                } else {
                    Log.d("BrowserPageActivity", "url is empty");
                    return;
                }
            } else {
                // With openinternal false control reaches here and the URL leaves the app's
                // WebView; if no activity handles the URI, startActivity throws
                // ActivityNotFoundException, which the catch below prints.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
                return;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }
}
