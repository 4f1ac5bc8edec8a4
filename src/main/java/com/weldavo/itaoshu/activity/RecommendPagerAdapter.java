/*
 * Serves a fixed list of page views to a ViewPager, adding a page's view to the container when it
 * is instantiated and removing it when it is destroyed. The page view itself is the key object,
 * which isViewFromObject checks by identity. No state is saved or restored.
 */
package com.weldavo.itaoshu.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public final class RecommendPagerAdapter extends PagerAdapter {
	
	final RecommendActivity activity;
	public List<View> pages;

	public RecommendPagerAdapter(RecommendActivity activity, List pages) {
		super();
		this.activity = activity;
		this.pages = pages;
	}

	@Override
	public final void destroyItem(View container, int position, Object object) { 
		((ViewPager)container).removeView(pages.get(position)); 
	}

	@Override
	public final void finishUpdate(View container) {
	}

	@Override
	public final int getCount() {
		return pages.size();  
	}

	@Override
	public final Object instantiateItem(View container, int position) { 
		((ViewPager)container).addView(pages.get(position), 0);   		
		return pages.get(position); 
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return (view == object);  
	}

	@Override
	public final void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public final Parcelable saveState() {
		return null;
	}

	@Override
	public final void startUpdate(View container) {
	}

}
