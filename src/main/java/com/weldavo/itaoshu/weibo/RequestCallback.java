/*
 * Interface through which ApiClient's worker threads hand back a result: the reply text, an error
 * code, or a cancellation.
 */
package com.weldavo.itaoshu.weibo;

/**
 * Result of an ApiClient request, always called on the main thread.
 */
public interface RequestCallback {
	/** The reply's JSON text. */
	void onComplete(String response);

	/** The API's error_code, or -1 when no reply came. */
	void onError(int errorCode);

	void onCancel();
}
