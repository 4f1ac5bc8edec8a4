package com.weldavo.itaoshu.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

/**
 * Opens a URL given as JSON with the boolean key openinternal and the string key url.
 */
final class BrowserOpenUrlRunnable implements Runnable {
    final BrowserPageActivity activity;
    final String json;

    BrowserOpenUrlRunnable(BrowserPageActivity browserpageactivity, String s) {
        activity = browserpageactivity;
        json = s;
    }

    @Override
    public final void run() {
        // Malformed JSON or a missing key throws and is only logged, so nothing is opened.
        try {
            JSONObject jsonobject = new JSONObject(json);
            boolean flag = jsonobject.getBoolean("openinternal");
            String s = jsonobject.getString("url");
            // Internal URLs load in this WebView and an empty one is skipped; external ones go to
            // an ACTION_VIEW intent without that check.
            if (flag) {
                if (!TextUtils.isEmpty(s)) {
                    activity.webView.loadUrl(s);
                    return;
                } else {
                    Log.d("BrowserPageActivity", "url is empty");
                    return;
                }
            } else {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(s));
                activity.startActivity(intent);
                return;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }
}
