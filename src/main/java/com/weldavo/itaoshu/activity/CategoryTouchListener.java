package com.weldavo.itaoshu.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Pauses auto-scroll while a finger is on the pager and resumes it on release.
 */
final class CategoryTouchListener implements android.view.View.OnTouchListener
{
    final CategoryFragment activity;

    private CategoryTouchListener(CategoryFragment categoryfragment)
    {
        activity = categoryfragment;
    }

    CategoryTouchListener(CategoryFragment categoryfragment, byte byte0)
    {
        this(categoryfragment);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        // DOWN (0) and MOVE (2) pause; UP (1) and CANCEL (3) resume. Returning false leaves the
        // touch to the pager for swiping.
        switch(motionevent.getAction())
        {
        default:
            return false;

        case 0:
            activity.autoScrollEnabled = false;
            return false;

        case 1:
        case 3:
            activity.autoScrollEnabled = true;
            return false;

        case 2:
            activity.autoScrollEnabled = false;
            break;
        }
        return false;
    }
}
