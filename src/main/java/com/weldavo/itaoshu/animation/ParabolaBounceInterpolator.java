/*
 * Scales the input by 1.1226, then maps it through two joined parabolas. Below a scaled 0.3535 the
 * output is 8x², and above it a second parabola dips to 0.7 at 0.54719. Both parabolas give about
 * 1.0 where they meet.
 */
package com.weldavo.itaoshu.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class ParabolaBounceInterpolator
    implements Interpolator
{

    public ParabolaBounceInterpolator()
    {
    }

    public ParabolaBounceInterpolator(Context context, AttributeSet attributeset)
    {
    }

    @Override
    public float getInterpolation(float input)
    {
        input *= 1.1226F;
        if(input < 0.3535F)
            return input * input * 8F;
        else
            return (input - 0.54719F) * (input - 0.54719F) * 8F + 0.7F;
    }
}
