/*
 * Pauses the category fragment's banner auto-scroll while the pager is touched and resumes it when
 * the touch ends.
 */
package com.weldavo.itaoshu.activity;

import android.view.MotionEvent;
import android.view.View;

final class CategoryTouchListener implements android.view.View.OnTouchListener
{
    final CategoryFragment fragment;

    CategoryTouchListener(CategoryFragment categoryfragment)
    {
        fragment = categoryfragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        // DOWN and MOVE pause; UP and CANCEL resume. Returning false leaves the
        // touch to the pager for swiping.
        switch(motionevent.getAction())
        {
        default:
            return false;

        case MotionEvent.ACTION_DOWN:
            fragment.autoScrollEnabled = false;
            return false;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            fragment.autoScrollEnabled = true;
            return false;

        // MOVE clears the flag as well, so auto-scroll stays off for the whole gesture until UP or
        // CANCEL; pointer and other actions take the default branch and leave the flag unchanged.
        case MotionEvent.ACTION_MOVE:
            fragment.autoScrollEnabled = false;
            break;
        }
        return false;
    }
}
