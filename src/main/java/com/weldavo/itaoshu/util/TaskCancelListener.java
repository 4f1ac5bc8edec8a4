/*
 * Cancelling the request's progress dialog calls TaskRunner.cancel, which interrupts the fetch
 * thread and forgets it.
 */
package com.weldavo.itaoshu.util;

import android.content.DialogInterface;

final class TaskCancelListener implements DialogInterface.OnCancelListener {

	/** 变量定义 **/
	final TaskRunner owner;

	public TaskCancelListener(TaskRunner runner){
		owner=runner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		owner.cancel();
	}
	
}
