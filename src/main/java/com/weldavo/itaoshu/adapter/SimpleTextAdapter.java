/*
 * Binds UserComment objects to two-line rows of the list_more layout: the title shows the
 * comment's user id and the subtitle shows its content. Row views are recycled through a
 * TextHolder kept as each view's tag.
 */
package com.weldavo.itaoshu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.model.UserComment;

import java.util.List;

/**
 * Adapter for displaying a text-only list view
 */
public final class SimpleTextAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<UserComment> items;

	public SimpleTextAdapter(Context context, List<UserComment> items) {
		super();
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids are plain positions, so they change when items are inserted or removed.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TextHolder holder;

		// A new row is inflated only when no recycled view is offered; otherwise its cached holder
		// is reused.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_more, null);
			holder = new TextHolder();
			holder.titleView = (TextView) convertView
					.findViewById(R.id.textview_title);
			holder.subtitleView = (TextView) convertView
					.findViewById(R.id.textview_subtitle);
			convertView.setTag(holder);
		} else {
			holder = (TextHolder) convertView.getTag();
		}

		UserComment comment = items.get(position);
		holder.titleView.setText(comment.getUserId());
		holder.subtitleView.setText(comment.getContent());
		return convertView;
	}
}
