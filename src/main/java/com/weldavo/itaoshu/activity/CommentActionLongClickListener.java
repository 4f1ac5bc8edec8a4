/*
 * Long-press handler that opens the comment page's save dialog through the activity's static
 * showSaveDialog method.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;
import android.view.View.OnLongClickListener;

final class CommentActionLongClickListener implements OnLongClickListener {
	final CommentPageActivity activity;

	CommentActionLongClickListener(CommentPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onLongClick(View v) {
		CommentPageActivity.showSaveDialog(activity);
		// Returning true marks the long press as consumed.
		return true;
	}
}
