package com.weldavo.itaoshu.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Rotates the view three full turns (0 to 1080 degrees) about its center. All positions are 0 with
 * type 0 (ABSOLUTE) and have no setters, so only the rotation changes.
 */
public class ParabolaAnimation extends Animation
{
    public ParabolaAnimation(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        fromXType = 0;
        toXType = 0;
        fromYType = 0;
        toYType = 0;
        fromXValue = 0.0F;
        toXValue = 0.0F;
        fromYValue = 0.0F;
        toYValue = 0.0F;
        fromDegrees = 0.0F;
        toDegrees = 1080F;
    }

    @Override
	protected void applyTransformation(float f, Transformation transformation)
    {
        // X and rotation follow the linear time, Y follows the interpolated time
        float f1 = startX;
        float f2 = startY;
        if(startX != endX)
            f1 = startX + (endX - startX) * interpolatedTime;
        if(startY != endY)
            f2 = startY + (endY - startY) * f;

        // Example: with a duration of 1000 ms, 250 ms after start gives 0.25 and 270 degrees.
        float f3 = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        // Rotation is applied before the translation, so the pivot stays at the view's own center.
        transformation.getMatrix().reset();
        transformation.getMatrix().postRotate(f3, pivotX, pivotY);
        transformation.getMatrix().postTranslate(f1, f2);

    }

    @Override
    public boolean getTransformation(long l, Transformation transformation)
    {
        // The first frame takes its time as the start time, as super would, so it gives 0.
        if(getStartTime() == START_ON_FIRST_FRAME)
        	setStartTime(l);
        long l1 = getStartOffset();
        long l2 = getDuration();        
        // Linear fraction from the raw time, taken before super interpolates and not clamped to
        // 0..1. Zero duration gives 1 once the start time is reached.
        if(l2 != 0L)
        	interpolatedTime = (float)(l - (l1 + getStartTime())) / (float)l2;
        else
        	interpolatedTime = l >= getStartTime() ? 1.0F : 0.0F;
        return super.getTransformation(l, transformation);
    }

    @Override
    public void initialize(int i, int j, int k, int l)
    {
        super.initialize(i, j, k, l);
        startX = resolveSize(fromXType, fromXValue, i, k);
        endX = resolveSize(toXType, toXValue, i, k);
        startY = resolveSize(fromYType, fromYValue, j, l);
        endY = resolveSize(toYType, toYValue, j, l);
        // Type 1 (RELATIVE_TO_SELF) with 0.5 puts the pivot at the view's center.
        pivotX = resolveSize(1, 0.5F, i, k);
        pivotY = resolveSize(1, 0.5F, j, l);
    }

    private int fromXType;
    private int toXType;
    private int fromYType;
    private int toYType;
    private float fromXValue;
    private float toXValue;
    private float fromYValue;
    private float toYValue;
    private float fromDegrees;
    private float toDegrees;
    private float interpolatedTime;
    private float startX;
    private float endX;
    private float startY;
    private float endY;
    private float pivotX;
    private float pivotY;
}
