/*
 * When the progress dialog is cancelled, sets the shared flag the sync thread reads at its end and
 * drops the dialog reference, so the next sync builds a new dialog.
 */
package com.weldavo.itaoshu.util;

import android.content.DialogInterface;

final class CloudSyncCancelListener implements DialogInterface.OnCancelListener {

	/** 定义 **/
	final CloudSync owner;

	public CloudSyncCancelListener(CloudSync sync){
		owner=sync;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		owner.cancelled = true;
		owner.progressDialog = null;
	}
	
}
