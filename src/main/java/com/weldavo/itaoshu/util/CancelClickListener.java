/*
 * Handles the cancel button of the backup confirmation ImageDialog built by LoginClickListener. A
 * click only cancels that dialog, so no upload thread is started.
 */
package com.weldavo.itaoshu.util;

import android.view.View;

import com.weldavo.itaoshu.view.dialog.ImageDialog;

final class CancelClickListener implements View.OnClickListener {

	/** 变量定义 **/
	final LoginClickListener owner;
	final ImageDialog dialog;	
	
	public CancelClickListener(LoginClickListener listener,ImageDialog dlg){
		owner=listener;
		dialog=dlg;
	}
	
	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
	
}
