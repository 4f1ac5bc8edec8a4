/*
 * Turns a tab click into a pager move to the page index given at construction, so each tab needs
 * its own instance.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;

public final class RecommendTabClickListener implements View.OnClickListener {
	
	final RecommendActivity activity;
	private int pageIndex = 0; 

	public RecommendTabClickListener(RecommendActivity activity, int pageIndex) {
		super();
		this.activity = activity;
		this.pageIndex = pageIndex; 
	}

	@Override
	public final void onClick(View v) { 
		activity.viewPager.setCurrentItem(pageIndex);
	}

}
