/*
 * Click handler that opens the comment page's save dialog by passing its CommentPageActivity to
 * the static showSaveDialog method.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class CommentActionClickListener implements OnClickListener {
	final CommentPageActivity activity;

	CommentActionClickListener(CommentPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		CommentPageActivity.showSaveDialog(activity);

	}
}
