/*
 * Adapts the detail activity's details list to rows that show each notice's content as the title
 * and its time beneath it. Each row is inflated once, and its two TextViews are cached in a holder
 * stored as the view's tag, so recycled rows skip the lookups.
 */
package com.weldavo.itaoshu.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.push.message.NoticeMessage;

final class OrderMsgDetailAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	final OrderMsgDetailActivity activity;

	public OrderMsgDetailAdapter(OrderMsgDetailActivity activity) {
		super();
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public final int getCount() {
		// Reads the activity's list live, so the adapter must be notified after that list changes.
		return activity.details.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.details.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		OrderMsgDetailViewHolder holder;
		if (convertView == null) {
			holder = new OrderMsgDetailViewHolder(this);
			convertView = inflater.inflate(R.layout.order_msg_detail_item, null);
			holder.titleView = (TextView)convertView.findViewById(R.id.order_msg_detail_title);
			holder.detailView = (TextView)convertView.findViewById(R.id.order_msg_detail_desc);
			convertView.setTag(holder);
		} else {
			holder = (OrderMsgDetailViewHolder) convertView.getTag();
		}
		// Every element of details is cast to NoticeMessage, so the list may hold only notices.
		holder.titleView.setText(((NoticeMessage)activity.details.get(position)).getContent());
		holder.detailView.setText(((NoticeMessage)activity.details.get(position)).getTime());
		return convertView;
	}
	
}
