/*
 * Positive button of the backup confirmation. It closes the confirmation, shows a cancellable
 * progress dialog that is reused across runs, resets the cancelled flag and starts an upload
 * thread. owner.owner is the shared CloudSync, and owner.dialog is the login dialog, which is
 * closed last.
 */
package com.weldavo.itaoshu.util;

import android.app.ProgressDialog;
import android.view.View;

import com.weldavo.itaoshu.view.dialog.ImageDialog;

final class ConfirmClickListener implements View.OnClickListener {

	/*** 变量定义 **/
	final LoginClickListener owner;
	final ImageDialog dialog;

	public ConfirmClickListener(LoginClickListener lis,ImageDialog dlg){
		owner=lis;
		dialog=dlg;
	}
	
	@Override
	public void onClick(View v) {
		dialog.cancel();
		if (owner.owner.progressDialog == null) {
			owner.owner.progressDialog = new ProgressDialog(owner.context);
		}
		owner.owner.progressDialog.setMessage("载入中，请稍候");
		owner.owner.progressDialog.setCancelable(true);
		owner.owner.progressDialog.setOnCancelListener(new CloudSyncCancelListener(owner.owner));
		owner.owner.progressDialog.show();
		owner.owner.cancelled = false;
		Thread thread = new Thread(new CloudSyncRunnable(owner.owner,
				SyncDirection.UPLOAD,owner.context));
		thread.start();
		owner.dialog.cancel();
	}
	
}
