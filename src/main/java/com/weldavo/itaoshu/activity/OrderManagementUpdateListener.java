/*
 * Stamps startTime with the current time and sends update_data with the activity's order page. It
 * then sends a second command named by the order's getCity value, with the order as target and 1
 * as the third argument.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;

import com.weldavo.itaoshu.model.OrderDetailModel;

final class OrderManagementUpdateListener implements android.view.View.OnClickListener
{
	final OrderManagementPageActivity activity;
	OrderDetailModel order;

	public OrderManagementUpdateListener(OrderManagementPageActivity activity, OrderDetailModel orderDetailModel)
	{
		this.activity = activity;
		order = orderDetailModel;
	}

	public final void onClick(View view)
	{
		String deliverTime = order.getCity();
		OrderManagementPageActivity.startTime = System.currentTimeMillis();
		activity.handleCommand("update_data", activity.orderPage, -1, null);
		activity.handleCommand(deliverTime, order, 1, null);
	}
}
