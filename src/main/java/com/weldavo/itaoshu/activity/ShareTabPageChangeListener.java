/*
 * Keeps the ShareActivity in step with its view pager. Only page selection is handled; the scroll
 * callbacks do nothing.
 */
package com.weldavo.itaoshu.activity;

import android.support.v4.view.ViewPager;

public final class ShareTabPageChangeListener implements
        ViewPager.OnPageChangeListener {

    final ShareActivity activity;

    public ShareTabPageChangeListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        activity.selectTab(position);
        // Page 0 refreshes the book list and page 1 loads user info; other positions only update
        // the selected tab and the stored index.
        switch (position) {
        case 0:
            activity.refreshBookList();
            break;
        case 1:
            activity.loadUserInfo();
            break;
        }
        activity.currentTabIndex = position;
        activity.userModel.setShareCount(activity.currentTabIndex);
    }
}
