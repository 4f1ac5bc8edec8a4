/*
 * Sorts message groups in descending order of the time string of each group's last message,
 * compared as text.
 */
package com.weldavo.itaoshu.activity;

import com.weldavo.itaoshu.push.message.MessageGroup;
import com.weldavo.itaoshu.push.message.NoticeMessage;

import java.util.Comparator;

final class OrderMsgTimeComparator implements Comparator<Object> {
	final OrderMsgActivity activity;

	OrderMsgTimeComparator(OrderMsgActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final int compare(Object lhs, Object rhs) {
		// Each group needs at least one message; an empty group makes get(-1) throw.
		int lhsCount = ((MessageGroup) lhs).getMessages().size();
		NoticeMessage lhsLast = (NoticeMessage) ((MessageGroup) lhs).getMessages().get(lhsCount - 1);
		String lhsTime = lhsLast.getTime();
		int rhsCount = ((MessageGroup) rhs).getMessages().size();
		NoticeMessage rhsLast = (NoticeMessage) ((MessageGroup) rhs).getMessages().get(rhsCount - 1);
		String rhsTime = rhsLast.getTime();
		// Comparing rhs to lhs reverses the order, e.g. "10:05" sorts ahead of "09:30".
		return rhsTime.compareTo(lhsTime);
	}
}
