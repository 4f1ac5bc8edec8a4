/*
 * Handler that clears MainActivity's loading state. When obj holds a URL, which must be a String,
 * it starts the page loader on that URL with the activity's animate flag.
 */
package com.weldavo.itaoshu.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class MainMessageHandler extends Handler
{
	final MainActivity activity;

	MainMessageHandler(MainActivity activity)
	{
		this.activity = activity;
	}

	public final void handleMessage(Message msg)
	{
		Log.i("MainActivity", "handleMessage");
		activity.clearLoading();
		
		if (msg.obj != null)
		{
			String url = (String) msg.obj;
			activity.pageLoader.startTask(url, activity.animate, true, null);
		}
		else
		{
			Log.i("MainActivity", "url is null");
		}
	}
}
