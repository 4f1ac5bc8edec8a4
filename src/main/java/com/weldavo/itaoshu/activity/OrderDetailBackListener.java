/*
 * Order detail back button: sends goback with no target, -1 and no extra data.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;

final class OrderDetailBackListener implements android.view.View.OnClickListener
{
	final OrderDetailPageActivity activity;

	OrderDetailBackListener(OrderDetailPageActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		activity.handleCommand("goback", null, -1, null);
	}
}
