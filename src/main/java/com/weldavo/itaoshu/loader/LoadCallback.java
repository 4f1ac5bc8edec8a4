/*
 * Outcome of one BaseThread: onSuccess receives the loaded object, such as a BookDetail or a
 * Bitmap, and onFailure receives a message.
 */
package com.weldavo.itaoshu.loader;

public interface LoadCallback {
	
	void onSuccess(Object result);
	
	void onFailure(String error);
}
