/*
 * Lists ReadRecord entries as rows, each with a name and a follow toggle button. Each bind sets
 * the button's text and background from the record's enabled flag. It also attaches a new
 * FollowButtonListener holding this adapter and that record, so a recycled button always acts on
 * the record now shown. The listener reaches the CategoryDao through this adapter.
 */
package com.weldavo.itaoshu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.database.CategoryDao;
import com.weldavo.itaoshu.model.ReadRecord;

import java.util.ArrayList;

public final class FollowAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private ArrayList<ReadRecord> follows;
	
	/**
	 * Receives updateCategory calls when a follow button is toggled; FollowButtonListener reads
	 * it.
	 */
	CategoryDao categoryDao;
	
	public FollowAdapter(Context context, ArrayList<ReadRecord> follows, CategoryDao categoryDao) {
		this.follows = follows;
		this.categoryDao = categoryDao;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return follows.size();
	}

	@Override
	public final Object getItem(int position) {
		return follows.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Row ids come from the record's category id, not from its position.
		return follows.get(position).getCategoryId();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		FollowHolder holder;
		
		if(convertView == null) {
			// A row is inflated only when no recycled view is offered; the holder kept in its tag
			// avoids repeated findViewById calls.
			convertView = inflater.inflate(R.layout.list_follow, null);
			holder = new FollowHolder();
			holder.titleView = (TextView)convertView.findViewById(R.id.follow_title);
			holder.followButton = (Button)convertView.findViewById(R.id.btn_follow);
			convertView.setTag(holder);
		} else {
			holder = (FollowHolder)convertView.getTag();
		}
		
		ReadRecord follow = follows.get(position);
		
		holder.titleView.setText(follow.getName());
		// Enabled records show the unfollow label with the followed background; other records show
		// the follow label with the unfollowed background.
		if(follow.isEnabled()) {
			holder.followButton.setText("取消关注");
			holder.followButton.setBackgroundResource(R.drawable.follow_state_selector);
		} else {
			holder.followButton.setText("添加关注");
			holder.followButton.setBackgroundResource(R.drawable.unfollow_state_selector);
		}

		holder.followButton.setOnClickListener(new FollowButtonListener(this, follow));
		return convertView;
	}
}
