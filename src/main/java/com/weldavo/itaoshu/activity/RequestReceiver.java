/*
 * Holds a MainActivity, and for intents whose action equals the requestOK string it calls the
 * activity's sendEmptyMessage(0); other actions are ignored.
 */
package com.weldavo.itaoshu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the unread-message badge on the main page when a push request completes.
 */
final class RequestReceiver extends BroadcastReceiver {
    final MainActivity activity;

    RequestReceiver(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("com.weldavo.itaoshu.requestOK".equals(intent.getAction())) {
            activity.sendEmptyMessage(0);
        }
    }
}
