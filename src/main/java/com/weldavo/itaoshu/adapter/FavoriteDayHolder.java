/*
 * Caches the child views of one day row built by FavoriteDayAdapter.
 */
package com.weldavo.itaoshu.adapter;

import android.widget.TextView;

import com.weldavo.itaoshu.view.FullGridView;

final class FavoriteDayHolder {
	TextView dateView;
	TextView weekdayView;
	TextView countView;
	
	FullGridView gridView;
}
