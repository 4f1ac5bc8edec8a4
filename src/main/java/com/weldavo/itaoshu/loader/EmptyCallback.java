/*
 * No-op LoadCallback that BaseThread.setListener installs for a null callback; both outcomes are
 * ignored.
 */
package com.weldavo.itaoshu.loader;

final class EmptyCallback implements LoadCallback {
	final BaseThread owner;

	EmptyCallback(BaseThread loader) {
		owner = loader;
	}

	@Override
	public final void onFailure(String error) {
		
	}

	@Override
	public final void onSuccess(Object result) {
		
	}
}
