/*
 * Forwards each message with code 1000 to the owning MotionAnimator's onFrame, so animation frames
 * run on the handler's thread.
 */
package com.weldavo.itaoshu.view;

import android.os.Handler;
import android.os.Message;

final class AnimationHandler extends Handler {
	final MotionAnimator owner;

	AnimationHandler(MotionAnimator animator) {
		this.owner = animator;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1000:
			this.owner.onFrame();
			break;
		}
	}
}
