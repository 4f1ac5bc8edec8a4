package com.weldavo.itaoshu.activity;

import com.weldavo.itaoshu.push.message.NoticeMessage;

import java.util.Comparator;

/**
 * Sorts NoticeMessages oldest first by time string. Times must share one fixed-width format to
 * order correctly.
 */
final class OrderMsgDetailTimeComparator implements Comparator<Object> {
	final OrderMsgDetailActivity activity;

	OrderMsgDetailTimeComparator(OrderMsgDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final int compare(Object lhs, Object rhs) {
		NoticeMessage m1 = (NoticeMessage) lhs;
		String t1 = m1.getTime();
		NoticeMessage m2 = (NoticeMessage) rhs;
		String t2 = m2.getTime();
		return t1.compareTo(t2);
	}
}
