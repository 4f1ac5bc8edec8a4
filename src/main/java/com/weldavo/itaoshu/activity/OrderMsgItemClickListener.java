/*
 * Opens the detail page for a tapped order message group. Only type-1 rows holding a type-1 group
 * respond: their notices are first marked when the group's status is 0, then the activity switches
 * to tab 1 and routes a detail page model through "go_model_page".
 */
package com.weldavo.itaoshu.activity;

import android.view.View;
import android.widget.AdapterView;

import com.weldavo.itaoshu.model.OrderMsgDetailPageModel;
import com.weldavo.itaoshu.push.message.MessageGroup;
import com.weldavo.itaoshu.push.message.NoticeMessage;
import com.weldavo.itaoshu.push.message.PushMessage;

final class OrderMsgItemClickListener implements AdapterView.OnItemClickListener {
	
	final OrderMsgActivity activity;

	OrderMsgItemClickListener(OrderMsgActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		OrderMsgListItem item = (OrderMsgListItem) activity.items.get(position);
		if (item.type == 1) {
			MessageGroup group = (MessageGroup)item.data;
			if (group.getType() == 1) {
				// Only when the group status is 0 is each notice's state set to 1 and saved back
				// through the activity.
				if (group.getStatus() == 0) {
					for (PushMessage message : group.getMessages()) {
						NoticeMessage notice = (NoticeMessage)message;
						notice.setState(1);
						message.save(activity);
					}
				}
				activity.setCurrentTab(1);
				OrderMsgDetailPageModel model = new OrderMsgDetailPageModel();
				model.setMessage(group);
				// The hash comes from the model's toString after setMessage, so it is computed
				// from the populated model.
				model.setCurPageUrlHash(model.toString().hashCode());
				activity.handleCommand("go_model_page", model, -1, null);
			}
		}
	}

}
