/*
 * Clears all order rows, then reloads the order list, five per page and with no pageNo, through
 * the refresh command.
 */
package com.weldavo.itaoshu.activity;

final class OrderManagementRefreshTask implements Runnable
{
	final OrderManagementPageActivity activity;

	OrderManagementRefreshTask(OrderManagementPageActivity activity)
	{
		this.activity = activity;
	}

	public final void run()
	{
		activity.orderContainer.removeAllViews();
		activity.handleCommand("refresh", "http://shop.example:6080/opencms/opencms/product/android/android-I/e_new_order_list.jsp?pageSize=5", 0, null);
	}
}
