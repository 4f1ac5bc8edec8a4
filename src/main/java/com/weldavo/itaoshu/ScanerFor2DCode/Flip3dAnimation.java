/*
 * Animates a view by flipping it about the vertical axis while scaling it about its own centre and
 * moving it. At the halfway angle it hides one supplied view and shows the other, so one face
 * shows in the first half and the other in the second. initialize resolves the offsets and the
 * centre pivot and creates the Camera that applyTransformation uses. The Animation framework calls
 * initialize before drawing any frame, so it must not be skipped.
 */
package com.weldavo.itaoshu.ScanerFor2DCode;

import android.graphics.Camera;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class Flip3dAnimation extends Animation {


    private Camera camera;

    private View frontView;
    private View backView;

    private float fromXValue = 0.0f;
    private float toXValue = 0.0f;
    private float fromYValue = 0.0f;
    private float toYValue = 0.0f;

    private float fromX;
    private float toX;
    private float fromY;
    private float toY;

    private float fromScaleX;
    private float toScaleX;
    private float fromScaleY;
    private float toScaleY;

    private float fromDegrees = 0.0f;
    private float totalDegrees = 0.0f;

    private float centerX;
    private float centerY;

    private float pivotX;
    private float pivotY;

    /**
     * Every run goes from identity (offset 0, scale 1, angle 0) to the given offset, scale and
     * angle. centerX and centerY are the rotation centre in the view's own coordinates. The
     * front/back visibility is set when the animation is constructed, not when it starts.
     */
    public Flip3dAnimation(float offsetx, float offsety, float scalex, float scaley, float degrees,
                           float centerX, float centerY, View frontView, View backView) {

        this.fromXValue = 0;
        this.toXValue = offsetx;
        this.fromYValue = 0;
        this.toYValue = offsety;
        this.fromScaleX = 1;
        this.toScaleX = scalex;
        this.fromScaleY = 1;
        this.toScaleY = scaley;
        this.fromDegrees = 0;
        this.totalDegrees = degrees;

        this.centerX = centerX;
        this.centerY = centerY;

        this.frontView = frontView;
        this.backView = backView;
        this.frontView.setVisibility(View.VISIBLE);
        this.backView.setVisibility(View.GONE);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {

        // Angle around the y-axis of the rotation at the given time, in degrees.

        float scaleX = 1;
        float scaleY = 1;
        // Scale is interpolated linearly: toScaleX 6.08 at interpolatedTime 0.5 gives 1 + 5.08 ×
        // 0.5 = 3.54.
        if ((fromScaleX != 1.0f) || (toScaleX != 1.0f)) {
            scaleX = fromScaleX + ((toScaleX - fromScaleX) * interpolatedTime);
        }
        if ((fromScaleY != 1.0f) || (toScaleY != 1.0f)) {
            scaleY = fromScaleY + ((toScaleY - fromScaleY) * interpolatedTime);
        }

        float translateX = fromX;
        float translateY = fromY;
        if (fromX != toX) {
            translateX = fromX + ((toX - fromX) * interpolatedTime);
        }
        if (fromY != toY) {
            translateY = fromY + ((toY - fromY) * interpolatedTime);
        }

        float degrees = fromDegrees + ((totalDegrees - fromDegrees) * interpolatedTime);

        // Past half the total angle the faces swap, and totalDegrees is subtracted so the back
        // face is not drawn mirrored. For example, with −180 at time 0.6, the angle −108 becomes
        // 72 and then shrinks toward 0, ending flat.
        if (Math.abs(degrees) > Math.abs(totalDegrees / 2.0f)) {
            frontView.setVisibility(View.GONE);
            backView.setVisibility(View.VISIBLE);
            degrees -= totalDegrees;
        }

        // The matrix rotates about (centerX, centerY), then scales about the pivot, then
        // translates last, so the offset itself is not scaled.
        t.getMatrix().reset();
        camera.save();
        camera.rotateY(degrees);
        camera.getMatrix(t.getMatrix());

        camera.restore();
        t.getMatrix().preTranslate(-centerX, -centerY);
        t.getMatrix().postTranslate(centerX, centerY);
        t.getMatrix().postScale(scaleX, scaleY, pivotX, pivotY);
        t.getMatrix().postTranslate(translateX, translateY);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {

        super.initialize(width, height, parentWidth, parentHeight);
        // ABSOLUTE returns the values unchanged; the pivot resolves to half the view's width and
        // height, which is its centre.
        this.fromX = resolveSize(Animation.ABSOLUTE, fromXValue, width,
                parentWidth);
        this.toX = resolveSize(Animation.ABSOLUTE, toXValue, width,
                parentWidth);
        this.fromY = resolveSize(Animation.ABSOLUTE, fromYValue, height,
                parentHeight);
        this.toY = resolveSize(Animation.ABSOLUTE, toYValue, height,
                parentHeight);

        this.pivotX = resolveSize(Animation.RELATIVE_TO_SELF, 0.5f, width,
                parentWidth);
        this.pivotY = resolveSize(Animation.RELATIVE_TO_SELF, 0.5f, height,
                parentHeight);

        this.camera = new Camera();
    }

}
