/*
 * Handles the magnifier button: it requests an auto-focus pass from the decode handler when one
 * exists, then starts the zoom-in flip, which does nothing while either zoom is running.
 */
package com.weldavo.itaoshu.ScanerFor2DCode;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.weldavo.itaoshu.R;

final class HelpButtonListener implements View.OnClickListener {

    final CaptureUiControl controlInstance;

    // 放大镜按钮点击监听器，即：zoom in动画
    HelpButtonListener(CaptureUiControl controlInstance) {
        this.controlInstance = controlInstance;
    }

    public final void onClick(View clickView) {
        Log.i("CaptureUiControl", "mHelpButton OnClickListener");
        Handler handler = ((CaptureActivity)controlInstance.context).getHandler();
        if (handler != null) {
           handler.sendEmptyMessage(R.id.auto_focus);
        }
        CaptureUiControl.startZoomIn(controlInstance);

    }




}
