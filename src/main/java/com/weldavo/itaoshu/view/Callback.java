/*
 * Callback with a single method called when a task completes.
 */
package com.weldavo.itaoshu.view;

public interface Callback {

	public void onComplete();
}
