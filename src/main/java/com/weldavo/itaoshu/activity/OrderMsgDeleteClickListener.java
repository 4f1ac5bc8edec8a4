/*
 * Acts on the choice picked in the order message list's long-press dialog. Option 0 deletes every
 * message of the pressed group, and option 1 clears stored messages through both DAOs. Either way
 * it then reloads the activity's items, shows the empty view or the list, switches to tab 1 and
 * dismisses the dialog.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;
import android.widget.AdapterView;

import com.weldavo.itaoshu.push.message.MessageGroup;
import com.weldavo.itaoshu.push.message.PushMessage;
import com.weldavo.itaoshu.push.storage.BaseMsgDao;
import com.weldavo.itaoshu.push.storage.OrderInfoDao;
import com.weldavo.itaoshu.view.dialog.OptionDialog;

final class OrderMsgDeleteClickListener implements AdapterView.OnItemClickListener {
	
	final int position;
	final OptionDialog dialog;
	final OrderMsgItemLongClickListener outer;

	OrderMsgDeleteClickListener(OrderMsgItemLongClickListener outer,
			int position, OptionDialog dialog) {
		super();
		this.outer = outer;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int which,
			long id) {
		if (which == 0) {
			OrderMsgListItem item = (OrderMsgListItem) outer.activity.items.get(position);
			// Only type-1 rows holding a type-1 group are deleted; any other row returns early,
			// which leaves the dialog open and the tab unchanged.
			if (item.type != 1)
				return ;
			MessageGroup group = (MessageGroup)item.data;
			if (group.getType() != 1)
				return ;
			for (PushMessage message : group.getMessages()) {
				message.delete(outer.activity);
			}
			// Reloading after the deletes makes items reflect storage before the empty view or the
			// list is chosen.
			outer.activity.loadMessages();
			if (outer.activity.items.isEmpty()) {
				outer.activity.showEmptyView();
			} else {
				outer.activity.showMessageList();
			}
		} else if (which == 1) {
			BaseMsgDao.getInstance(outer.activity).deleteMsgsByType();
			OrderInfoDao.getInstance(outer.activity).deleteAllMsgs();
			outer.activity.loadMessages();
			if (outer.activity.items.isEmpty()) {
				outer.activity.showEmptyView();
			} else {
				outer.activity.showMessageList();
			}
		}
		outer.activity.setCurrentTab(1);
		dialog.dismiss();
	}

}
