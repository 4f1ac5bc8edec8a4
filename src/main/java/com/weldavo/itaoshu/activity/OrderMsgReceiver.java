/*
 * Reacts to three message-request broadcasts: success reloads the messages and shows the list or
 * the empty view, and each outcome has its own toast. The receiverRegistered flag gates the toast
 * and is cleared when it is used, so only the first result after the flag is set shows one.
 */
package com.weldavo.itaoshu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class OrderMsgReceiver extends BroadcastReceiver {
	
	final OrderMsgActivity activity;

	OrderMsgReceiver(OrderMsgActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.weldavo.itaoshu.requestOK")) {
			// The view refresh runs on success even when the flag is already cleared; only the
			// toast is gated.
			activity.loadMessages();
			if (activity.items.isEmpty()) {
				activity.showEmptyView();
			} else {
				activity.showMessageList();
			}
			if (activity.receiverRegistered) {
				activity.receiverRegistered = false;
				activity.runOnUiThread(new OrderMsgNewMsgToast(this));
			}
		} else if (intent.getAction().equals("com.weldavo.itaoshu.requestNoMsg")) {
			if (activity.receiverRegistered) {
				activity.receiverRegistered = false;
				activity.runOnUiThread(new OrderMsgNoMsgToast(this));
			}
		} else if (intent.getAction().equals("com.weldavo.itaoshu.requestError")) {
			if (activity.receiverRegistered) {
				activity.receiverRegistered = false;
				activity.runOnUiThread(new OrderMsgFailToast(this));
			}
		}
	}

}
