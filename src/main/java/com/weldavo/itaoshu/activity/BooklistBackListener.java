/*
 * Handles the booklist page's back button by sending the "goback" command to the activity, with no
 * target and no extras.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;

final class BooklistBackListener implements View.OnClickListener {
	
	final BooklistPageActivity activity;

	BooklistBackListener(BooklistPageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.handleCommand("goback", null, -1, null);
	}

}
