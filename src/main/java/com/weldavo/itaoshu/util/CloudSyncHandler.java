/*
 * Runs on the handler's thread and turns sync-thread messages into SyncListener calls, always
 * closing the progress dialog first.
 */
package com.weldavo.itaoshu.util;

import android.os.Handler;
import android.os.Message;

final class CloudSyncHandler extends Handler {

	/** 变量设置 **/
	final CloudSync owner;

	public CloudSyncHandler(CloudSync sync){
		super();
		owner=sync;
	}

	@Override
	public void handleMessage(Message msg) {
		// dismiss progress dialog
		if (owner.progressDialog != null) {
			// The dialog is closed for every message, including code 3 sent after a cancel. Code 3
			// matches no case below and so reaches no listener.
			owner.progressDialog.cancel();
		}
		// onSuccess
		// onFailure
		switch (msg.what) {
		case 0: {
			// onSuccess
			if (owner.listener != null) {
				owner.listener.onSuccess((String) msg.obj);
			}
			break;
		}
		case 1: {
			// onFailure; an exception goes as null, which the listener shows as a network failure
			if (owner.listener != null) {
				owner.listener.onFailure(msg.obj instanceof String ? (String) msg.obj : null);
			}
			break;
		}
		}
	}

}
