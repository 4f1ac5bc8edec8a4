/*
 * Posted by SubActivityManager.back() when a page change runs without animation; 50 ms later it
 * calls onShow on the previously showing activity, if one is set.
 */
package com.weldavo.itaoshu.activity.subactivity;

import com.weldavo.itaoshu.activity.BaseActivity;

final class PopDelay
    implements Runnable
{

    PopDelay(SubActivityManager subactivitymanager)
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
