/*
 * Dismisses the ImageDialog it was built with when any bound view is clicked.
 */
package com.weldavo.itaoshu.view.dialog;

import android.view.View;

final class ImageDismissListener implements View.OnClickListener {

	final ImageDialog dialog;

	ImageDismissListener(ImageDialog imageDialog) {
		this.dialog = imageDialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}

}
