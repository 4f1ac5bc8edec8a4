/*
 * Runs one network request at a time on an XmlLoadThread, optionally behind a cancellable progress
 * dialog, and routes its result through TaskHandler to the TaskCallback. startTask ignores new
 * calls while the previous thread is alive, and cancel interrupts that thread and forgets it. The
 * constructor makes sure the cache directory exists and creates the handler, so a runner should be
 * built on a thread with a Looper, normally the UI thread.
 */
package com.weldavo.itaoshu.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.File;

/**
 * 网络请求任务，可选显示载入对话框
 */
public final class TaskRunner {


	// for logging
	static Logger				logger			= new Logger();

	// dialog
	ProgressDialog				progressDialog;

	XmlLoadThread				fetchThread;				// fetch thread

	static String				twoDashes		= "--";
	static String				boundary		= "----WebKitFormBoundaryMUvOZK7PK9dJE0vy";
	static String				crlf			= "\r\n";
	TaskCallback				callback		= null;

	Handler						handler;

	Context						context;

	public TaskRunner(Context context) {
		handler = new TaskHandler(this);

		// make sure output folder exists
		File file = new File(AppPaths.cacheDir);
		if (!file.exists()) {
			file.mkdirs();
		}

		this.context = context;
	}

	// 从url的查询串中取出参数name的值，没有时返回null
	static String getUrlParameter(String url, String name) {
		if (name != null) {
			// Only a URL with exactly one '?' is parsed. The first pair whose key matches decides
			// the result, and a key without '=' or with a further '=' in its value gives null. For
			// example, "a?x=1&y=2" with name y returns "2".
			String[] parts = url.split("\\?");
			if (parts.length == 2) {
				String[] pairs = parts[1].split("&");
				for (String pair : pairs) {
					String[] keyValue = pair.split("=");
					if (keyValue[0].equals(name)) {
						if (keyValue.length == 2) {
							return keyValue[1];
						}
						break;
					}
				}
			}
		}
		return null;
	}

	// 把结果发给handler，线程被中断时报告取消
	void sendResult(int code, Object obj) {
		Message msg = handler.obtainMessage();
		// Thread.interrupted also clears the interrupt flag, so only the first result sent after
		// an interrupt is turned into EXCEPTION_CANCELLED.
		if (Thread.interrupted()) {
			msg.arg1 = TaskHandler.EXCEPTION_CANCELLED;
		} else {
			msg.arg1 = code;
		}
		msg.obj = obj;
		handler.sendMessage(msg);
	}

	public void cancel() {
		// tell the fetch thread to quit
		if (fetchThread != null) {
			try {
				fetchThread.interrupt();
				// Nulled so that startTask treats the runner as free at once, even before the
				// interrupted thread ends.
				fetchThread = null;
			} catch (SecurityException e) {
				e.printStackTrace();
			}
		}
	}

	public void setCallback(TaskCallback cb) {
		callback = cb;
	}

	public void startTask(String url, boolean cached,
			boolean showProgressDialog, String content) {

		// is there thread running now?
		boolean isBusy = false;

		// check thread state
		if (fetchThread != null && fetchThread.isAlive()) {
			logger.debug("thread is alive");
			isBusy = true;
		}

		// already one running, don't go any further
		if (isBusy) {
			return;
		}

		// dialog
		if (showProgressDialog) {
			// A new dialog is built for each task and replaces the previous reference that
			// TaskHandler dismisses.
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("载入中，请稍候");
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(new TaskCancelListener(this));
			progressDialog.show();
		}

		// start fetching
		fetchThread = new XmlLoadThread(this);
		fetchThread.load(url, cached, content);
	}

}
