/*
 * MessageDialog button for the order cart that only dismisses the dialog, leaving cart state as it
 * is.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;

import com.weldavo.itaoshu.view.dialog.MessageDialog;

final class OrderCartDismissListener implements android.view.View.OnClickListener
{
	final OrderCartActivity activity;
	final MessageDialog dialog;

	OrderCartDismissListener(OrderCartActivity activity, MessageDialog alert)
	{
		this.activity = activity;
		dialog = alert;
	}

	public final void onClick(View view)
	{
		dialog.dismiss();
	}
}
