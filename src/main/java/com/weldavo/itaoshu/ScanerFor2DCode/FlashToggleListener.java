/*
 * Toggles the torch from the flash icon. Without flash hardware it only shows a toast. Otherwise
 * it reads the torch state from CameraConfig, switches it the other way and sets the icon to match
 * the new state.
 */
package com.weldavo.itaoshu.ScanerFor2DCode;

import android.view.View;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.ScanerFor2DCode.camera.CameraConfig;
import com.weldavo.itaoshu.util.Tools;

final class FlashToggleListener implements View.OnClickListener {

    final CaptureUiControl  controlInstance;

    FlashToggleListener( CaptureUiControl controlInstance ) {

    	this.controlInstance = controlInstance ;
    }

    public final void onClick(View view) {

        if (!Tools.hasCameraFlash(controlInstance.context)) {
        	Tools.showToast(controlInstance.context, "您的手机不支持闪光灯", false);
            return;
        }

        if (CameraConfig.getInstance().isTorchOn() ) {
        	controlInstance.flashView.setBackgroundResource(R.drawable.flash_off);
            CameraConfig.getInstance().turnOffTorch();
            return;
        }
        controlInstance.flashView.setBackgroundResource(R.drawable.flash_on);
        CameraConfig.getInstance().turnOnTorch();

    }



}
