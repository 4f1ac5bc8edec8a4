/*
 * Runs on a worker thread started by ShareWeiboCallback and sends a single GET request to the
 * given URL. When Tools.isWapProxy reports a WAP proxy for the sharing activity, the connection
 * comes from Tools.openWapConnection instead of the URL itself.
 */
package com.weldavo.itaoshu.activity;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import com.weldavo.itaoshu.util.Tools;

final class RecommendRequestRunnable implements Runnable {
    final ShareWeiboCallback owner;
    final String url;
    RecommendRequestRunnable(ShareWeiboCallback owner, String url) {
        this.owner = owner;
        this.url = url;
    }
    @Override
    public final void run() {
        URL requestUrl;
        HttpURLConnection conn;
        // A malformed URL or any I/O failure is caught below and only printed, so the thread that
        // started this runnable is never told whether the request worked.
        try {
            requestUrl = new URL(url);
            if (Tools.isWapProxy(owner.activity)) {
                conn = Tools.openWapConnection(url);
            } else {
                conn = (HttpURLConnection) requestUrl.openConnection();
            }
            // Only the read timeout is set here: 30000 ms, which is 30 seconds.
            conn.setReadTimeout(30000);
            // Common headers are added before the method is set and before getResponseCode sends
            // the request.
            Tools.setCommonHeaders(conn);
            conn.setRequestMethod("GET");
            int status = conn.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) {
                DataInputStream din = new DataInputStream(conn
                        .getInputStream());
                byte[] data = new byte[din.available()];
                din.readFully(data);
                String content = new String(data);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
