/*
 * Handles the region name list's back button: calls onHide on the activity, then sends the
 * "goback" command with no extras.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;

final class RegionNameBackListener implements View.OnClickListener {
	
	final RegionNameListActivity activity;

	RegionNameBackListener(RegionNameListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.onHide();
		activity.handleCommand("goback", null, -1, null);
	}

}
