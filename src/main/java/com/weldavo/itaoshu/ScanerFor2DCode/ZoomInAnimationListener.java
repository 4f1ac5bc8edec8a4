/*
 * Marks zoom in as busy when the flip starts. When the flip ends, it replaces the animated
 * transform with a real layout: both face views get the scaled size, and the frame is moved by the
 * saved offset minus the half-size growth. The animation is then cleared, and a runnable frees the
 * busy flag 100 ms later.
 */
package com.weldavo.itaoshu.ScanerFor2DCode;

import android.os.Handler;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

final class ZoomInAnimationListener implements Animation.AnimationListener {

    final CaptureUiControl captureUiControl;

    ZoomInAnimationListener(CaptureUiControl controlInstance) {
        this.captureUiControl = controlInstance;
    }

    public final void onAnimationEnd(Animation animation) {
        int newWidth = (int)(captureUiControl.scanFrame.getWidth() * 6.08F);
        int newHeight = (int)(captureUiControl.scanFrame.getHeight() * 7.81F);
        int newleft = captureUiControl.scanFrame.getLeft();
        int newtop = captureUiControl.scanFrame.getTop();
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(newWidth, newHeight);
        captureUiControl.helpButton.setLayoutParams(iconParams);
        captureUiControl.zoomView.setLayoutParams(iconParams);
        RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // With width 60, left 20, offsetX 250 and halfWidth 152, the new width is 364 and the left
        // margin is 250 + 20 − 152 = 118.
        frameParams.setMargins(captureUiControl.offsetX + newleft - captureUiControl.halfWidth, captureUiControl.offsetY + newtop - captureUiControl.halfHeight, 0, 0);
        captureUiControl.scanFrame.setLayoutParams(frameParams);
        captureUiControl.scanFrame.clearAnimation();
        new Handler().postDelayed(new ZoomInEndRunnable(this), 100L);
    }

    public final void onAnimationRepeat(Animation animation) {

    }

    public final void onAnimationStart(Animation animation) {

        captureUiControl.zoomInIdle = false;
    }

}
