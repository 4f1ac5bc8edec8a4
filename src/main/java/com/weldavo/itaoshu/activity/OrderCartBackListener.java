/*
 * Order cart back button: sends goback to the activity with no target, -1 and no extra data.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;

final class OrderCartBackListener implements android.view.View.OnClickListener
{
	final OrderCartActivity activity;

	OrderCartBackListener(OrderCartActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		activity.handleCommand("goback", null, -1, null);
	}
}
