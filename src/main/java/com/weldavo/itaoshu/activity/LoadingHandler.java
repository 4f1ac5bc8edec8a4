/*
 * On message 0 it starts MainActivity and finishes the loading activity, so Back does not return
 * to it; other codes are ignored.
 */
package com.weldavo.itaoshu.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class LoadingHandler extends Handler
{
	final LoadingActivity activity;

	LoadingHandler(LoadingActivity activity)
	{
		this.activity = activity;
	}

	public final void handleMessage(Message msg)
	{
		// 0 comes from LoadingCacheCleanTask once the splash has waited: open the main page.
		if (msg.what == 0)
		{
			activity.startActivity(new Intent(activity, MainActivity.class));
			activity.finish();
		}
	}
}
