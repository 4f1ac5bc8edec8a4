package com.weldavo.itaoshu.activity;

import android.widget.TextView;

/**
 * Caches a detail row's two TextViews. The byte constructor argument is ignored.
 */
final class OrderMsgDetailViewHolder {
	private OrderMsgDetailViewHolder(OrderMsgDetailAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	OrderMsgDetailViewHolder(OrderMsgDetailAdapter adapter, byte b) {
		this(adapter);
	}

	TextView titleView;
	TextView detailView;
	final OrderMsgDetailAdapter adapter;

}
