/*
 * Handler that refreshes MainActivity's unread badge for what 0 or 1; other codes are only logged.
 */
package com.weldavo.itaoshu.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.weldavo.itaoshu.push.util.BadgeCounter;

final class MainBadgeHandler extends Handler
{
	final MainActivity activity;

	MainBadgeHandler(MainActivity activity)
	{
		this.activity = activity;
	}

	public final void handleMessage(Message message)
	{
		Log.i("MainActivity", (new StringBuilder("refresh hint what:")).append(message.what).toString());
		
		switch (message.what)
		{
			case 0:
			case 1:
				// 更新未读消息
				activity.tabIndex = BadgeCounter.getUnreadCount(activity);
				if (activity.tabIndex > 0)
				{
					activity.searchButton.setVisibility(View.VISIBLE);
					activity.searchButton.setText(String.valueOf(activity.tabIndex));
				}
				else
				{
					activity.searchButton.setVisibility(View.GONE);
				}
				break;
				
			default:
				break;
		}
	}
}
