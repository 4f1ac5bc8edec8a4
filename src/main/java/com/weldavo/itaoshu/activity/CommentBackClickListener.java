/*
 * Back handler for the comment page: it calls the activity's onHide first, then sends the "goback"
 * command with no data.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class CommentBackClickListener implements OnClickListener {
	final CommentPageActivity activity;

	CommentBackClickListener(CommentPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onHide();
		this.activity.handleCommand("goback", null, -1, null);

	}
}
