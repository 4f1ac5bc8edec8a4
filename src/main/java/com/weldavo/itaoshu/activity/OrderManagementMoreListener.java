/*
 * Loads the next page of orders, five per page, by sending add_more with the list URL. pageNo is
 * the current page number plus one, so page 2 requests pageNo=3.
 */
package com.weldavo.itaoshu.activity;

import android.util.Log;
import android.view.View;

final class OrderManagementMoreListener implements android.view.View.OnClickListener
{
	final OrderManagementPageActivity activity;

	OrderManagementMoreListener(OrderManagementPageActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		String url = "http://shop.example:6080/opencms/opencms/product/android/android-I/e_new_order_list.jsp?pageSize=5" + "&pageNo=" + (activity.orderPage.getPageNum() + 1);
		Log.d("OrderManagementPageActivity", url);
		activity.handleCommand("add_more", url, 0, null);
	}
}
