/*
 * Posts a click on a SwitchButton when run.
 */
package com.weldavo.itaoshu.view;

final class ClickRunnable implements Runnable {
	final SwitchButton button;

	ClickRunnable(SwitchButton button) {
		this.button = button;
	}

	@Override
	public final void run() {
		this.button.performClick();
	}

}
