/*
 * A Runnable bound to a LoadingActivity whose run does nothing.
 */
package com.weldavo.itaoshu.activity;

final class LoadingNoopTask implements Runnable
{
	final LoadingActivity activity;

	LoadingNoopTask(LoadingActivity activity)
	{
		this.activity = activity;
	}

	public final void run()
	{
	}
}
