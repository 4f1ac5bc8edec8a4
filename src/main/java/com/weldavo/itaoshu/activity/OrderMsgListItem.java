/*
 * One row of the order message list; type-1 rows carry a MessageGroup in data.
 */
package com.weldavo.itaoshu.activity;

public final class OrderMsgListItem {
	
	final OrderMsgActivity activity;

	public OrderMsgListItem(OrderMsgActivity activity) {
		super();
		this.activity = activity;
	}

	public int type;
	public String title;
	public Object data;
}
