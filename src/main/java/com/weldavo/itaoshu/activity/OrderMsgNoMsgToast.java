/*
 * Shows a short no-new-messages toast on the receiver's activity; the receiver posts it to the UI
 * thread.
 */
package com.weldavo.itaoshu.activity;

import com.weldavo.itaoshu.util.Tools;

final class OrderMsgNoMsgToast implements Runnable {
	final OrderMsgReceiver receiver;

	OrderMsgNoMsgToast(OrderMsgReceiver receiver) {
		super();
		this.receiver = receiver;
	}

	@Override
	public final void run() {
		Tools.showToast(receiver.activity, "没有新的消息",
				false);
	}
}
