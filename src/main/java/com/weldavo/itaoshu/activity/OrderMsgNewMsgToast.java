/*
 * Shows a short new-message toast on the receiver's activity; the receiver posts it to the UI
 * thread after the messages reload.
 */
package com.weldavo.itaoshu.activity;

import com.weldavo.itaoshu.util.Tools;

final class OrderMsgNewMsgToast implements Runnable {
	final OrderMsgReceiver receiver;

	OrderMsgNewMsgToast(OrderMsgReceiver receiver) {
		super();
		this.receiver = receiver;
	}

	@Override
	public final void run() {
		Tools.showToast(receiver.activity, "您有新消息，请查收",
				false);
	}
}
