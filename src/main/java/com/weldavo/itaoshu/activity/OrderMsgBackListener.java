/*
 * Order message back button: sends goback with no target, -1 and no extra data.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;

final class OrderMsgBackListener implements android.view.View.OnClickListener
{
	final OrderMsgActivity activity;

	OrderMsgBackListener(OrderMsgActivity orderMsgActivity)
	{
		activity = orderMsgActivity;
	}

	public final void onClick(View view)
	{
		activity.handleCommand("goback", null, -1, null);
	}
}
