package com.weldavo.itaoshu.activity;

import android.os.Message;

import java.util.TimerTask;

/**
 * Runs on the Timer thread, so it only works out the next page and posts it through the handler.
 */
final class CategoryAutoScrollTask extends TimerTask
{
    final CategoryFragment activity;

    CategoryAutoScrollTask(CategoryFragment categoryfragment)
    {
        activity = categoryfragment;
    }

    @Override
    public final void run()
    {
        // Skipped while the pager is touched. With 4 banners and step 1, pages go 0, 1, 2, 3, 0.
        if(activity.autoScrollEnabled)
        {
            // wrap around to the first banner after the last one
            if(activity.currentPage == -1 + activity.category.getBooks().size())
                activity.currentPage = 0;
            else
                activity.currentPage = activity.scrollStep + activity.currentPage;
            Message message = new Message();
            message.what = 1;
            message.arg1 = activity.currentPage;
            activity.scrollHandler.sendMessage(message);
        }
    }
}
