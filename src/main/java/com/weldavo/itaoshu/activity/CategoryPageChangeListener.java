package com.weldavo.itaoshu.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps currentPage in line with manual swipes so the next tick continues from the page on screen.
 */
final class CategoryPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener
{
	final CategoryFragment fragment;

    private CategoryPageChangeListener(CategoryFragment categoryfragment)
    {
        fragment = categoryfragment;
    }

    /**
     * The byte argument is ignored; it only gives the private constructor a package-visible form.
     */
    CategoryPageChangeListener(CategoryFragment categoryfragment, byte byte0)
    {
        this(categoryfragment);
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
