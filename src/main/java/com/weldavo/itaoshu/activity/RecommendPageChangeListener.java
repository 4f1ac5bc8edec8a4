/*
 * Keeps the recommend screen in step with its pager. Each page selection highlights the tab and
 * loads that page's list, then records the index as the pager index and as the model's sort mode.
 */
package com.weldavo.itaoshu.activity;

import android.support.v4.view.ViewPager;

public final class RecommendPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final RecommendActivity activity;

	public RecommendPageChangeListener(RecommendActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		RecommendActivity.selectTab(activity, position);
		// Pages 0, 1 and 2 load the latest, popular and friends lists; any other index loads
		// nothing but is still recorded.
		switch (position) {
		case 0:
			activity.loadLatest();
			break;
		case 1:
			RecommendActivity.loadPopular(activity);
			break;
		case 2:
			RecommendActivity.loadFriends(activity);
			break;
		}
		activity.pagerIndex = position;
		activity.model.setSortMode(activity.pagerIndex);
	}
}
