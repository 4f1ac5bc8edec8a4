/*
 * Marks zoom out as busy when the flip starts. When it ends, the listener shrinks both face views
 * by the reciprocal scale and moves the frame back by the saved offset plus the half-size growth.
 * It then clears the animation and the zoom view's drawing cache, and posts a runnable 100 ms
 * later that frees the busy flag and restarts the preview.
 */
package com.weldavo.itaoshu.ScanerFor2DCode;

import android.os.Handler;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

final class ZoomOutAnimationListener implements Animation.AnimationListener {

    final CaptureUiControl captureUiControl;

    ZoomOutAnimationListener(CaptureUiControl controlInstance) {
        this.captureUiControl = controlInstance;
    }

    public final void onAnimationEnd(Animation animation) {
        // Truncation can lose a pixel, so 1 is added back: 364 / 6.08 ≈ 59.87 becomes 59 + 1 = 60,
        // the size before zoom in.
        int newWidth = (int)(captureUiControl.scanFrame.getWidth() / 6.08F) + 1;
        int newHeight = (int)(captureUiControl.scanFrame.getHeight() / 7.81F) + 1;
        int newleft = captureUiControl.scanFrame.getLeft();
        int newtop = captureUiControl.scanFrame.getTop();
        FrameLayout.LayoutParams iconParams= new FrameLayout.LayoutParams(newWidth, newHeight);
        captureUiControl.zoomView.setLayoutParams(iconParams);
        captureUiControl.helpButton.setLayoutParams(iconParams);
        RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // This inverts the zoom-in margin: 118 − 250 + 152 = 20 restores the frame's original
        // left.
        frameParams.setMargins(newleft - captureUiControl.offsetX + captureUiControl.halfWidth, newtop - captureUiControl.offsetY + captureUiControl.halfHeight, 0, 0);
        captureUiControl.scanFrame.setLayoutParams(frameParams);
        captureUiControl.scanFrame.clearAnimation();
        captureUiControl.zoomView.setDrawingCacheEnabled(false);
        new Handler().postDelayed(new ZoomOutEndRunnable(this), 100L);
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {

        captureUiControl.zoomOutIdle = false;
    }

}
