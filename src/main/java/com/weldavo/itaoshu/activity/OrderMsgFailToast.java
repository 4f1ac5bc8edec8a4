/*
 * Shows a short failure toast on the receiver's activity; the order message receiver queues it on
 * the UI thread.
 */
package com.weldavo.itaoshu.activity;

import com.weldavo.itaoshu.util.Tools;

final class OrderMsgFailToast implements Runnable {
	final OrderMsgReceiver receiver;

	OrderMsgFailToast(OrderMsgReceiver receiver) {
		super();
		this.receiver = receiver;
	}

	@Override
	public final void run() {
		Tools.showToast(receiver.activity, "获取消息失败，请检查网络",
				false);
	}
}
