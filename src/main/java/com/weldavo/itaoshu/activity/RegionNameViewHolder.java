package com.weldavo.itaoshu.activity;

import android.widget.TextView;

/**
 * Caches a region row's TextView. The byte constructor argument is ignored.
 */
final class RegionNameViewHolder {
	private RegionNameViewHolder() {
		super();
	}

	RegionNameViewHolder(byte b) {
		this();
	}

	TextView titleView;

}
