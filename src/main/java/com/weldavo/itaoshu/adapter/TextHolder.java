/*
 * Caches a comment row's title and subtitle views for SimpleTextAdapter.
 */
package com.weldavo.itaoshu.adapter;

import android.widget.TextView;

final class TextHolder {
	TextView titleView;
	TextView subtitleView;
}
