package com.weldavo.itaoshu.ScanerFor2DCode;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.ScanerFor2DCode.decoding.CaptureHandler;

final class ZoomOutEndRunnable implements Runnable {

    final ZoomOutAnimationListener zoomOutAnimationListener;

    ZoomOutEndRunnable(ZoomOutAnimationListener zoomAnimListenerInstance) {
        this.zoomOutAnimationListener = zoomAnimListenerInstance;
    }

    public final void run() {
        // Scanning restarts once zoom-out is fully done, but only if the camera handler exists.
        zoomOutAnimationListener.captureUiControl.zoomOutIdle = true;
        CaptureHandler handler =  (CaptureHandler) ((CaptureActivity)zoomOutAnimationListener.captureUiControl.context).getHandler();
        if (handler != null) {
        	handler.sendEmptyMessage(R.id.restart_preview);
        }
    }
}
