/*
 * Posts the push notification through one instance, which the first getInstance call creates;
 * later calls get that same instance whatever context they pass. showNotification sets title, text
 * and ticker with the default sound, vibration and lights. When the package has a launch intent, a
 * tap opens it.
 */
package com.weldavo.itaoshu.push.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.weldavo.itaoshu.R;

/**
 * Shows the push service's status-bar notification; a newer one replaces the one shown. A tap
 * opens the app.
 */
public final class Notifier {
	private static Notifier instance = null;

	private final Context context;
	private final NotificationManager manager;

	private Notifier(Context context) {
		// Keeps the application context, because the static instance goes on holding it after the
		// caller that passed it is gone.
		this.context = context.getApplicationContext();
		manager = (NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public static synchronized Notifier getInstance(Context context) {
		if (instance == null) {
			instance = new Notifier(context);
		}
		return instance;
	}

	public final void showNotification(String title, String text) {
		Notification.Builder builder = new Notification.Builder(context)
				.setSmallIcon(R.drawable.icon).setContentTitle(title)
				.setContentText(text).setTicker(text).setAutoCancel(true)
				.setDefaults(Notification.DEFAULT_ALL);
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(
				context.getPackageName());
		// Without a launch intent the notification still shows, but a tap only dismisses it,
		// because auto-cancel is set.
		if (launch != null) {
			builder.setContentIntent(PendingIntent.getActivity(context, 0, launch,
					PendingIntent.FLAG_UPDATE_CURRENT));
		}
		// The fixed id 1 is why each call replaces the notification already shown instead of
		// adding another one.
		manager.notify(1, builder.build());
	}
}
