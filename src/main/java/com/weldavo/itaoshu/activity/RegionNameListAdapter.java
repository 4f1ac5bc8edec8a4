/*
 * Shows the activity's region stack as a list of single-text rows, each showing the key of one
 * entry. Each row is inflated once and its TextView is cached in a holder set as the view's tag,
 * so recycled rows are rebound without lookups.
 */
package com.weldavo.itaoshu.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldavo.itaoshu.R;

final class RegionNameListAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	final RegionNameListActivity activity;

	public RegionNameListAdapter(RegionNameListActivity activity) {
		super();
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public final int getCount() {
		// Reads regionStack live, so the adapter must be notified after the stack changes.
		return activity.regionStack.size();
	}

	@Override
	public final Object getItem(int position) {
		// The item is the entry's key, the same text the row shows, not the entry itself.
		return activity.regionStack.get(position).getKey();
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		RegionNameViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.region_name_list_item, null);
			holder = new RegionNameViewHolder();
			holder.titleView = (TextView)convertView.findViewById(R.id.region_name_list_text);
			convertView.setTag(holder);
		} else {
			holder = (RegionNameViewHolder) convertView.getTag();
		}
		holder.titleView.setText(activity.regionStack.get(position).getKey());
		return convertView;
	}

}
