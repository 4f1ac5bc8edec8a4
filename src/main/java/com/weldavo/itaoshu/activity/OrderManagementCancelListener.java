/*
 * Confirm button of the cancel dialog. It marks the page busy, keeps the order as currentOrder and
 * closes the dialog. It then sends a refresh to the order cancel page with getCreateTime as
 * order_no.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;

import com.weldavo.itaoshu.model.OrderDetailModel;
import com.weldavo.itaoshu.view.dialog.ImageDialog;

final class OrderManagementCancelListener implements android.view.View.OnClickListener
{
	final OrderManagementPageActivity activity;
	final OrderDetailModel order;
	final ImageDialog dialog;

	OrderManagementCancelListener(OrderManagementPageActivity activity, OrderDetailModel orderDetailModel, ImageDialog alert)
	{
		this.activity = activity;
		order = orderDetailModel;
		dialog = alert;
	}

	public final void onClick(View view)
	{
		activity.idle = false;
		activity.currentOrder = order;
		dialog.dismiss();
		String url = "http://shop.example:6080/opencms/opencms/product/android/android-I/e_new_order_cancle.jsp?order_no=" + order.getCreateTime();
		activity.handleCommand("refresh", url, 0, null);
	}
}
