/*
 * Handles the recommend friends page's back button: onHide runs on the activity, then the "goback"
 * command is sent.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;

final class RecommendFriendsBackListener implements View.OnClickListener {

	final RecommendFriendsActivity activity;

	RecommendFriendsBackListener(RecommendFriendsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onHide();
		activity.handleCommand("goback", null, -1, null);
	}
}
