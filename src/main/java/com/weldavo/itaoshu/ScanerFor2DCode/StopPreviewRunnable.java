package com.weldavo.itaoshu.ScanerFor2DCode;

import com.weldavo.itaoshu.R;

/**
 * Description: Restart the camera preview after the query was stopped
 */
final class StopPreviewRunnable implements Runnable {
	final CaptureActivity activity;

	StopPreviewRunnable(CaptureActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		// The handler may have been set to null by onPause during the 1 s delay.
		if (activity.handler != null) {
			activity.handler.sendEmptyMessage(R.id.restart_preview);
		}
	}
}
