/*
 * Orders notice messages ascending by their time strings, compared as text, so the order is
 * chronological only if every time uses one fixed-width format.
 */
package com.weldavo.itaoshu.activity;

import com.weldavo.itaoshu.push.message.NoticeMessage;

import java.util.Comparator;

final class OrderMsgDetailTimeComparator implements Comparator<Object> {
	final OrderMsgDetailActivity activity;

	OrderMsgDetailTimeComparator(OrderMsgDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final int compare(Object lhs, Object rhs) {
		String lhsTime = ((NoticeMessage) lhs).getTime();
		String rhsTime = ((NoticeMessage) rhs).getTime();
		return lhsTime.compareTo(rhsTime);
	}
}
