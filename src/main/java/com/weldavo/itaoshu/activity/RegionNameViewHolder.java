package com.weldavo.itaoshu.activity;

import android.widget.TextView;

/**
 * Caches a region row's TextView.
 */
final class RegionNameViewHolder {
	RegionNameViewHolder() {
		super();
	}

	TextView titleView;

}
