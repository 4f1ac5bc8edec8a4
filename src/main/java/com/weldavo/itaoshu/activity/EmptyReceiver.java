/*
 * Broadcast receiver whose onReceive does nothing, so every broadcast it is registered for is
 * received and ignored.
 */
package com.weldavo.itaoshu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class EmptyReceiver extends BroadcastReceiver {
    EmptyReceiver() {}

    @Override
    public void onReceive(Context context, Intent intent) {
        // do nothing
    }
}
