/*
 * Finishes every activity held in the ActivityStack singleton, taking the top one each pass until
 * none remain.
 */
package com.weldavo.itaoshu.activity;

import android.app.Activity;

import com.weldavo.itaoshu.util.ActivityStack;

final class MainExitTask implements Runnable
{
	final MainActivity activity;

	MainExitTask(MainActivity activity)
	{
		this.activity = activity;
	}

	public final void run()
	{
		ActivityStack activitystack = ActivityStack.getInstance();
		do
		{
			if (activitystack.size() <= 0)
			{
				return;
			}
			
			Activity top = activitystack.peek();
			// Removing before finish shrinks the stack each pass, which is what lets the loop end.
			activitystack.remove(top);
			top.finish();
		} while (true);
	}
}
