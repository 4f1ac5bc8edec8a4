/*
 * Handles the order message detail page's back button by sending the "goback" command to the
 * activity, with no extras.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;

final class OrderMsgDetailBackListener implements View.OnClickListener {
	
	final OrderMsgDetailActivity activity;

	OrderMsgDetailBackListener(OrderMsgDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.handleCommand("goback", null, -1, null);
	}

}
