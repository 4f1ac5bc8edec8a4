/*
 * Restores the booklist's scroll position by selecting the saved item at its saved top offset, but
 * only when the list exists.
 */
package com.weldavo.itaoshu.activity;

final class BooklistScrollTask implements Runnable
{
	final BooklistPageActivity activity;

	BooklistScrollTask(BooklistPageActivity activity)
	{
		this.activity = activity;
	}

	public final void run()
	{
		if (activity.listView != null)
		{
			// 设置选中项
			// 滚动到当前的位置
			activity.listView.setSelectionFromTop(activity.selectedPosition, activity.selectedY);
		}
	}
}
