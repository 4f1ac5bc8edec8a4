/*
 * Click handler that passes straight to the cart activity's submitOrder.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;

final class OrderCartClickListener implements android.view.View.OnClickListener
{
	final OrderCartActivity activity;

	OrderCartClickListener(OrderCartActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		activity.submitOrder();
	}
}
