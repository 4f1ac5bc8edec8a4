/*
 * Handles the magnifier icon that is shown after zoom in by starting the zoom-out flip, which is
 * ignored while either zoom animation runs.
 */
package com.weldavo.itaoshu.ScanerFor2DCode;

import android.view.View;

final class ZoomOutClickListener implements View.OnClickListener {

    final CaptureUiControl captureUiControl;

    // 放大镜图标点击监听器，即：zoom out动画
    ZoomOutClickListener(CaptureUiControl controlInstance) {
        this.captureUiControl = controlInstance;
    }
    public final void onClick(View view) {

        CaptureUiControl.startZoomOut(captureUiControl);

    }

}
