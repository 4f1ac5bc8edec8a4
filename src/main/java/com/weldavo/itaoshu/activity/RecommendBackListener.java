/*
 * Handles the recommend page's back button: calls onHide on the activity first, then sends the
 * "goback" command.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;

final class RecommendBackListener implements View.OnClickListener {
	
	final RecommendActivity activity;

	RecommendBackListener(RecommendActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.onHide();
		activity.handleCommand("goback", null, -1, null);
	}

}
