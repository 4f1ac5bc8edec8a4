package com.weldavo.itaoshu.activity;

import com.weldavo.itaoshu.push.message.MessageGroup;
import com.weldavo.itaoshu.push.message.NoticeMessage;

import java.util.Comparator;

/**
 * Orders MessageGroups newest first by each group's last message time.
 */
final class OrderMsgTimeComparator implements Comparator<Object> {
	final OrderMsgActivity activity;

	OrderMsgTimeComparator(OrderMsgActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final int compare(Object lhs, Object rhs) {
		// Each group must hold at least one NoticeMessage.
		int i = ((MessageGroup) lhs).getMessages().size();
		NoticeMessage m1 = (NoticeMessage) ((MessageGroup) lhs).getMessages().get(i - 1);
		String t1 = m1.getTime();
		int j = ((MessageGroup) rhs).getMessages().size();
		NoticeMessage m2 = (NoticeMessage) ((MessageGroup) rhs).getMessages().get(j - 1);
		String t2 = m2.getTime();
		// Times compare as strings, so they must share one fixed-width format. Swapped operands
		// give descending order.
		return t2.compareTo(t1);
	}
}
