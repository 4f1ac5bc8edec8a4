/*
 * A click opens the cart activity's delivery-time dialog through showDeliverTimeDialog.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;

final class OrderCartReloadListener implements android.view.View.OnClickListener
{
	final OrderCartActivity activity;

	OrderCartReloadListener(OrderCartActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		activity.showDeliverTimeDialog();
	}
}
