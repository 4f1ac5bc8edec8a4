/*
 * Ends the given activity when the camera error dialog is confirmed or cancelled; both callbacks
 * route through run, so either way of dismissing closes the screen.
 */
package com.weldavo.itaoshu.ScanerFor2DCode;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishActivityListener implements
		DialogInterface.OnCancelListener, DialogInterface.OnClickListener,
		Runnable {
	private final Activity dialogActivity;
	 final CaptureActivity captureActivity;

	public FinishActivityListener(CaptureActivity captureActivity,
            Activity dialogActivity) {
		this.captureActivity = captureActivity;
		this.dialogActivity = dialogActivity;
    }

    public final void onCancel(DialogInterface dialog) {
		run();
	}

	public final void onClick(DialogInterface dialog, int which) {
		run();
	}

	public final void run() {
		dialogActivity.finish();
	}

}
