/*
 * Timer task that advances the category fragment's banner pager one step per tick and hands the
 * new page index to the fragment's handler.
 */
package com.weldavo.itaoshu.activity;

import android.os.Message;

import java.util.TimerTask;

final class CategoryAutoScrollTask extends TimerTask
{
    final CategoryFragment fragment;

    CategoryAutoScrollTask(CategoryFragment categoryfragment)
    {
        fragment = categoryfragment;
    }

    @Override
    public final void run()
    {
        // While a touch has paused scrolling nothing is sent; with 3 books, page 2 wraps to 0, and
        // page 0 becomes 0 + 1 = 1 with the default step.
        if(fragment.autoScrollEnabled)
        {
            // wrap around to the first banner after the last one
            if(fragment.currentPage == -1 + fragment.category.getBooks().size())
                fragment.currentPage = 0;
            else
                fragment.currentPage = fragment.scrollStep + fragment.currentPage;
            // The timer runs on its own thread, so the move is sent to the handler as what 1 with
            // the index in arg1 rather than touching the ViewPager here.
            Message message = new Message();
            message.what = 1;
            message.arg1 = fragment.currentPage;
            fragment.scrollHandler.sendMessage(message);
        }
    }
}
