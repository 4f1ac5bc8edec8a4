/*
 * On any broadcast it receives, resets the "hasInit" preference to 0 and then starts the push
 * service through BadgeCounter. commit writes synchronously, so the flag is stored before the
 * start.
 */
package com.weldavo.itaoshu.push.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.weldavo.itaoshu.push.util.BadgeCounter;

public class PhoneBootBroadcastReciver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("PhoneBootBroadcastReciver", "service start...");
		final SharedPreferences.Editor editor = PreferenceManager
				.getDefaultSharedPreferences(context).edit();
		editor.putInt("hasInit", 0);// 重置标识
		editor.commit();
		BadgeCounter.startPushService(context);
		
	}
}
