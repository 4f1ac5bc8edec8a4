/*
 * Applies checked-state messages to a SwitchButton on the handler thread: what 1 means checked,
 * anything else unchecked. Both listeners hear about real changes only.
 */
package com.weldavo.itaoshu.view;

import android.os.Handler;
import android.os.Message;

final class CheckedChangeHandler extends Handler {

	final SwitchButton button;

	CheckedChangeHandler(SwitchButton button) {
		this.button = button;
	}

	@Override
	public final void handleMessage(Message msg) {
		boolean checked = msg.what == 1;
		if (this.button.checked != checked) {
			this.button.checked = checked;
			// While a notification is already under way, the new state is stored but no listener
			// is called again; this return also skips super.handleMessage.
			if (this.button.notifying) {
				return;
			}
			this.button.notifying = true;
			if (this.button.onCheckedChangeListener != null) {
				this.button.onCheckedChangeListener.onCheckedChanged(
						this.button, this.button.checked);
			}
			if (this.button.secondCheckedListener != null) {
				this.button.secondCheckedListener.onCheckedChanged(this.button,
						this.button.checked);
			}
			this.button.notifying = false;
		}
		super.handleMessage(msg);
	}
}
