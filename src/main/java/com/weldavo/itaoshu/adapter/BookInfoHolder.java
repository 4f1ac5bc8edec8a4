/*
 * Caches one book row's views so BookListAdapter3 finds them once per inflated row.
 */
package com.weldavo.itaoshu.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class BookInfoHolder {
	ImageView coverView;
	TextView titleView;
	TextView authorView;
	TextView tagView;
	
	TextView priceView;
	TextView scoreView;
	TextView ratingCountView;
}
