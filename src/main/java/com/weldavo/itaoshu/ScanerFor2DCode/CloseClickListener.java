/*
 * Finishes the scanner activity when the close button is tapped, ignoring taps while either zoom
 * animation is running.
 */
package com.weldavo.itaoshu.ScanerFor2DCode;

import android.app.Activity;
import android.view.View;

final class CloseClickListener implements View.OnClickListener {

    final CaptureUiControl captureUiControl;

    CloseClickListener(CaptureUiControl controlInstance) {
        this.captureUiControl = controlInstance;
    }

    public final void onClick(View view) {
        if ((!captureUiControl.zoomInIdle) || (!captureUiControl.zoomOutIdle)) {
            return;
        }
        ((Activity)captureUiControl.context).finish();
    }

}
