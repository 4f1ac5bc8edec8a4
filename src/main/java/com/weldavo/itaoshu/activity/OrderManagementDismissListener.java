/*
 * Dialog button that only dismisses the ImageDialog, leaving idle and currentOrder unchanged.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;

import com.weldavo.itaoshu.view.dialog.ImageDialog;

final class OrderManagementDismissListener implements android.view.View.OnClickListener
{
	final OrderManagementPageActivity activity;
	final ImageDialog dialog;

	OrderManagementDismissListener(OrderManagementPageActivity activity, ImageDialog alert)
	{
		this.activity = activity;
		dialog = alert;
	}

	public final void onClick(View view)
	{
		dialog.dismiss();
	}
}
