/*
 * The adapter fills these views when it inflates a row and reads them back from the row's tag when
 * the row is recycled.
 */
package com.weldavo.itaoshu.activity;

import android.widget.TextView;

/**
 * Caches a detail row's two TextViews.
 */
final class OrderMsgDetailViewHolder {
	OrderMsgDetailViewHolder(OrderMsgDetailAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	TextView titleView;
	TextView detailView;
	final OrderMsgDetailAdapter adapter;

}
