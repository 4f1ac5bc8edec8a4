/*
 * Posted by SubActivityManager.runTo after pushing a page without animation; 50 ms later it calls
 * onShow on the activity that was showing before, if any.
 */
package com.weldavo.itaoshu.activity.subactivity;

import com.weldavo.itaoshu.activity.BaseActivity;

final class RunToDelay
    implements Runnable
{

    RunToDelay(SubActivityManager subactivitymanager)
    {
        manager = subactivitymanager;
    }

    @Override
    public final void run()
    {
        if (manager.previousActivity != null)
            ((BaseActivity)manager.previousActivity).onShow();
    }

    final SubActivityManager manager;
}
