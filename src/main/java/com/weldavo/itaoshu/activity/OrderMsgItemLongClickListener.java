/*
 * On a long press in the order message list, opens a two-option dialog whose choice is handled by
 * a listener that keeps the pressed position.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;
import android.widget.AdapterView;

import com.weldavo.itaoshu.view.dialog.OptionDialog;

final class OrderMsgItemLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final OrderMsgActivity activity;

	OrderMsgItemLongClickListener(OrderMsgActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		String[] strs = {"删除消息", "清空消息"};
		final OptionDialog dialog = new OptionDialog (activity, strs);
		dialog.setOnItemClickListener(new OrderMsgDeleteClickListener(this, position, dialog));
		dialog.show();
						
		// Returning true consumes the long press, so no ordinary item click follows it.
		return true;
	}

}
