/*
 * Serves a fixed list of prebuilt page views to a ViewPager, using each view itself as the key for
 * its page.
 */
package com.weldavo.itaoshu.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public final class ShareViewPagerAdapter extends PagerAdapter {
    /**
     * Stored as given, so changes to this list change getCount and which views get added.
     */
    public List<View> pages;
    final ShareActivity activity;
    public ShareViewPagerAdapter(ShareActivity activity, List<View> pages) {
        this.activity = activity;
        this.pages = pages;
    }
    @Override
    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager)container).removeView(this.pages.get(position));
    }
    @Override
    public final void finishUpdate(View container) {

    }
    @Override
    public final int getCount() {
        return this.pages.size();
    }
    @Override
    public final Object instantiateItem(View container, int position) {
        ((ViewPager)container).addView(this.pages.get(position), 0);
        // Returning the view itself is what lets isViewFromObject match pages by identity.
        return this.pages.get(position);
    }
    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    @Override
    public final void restoreState(Parcelable state, ClassLoader loader) {

    }
    @Override
    public final Parcelable saveState() {
        // Nothing is saved, so restoreState has nothing to restore.
        return null;
    }
    @Override
    public final void startUpdate(View container) {

    }
}
