/*
 * Delivers a TaskRunner result on the handler's thread. It first dismisses the progress dialog,
 * then maps arg1 to the callback: 0 goes to onResult with msg.obj as the page model,
 * EXCEPTION_CANCELLED goes to onCancelled, and any other code goes to onTaskError. With no
 * callback set, only the dialog is dismissed.
 */
package com.weldavo.itaoshu.util;

import android.os.Handler;
import android.os.Message;

import com.weldavo.itaoshu.model.BasePageModel;

/**
 * 网络请求的Handler，主要是为了去掉loading等待框，和回调callback
 */
final class TaskHandler extends Handler {

	/** 变量声明 **/
	final TaskRunner owner;

	public TaskHandler(TaskRunner runner){
		super();
		owner=runner;
	}

	@Override
	public void handleMessage(Message msg) {

		// dismiss progress dialog
		if (owner.progressDialog != null) {
			owner.progressDialog.dismiss();
		}

		// quickly return if no callback set
		if (owner.callback == null) {
			return;
		}

		if (msg.arg1 == 0) {
			owner.callback.onResult((BasePageModel) msg.obj);
		} else {
			if (msg.arg1 == EXCEPTION_CANCELLED) {
				owner.callback.onCancelled();
			} else {
				owner.callback.onTaskError(msg.arg1);
			}
		}
	}

	/**
	 * Put in place of the real code by sendResult when the sending thread was interrupted.
	 */
	public static final int	EXCEPTION_CANCELLED	= 5;							// canceled

}
