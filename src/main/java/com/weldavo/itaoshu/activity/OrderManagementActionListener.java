/*
 * Handles the three action buttons on an order row. While the activity is not idle, a toast asks
 * the user to wait and nothing else runs. Buttons 1 and 2 open a confirm dialog with a warning
 * text. Button 3 marks the activity busy and sends a refresh for a page chosen by status, carrying
 * the order number.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;
import android.widget.Toast;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.model.OrderDetailModel;

final class OrderManagementActionListener implements android.view.View.OnClickListener
{
	final OrderManagementPageActivity activity;
	private OrderDetailModel order;
	private View view;
	
	public OrderManagementActionListener(OrderManagementPageActivity activity, View v, OrderDetailModel orderModel)
	{
		this.activity = activity;
		order = orderModel;
		view = v;
	}

	public final void onClick(View v)
	{
		if (!activity.idle)
		{
			Toast.makeText(activity, "正在提交操作，请稍候....", Toast.LENGTH_SHORT).show();
		}
		else
		{
			// The status code is parsed from getPrice; a non-numeric value throws
			// NumberFormatException here.
			int status = Integer.valueOf(order.getPrice()).intValue();
			
			switch (v.getId())
			{
				default:
					break;
					
				case R.id.order_item_btn1:
					// 取消
					OrderManagementPageActivity.showConfirmDialog(activity, order, "取消订单后，10分钟之内将无法购买同种商品。");
					break;
					
				case R.id.order_item_btn2:
					// 修改
					OrderManagementPageActivity.showConfirmDialog(activity, order, "选择'修改订单'后，如不做任何修改，10分钟之内将无法购买同种商品。");
					break;
					
				case R.id.order_item_btn3:
					activity.idle = false;
					// Status 10 requests the status update page; status 11 requests the continue
					// page and also records the order as currentOrder. Any other status sends no
					// request.
					if (status == 10)
					{
						String url = "http://shop.example:6080/opencms/opencms/product/android/android-I/e_new_order_updstatus.jsp?order_no=" + order.getCreateTime();
						activity.handleCommand("refresh", url, 0, null);
					}
					else if (status == 11)
					{
						activity.currentOrder = order;
						String url = "http://shop.example:6080/opencms/opencms/product/android/android-I/e_new_order_continue.jsp?order_no=" + order.getCreateTime();
						activity.handleCommand("refresh", url, 0, null);
					}
					break;
			}
		}
	}
}
