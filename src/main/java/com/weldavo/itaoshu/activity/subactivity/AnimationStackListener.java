/*
 * Listens to the in-animation of each page change for SubActivityManager. onAnimationStart sets
 * the manager's animating flag, which blocks further navigation. onAnimationEnd clears the flag
 * and calls onShow on the activity that was showing before, if there was one.
 */
package com.weldavo.itaoshu.activity.subactivity;

import android.util.Log;
import android.view.animation.Animation;

import com.weldavo.itaoshu.activity.BaseActivity;

final class  AnimationStackListener
    implements Animation.AnimationListener
{

    AnimationStackListener(SubActivityManager subactivitymanager)
    {
        manager = subactivitymanager;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        Log.i("SubActivityManager", "onAnimationEnd");
        manager.animating = false;
        if (manager.previousActivity != null)
            ((BaseActivity)manager.previousActivity).onShow();
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
        manager.animating = true;
    }

    final SubActivityManager manager;
}
