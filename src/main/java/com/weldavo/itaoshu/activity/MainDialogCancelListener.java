/*
 * ImageDialog button handler: cancels the dialog, then asks MainActivity to schedule its delayed
 * refresh.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;

import com.weldavo.itaoshu.view.dialog.ImageDialog;

final class MainDialogCancelListener implements android.view.View.OnClickListener
{
	final MainActivity activity;
	final ImageDialog dialog;

	MainDialogCancelListener(MainActivity activity, ImageDialog alert)
	{
		this.activity = activity;
		dialog = alert;
	}

	public final void onClick(View view)
	{
		dialog.cancel();
		activity.postDelayedRefresh();
	}
}
