/*
 * Posted 100 ms after zoom in ends; it clears the busy flag so zoom out and close respond again.
 */
package com.weldavo.itaoshu.ScanerFor2DCode;

final class ZoomInEndRunnable implements Runnable {

    final ZoomInAnimationListener zoomInAnimationListener;

    ZoomInEndRunnable(ZoomInAnimationListener zoomAnimListenerInstance) {
        this.zoomInAnimationListener = zoomAnimListenerInstance;
    }

    public final void run() {
        zoomInAnimationListener.captureUiControl .zoomInIdle = true;
    }

}
