/*
 * Wires the scanner's torch, magnifier and close controls to their listeners and runs the flip
 * animations that zoom the scan frame in and out. The listeners and animation callbacks all share
 * this object's fields. The two idle flags block a new zoom or a close while either animation
 * runs. The offsets and half-size growth are computed on the first zoom in and reused in both
 * directions, so a zoom out undoes a zoom in. The constructor needs an Activity whose content view
 * already holds all the looked-up ids.
 */
package com.weldavo.itaoshu.ScanerFor2DCode;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.ScanerFor2DCode.camera.CameraConfig;
import com.weldavo.itaoshu.util.DensityUtils;

final class CaptureUiControl {

    Context context;
    // 闪光灯按钮
   ImageView flashView ;
    // 放大镜按钮
   ImageButton helpButton ;
    // 放大镜图标
    ImageView zoomView ;
    // 扫描框
   ViewGroup scanFrame ;
    private Button closeButton;
    // framing缩放前到缩放后的平移距离
   int offsetX = 0;
   int offsetY = 0;
    // 扫描框zoom in后半宽、半高的增量
   int halfWidth = 0;
   int halfHeight = 0;
    // zoom in 时的垂直平移量(dp)
    private final int offsetYDp = 128;
    // zoom in 的放大比例
    private final float scaleX = 6.08F;
    private final float scaleY = 7.81F;
   // zoom in 平移量已计算标识
    boolean positionSaved = false;
    /**
     * Each flag is false from its animation's start until 100 ms after its end; zoom in, zoom out
     * and close act only when both are true.
     */
    boolean zoomInIdle = true;
    boolean zoomOutIdle = true;

    public CaptureUiControl(Context captureActivity) {

    	
    	
        context = captureActivity;
        // 初始化闪光灯功能
        flashView = (ImageView) ((Activity) context)
                .findViewById(R.id.barcode_flash_imageview);
        flashView.setClickable(true);
        flashView.setFocusable(true);
        flashView.setOnClickListener(new FlashToggleListener(this));

        // The icon starts in the torch state already held by CameraConfig, which CaptureActivity
        // initializes before building this object.
        if ( CameraConfig.getInstance() != null ) {
            if ( CameraConfig.getInstance().isTorchOn()) {
                flashView.setBackgroundResource(R.drawable.flash_on);
            } else {
                flashView.setBackgroundResource(R.drawable.flash_off);
            }

        }
        // 初始化放大镜功能
        helpButton = (ImageButton) ((Activity) context)
                .findViewById(R.id.barcode_help_button);
        zoomView = (ImageView) ((Activity) context)
                .findViewById(R.id.barcode_zoom_imageview);
        scanFrame = (ViewGroup) ((Activity) context)
                .findViewById(R.id.barcode_scan_frame);

        helpButton.setOnClickListener(new HelpButtonListener(this));

        zoomView.setClickable(true);
        zoomView.setFocusable(true);
        zoomView.setOnClickListener(new ZoomOutClickListener(this));

        closeButton = (Button) ((Activity) context)
                .findViewById(R.id.button_close);
        closeButton.setOnClickListener(new CloseClickListener(this));

    }

    // zoom in动画
    static void startZoomIn(CaptureUiControl controlInstance) {
        // A tap during either animation is ignored.
        if ((!controlInstance.zoomInIdle)|| (!controlInstance.zoomOutIdle)) {
            return;
        }
        // Offsets are computed once, while the frame has its original size. For example, framing
        // left 100 and width 400 give centre 300; frame left 20 and width 60 give centre 50; so
        // offsetX = 250.
        if (!controlInstance.positionSaved) {
        	controlInstance.positionSaved = true;
            int posBeforeZoomX = controlInstance.scanFrame.getLeft();
            Rect rect = CameraConfig.getInstance().getFramingRect();
            int frameLeft = rect.left;
            int frameWidth = rect.width();
            // zoom in 时图片的水平偏移量，为的是使扫描框中心对准framing中心

            int scanFrameWidth = controlInstance.scanFrame.getWidth();
            int scanFrameHeight = controlInstance.scanFrame.getHeight();
            controlInstance.offsetX = ((frameLeft + frameWidth / 2) - posBeforeZoomX - scanFrameWidth / 2);
            // The fixed vertical shift is 128 dp, converted to pixels for the device.
            controlInstance.offsetY = DensityUtils.dip2px(controlInstance.context, controlInstance.offsetYDp);
            // This is how far each half of the frame grows: a width of 60 gives 30 × (6.08 − 1) =
            // 152.4, truncated to 152.
            controlInstance.halfWidth = ((int) (scanFrameWidth / 2.0F * (controlInstance.scaleX - 1.0F)));
            controlInstance.halfHeight = ((int) (scanFrameHeight / 2.0F * (controlInstance.scaleY - 1.0F)));

        }
        // The flip rotates around the frame's current centre.
        int width = controlInstance.scanFrame.getWidth();
        int height = controlInstance.scanFrame.getHeight();
        // Zoom in turns −180 degrees, starting with helpButton visible and ending with zoomView
        // visible.
        Animation animation = new Flip3dAnimation(controlInstance.offsetX,
                controlInstance.offsetY, controlInstance.scaleX, controlInstance.scaleY, -180.0F, width / 2.0F, height / 2.0F, controlInstance.helpButton, controlInstance.zoomView);
        animation.setDuration(600L);
        animation.setInterpolator(controlInstance.context, android.R.anim.accelerate_decelerate_interpolator);
        animation.setAnimationListener(new ZoomInAnimationListener(controlInstance));
        controlInstance.scanFrame.startAnimation(animation);
    }

    // zoom out动画
    static void startZoomOut(CaptureUiControl captureUiControl) {
        if ((!captureUiControl.zoomInIdle) || (!captureUiControl.zoomOutIdle)) {
            return;
        }
        int oldWidth = captureUiControl.scanFrame.getWidth();
        int oldHeight = captureUiControl.scanFrame.getHeight();
        // Zoom out reverses the zoom in: negated offsets, reciprocal scales, +180 degrees, and the
        // two faces swapped. setFillAfter keeps the last frame drawn until the end listener
        // applies the real layout.
        Animation animation = new Flip3dAnimation(-captureUiControl.offsetX, -captureUiControl.offsetY, 1.0F / captureUiControl.scaleX, 1.0F / captureUiControl.scaleY, 180.0F, oldWidth / 2.0F, oldHeight / 2.0F,
                captureUiControl.zoomView, captureUiControl.helpButton);
        animation.setDuration(600L);
        animation.setFillAfter(true);
        animation.setInterpolator(captureUiControl.context, android.R.anim.accelerate_decelerate_interpolator);
        animation.setAnimationListener(new ZoomOutAnimationListener(captureUiControl));
        captureUiControl.scanFrame.startAnimation(animation);
    }

}
