/*
 * Dialog button that cancels the MessageDialog and records the buy-order click event. It then
 * opens the new store order page through the newPage command. The string given at construction is
 * passed on as that command's extra data.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;

import com.weldavo.itaoshu.util.EventTracker;
import com.weldavo.itaoshu.view.dialog.MessageDialog;

final class OrderCartNewPageListener implements android.view.View.OnClickListener
{
	final OrderCartActivity activity;
	final MessageDialog dialog;
	final String extraData;

	OrderCartNewPageListener(OrderCartActivity activity, MessageDialog alert, String msg)
	{
		this.activity = activity;
		dialog = alert;
		extraData = msg;
	}

	public final void onClick(View view)
	{
		dialog.cancel();
		EventTracker.trackEvent(activity, EventTracker.buyOrderClick);
		String url = "http://shop.example:6080/opencms/opencms/product/android/android-I/e_new_store_order.jsp";
		activity.handleCommand("newPage", url, 0, extraData);
	}
}
