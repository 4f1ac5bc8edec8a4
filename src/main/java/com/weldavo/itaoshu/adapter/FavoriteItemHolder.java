/*
 * Caches the child views of one favorite grid cell built by FavoriteGridAdapter.
 */
package com.weldavo.itaoshu.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

final class FavoriteItemHolder {
	ImageView coverView;
	TextView titleView;
	RatingBar ratingBar;
	TextView priceView;
}
