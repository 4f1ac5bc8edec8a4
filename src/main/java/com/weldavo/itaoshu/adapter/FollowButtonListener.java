/*
 * Each row gets its own instance holding the adapter and that row's ReadRecord, so one click
 * changes only that record even though the whole list is redrawn.
 */
package com.weldavo.itaoshu.adapter;

import android.view.View;

import com.weldavo.itaoshu.model.ReadRecord;

final class FollowButtonListener implements View.OnClickListener {
	
	final FollowAdapter adapter;
	
	final ReadRecord model;
	
	FollowButtonListener(FollowAdapter adapter, ReadRecord model) {
		this.adapter = adapter;
		this.model = model;
	}

	@Override
	public final void onClick(View v) {
		// Flips the flag, saves it through the adapter's listener, then redraws so the label and
		// background follow.
		boolean isCheck = model.isEnabled();
		model.setEnabled(!isCheck);
		adapter.categoryDao.updateCategory(model);
		adapter.notifyDataSetChanged();
	}

}
