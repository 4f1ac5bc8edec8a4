package com.weldavo.itaoshu.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Rotates the view three full turns (0 to 1080 degrees) about its center. All positions are 0 with
 * type ABSOLUTE and have no setters, so only the rotation changes.
 */
public class ParabolaAnimation extends Animation
{
    public ParabolaAnimation(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        fromXType = ABSOLUTE;
        toXType = ABSOLUTE;
        fromYType = ABSOLUTE;
        toYType = ABSOLUTE;
        fromXValue = 0.0F;
        toXValue = 0.0F;
        fromYValue = 0.0F;
        toYValue = 0.0F;
        fromDegrees = 0.0F;
        toDegrees = 1080F;
    }

    @Override
	protected void applyTransformation(float interpolatedTime, Transformation transformation)
    {
        // X and rotation follow the linear time, Y follows the interpolated time
        float x = startX;
        float y = startY;
        if(startX != endX)
            x = startX + (endX - startX) * linearTime;
        if(startY != endY)
            y = startY + (endY - startY) * interpolatedTime;

        // Example: with a duration of 1000 ms, 250 ms after start gives 0.25 and 270 degrees.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * linearTime;
        // Rotation is applied before the translation, so the pivot stays at the view's own center.
        transformation.getMatrix().reset();
        transformation.getMatrix().postRotate(degrees, pivotX, pivotY);
        transformation.getMatrix().postTranslate(x, y);

    }

    @Override
    public boolean getTransformation(long currentTime, Transformation transformation)
    {
        // The first frame takes its time as the start time, as super would, so it gives 0.
        if(getStartTime() == START_ON_FIRST_FRAME)
        	setStartTime(currentTime);
        long startOffset = getStartOffset();
        long duration = getDuration();        
        // Linear fraction from the raw time, taken before super interpolates and not clamped to
        // 0..1. Zero duration gives 1 once the start time is reached.
        if(duration != 0L)
        	linearTime = (float)(currentTime - (startOffset + getStartTime())) / (float)duration;
        else
        	linearTime = currentTime >= getStartTime() ? 1.0F : 0.0F;
        return super.getTransformation(currentTime, transformation);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight)
    {
        super.initialize(width, height, parentWidth, parentHeight);
        startX = resolveSize(fromXType, fromXValue, width, parentWidth);
        endX = resolveSize(toXType, toXValue, width, parentWidth);
        startY = resolveSize(fromYType, fromYValue, height, parentHeight);
        endY = resolveSize(toYType, toYValue, height, parentHeight);
        // RELATIVE_TO_SELF with 0.5 puts the pivot at the view's center.
        pivotX = resolveSize(RELATIVE_TO_SELF, 0.5F, width, parentWidth);
        pivotY = resolveSize(RELATIVE_TO_SELF, 0.5F, height, parentHeight);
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
    private float linearTime;
    private float startX;
    private float endX;
    private float startY;
    private float endY;
    private float pivotX;
    private float pivotY;
}
