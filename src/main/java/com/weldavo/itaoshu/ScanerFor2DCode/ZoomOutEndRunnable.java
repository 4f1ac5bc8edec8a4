/*
 * Runs 100 ms after zoom out ends. It clears the zoom-out busy flag and, when a decode handler
 * exists, asks it to restart the camera preview.
 */
package com.weldavo.itaoshu.ScanerFor2DCode;

import android.os.Handler;

import com.weldavo.itaoshu.R;

final class ZoomOutEndRunnable implements Runnable {

    final ZoomOutAnimationListener zoomOutAnimationListener;

    ZoomOutEndRunnable(ZoomOutAnimationListener zoomAnimListenerInstance) {
        this.zoomOutAnimationListener = zoomAnimListenerInstance;
    }

    public final void run() {
        zoomOutAnimationListener.captureUiControl.zoomOutIdle = true;
        Handler handler = ((CaptureActivity)zoomOutAnimationListener.captureUiControl.context).getHandler();
        if (handler != null) {
        	handler.sendEmptyMessage(R.id.restart_preview);
        }
    }
}
