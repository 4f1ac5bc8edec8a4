/*
 * Handler for the category fragment that moves the banner pager to the page index in arg1 of each
 * message whose what is 1 and ignores all other messages.
 */
package com.weldavo.itaoshu.activity;

import android.os.Handler;
import android.os.Message;

final class CategoryHandler extends Handler
{
    final CategoryFragment fragment;
    
    CategoryHandler(CategoryFragment categoryfragment)
    {
        fragment = categoryfragment;
    }

    @Override
    public final void handleMessage(Message message)
    {
        if(message.what == 1)
        {
            fragment.viewPager.setCurrentItem(message.arg1);
        }
    }
}
