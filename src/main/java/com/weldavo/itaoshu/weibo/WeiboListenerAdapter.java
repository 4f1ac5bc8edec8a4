/*
 * Gives every callback an empty body, so an anonymous subclass handed to ApiClient can ignore
 * outcomes. An onError it does not override drops the code silently.
 */
package com.weldavo.itaoshu.weibo;

/**
 * A RequestCallback that does nothing; subclasses override what they need.
 */
public class WeiboListenerAdapter implements RequestCallback {
	@Override
	public void onComplete(String response) {
	}

	@Override
	public void onError(int errorCode) {
	}

	@Override
	public void onCancel() {
	}
}
