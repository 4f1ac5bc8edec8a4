/*
 * Dismisses its MessageDialog when any bound view is clicked.
 */
package com.weldavo.itaoshu.view.dialog;

import android.view.View;

final class MessageDismissListener implements View.OnClickListener {

	final MessageDialog dialog;

	MessageDismissListener(MessageDialog messageDialog) {
		this.dialog = messageDialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
