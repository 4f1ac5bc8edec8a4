/*
 * Keeps the category fragment's currentPage in step with the banner pager so the auto-scroll timer
 * continues from the page the user swiped to; the scroll callbacks do nothing.
 */
package com.weldavo.itaoshu.activity;

import android.support.v4.view.ViewPager;

final class CategoryPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener
{
	final CategoryFragment fragment;

    CategoryPageChangeListener(CategoryFragment categoryfragment)
    {
        fragment = categoryfragment;
    }

    @Override
    public final void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public final void onPageSelected(int position)
    {
        fragment.currentPage = position;
    }
}
