/*
 * Reopens the home URL, tabUrls[0], passing false to openUrl where the home button passes true.
 */
package com.weldavo.itaoshu.activity;

final class MainRefreshTask implements Runnable
{
	final MainActivity activity;

	MainRefreshTask(MainActivity activity)
	{
		this.activity = activity;
	}

	public final void run()
	{
		activity.openUrl(activity.tabUrls[0], false);
	}
}
