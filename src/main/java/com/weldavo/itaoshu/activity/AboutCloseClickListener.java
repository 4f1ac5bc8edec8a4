/*
 * Click handler that closes the about screen by finishing the AboutActivity it was built with.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class AboutCloseClickListener implements OnClickListener {
	final AboutActivity activity;

	AboutCloseClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}

}
