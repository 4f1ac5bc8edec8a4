package com.weldavo.itaoshu.view;

import android.os.SystemClock;

/**
 * Moves the SwitchButton thumb at a constant 400 units per second until it reaches either limit.
 */
final class SwitchAnimator extends MotionAnimator {

	final SwitchButton owner;

	private final float flingSpeed = 400.0F;

	SwitchAnimator(SwitchButton button) {
		this.owner = button;
	}

	@Override
	protected final void onFrame() {
		if (this.running) {
			step();
			// rightLimit is the high bound and is checked first. The position is clamped to the
			// limit it reached, so the thumb never overshoots.
			if (this.position >= this.owner.rightLimit) {
				this.running = false;
				this.position = this.owner.rightLimit;
				this.owner.sendCheckedMessage(true);
			} else if (this.position <= this.owner.leftLimit) {
				this.running = false;
				this.position = this.owner.leftLimit;
				this.owner.sendCheckedMessage(false);
			} else {
				// Schedule the next frame about 16 ms later
				this.nextFrameTime += 16L;
				this.handler.sendMessageAtTime(this.handler
						.obtainMessage(1000),
						this.nextFrameTime);
			}
			// Runs on the final frame too, so the thumb is drawn exactly at the limit.
			this.owner.thumbPos = this.position;
			this.owner.thumbOffsetX = (this.owner
					.thumbOffsetFor(this.owner.thumbPos));
			this.owner.invalidate();
		}
	}

	public final void fling(boolean toChecked) {
		long now = SystemClock.uptimeMillis();

		this.lastTime = now;
		// true moves toward rightLimit (increasing position); false moves toward leftLimit.
		this.velocity = (toChecked ? flingSpeed : -flingSpeed);

		this.position = this.owner.thumbPos;
		this.nextFrameTime = (now + 16L);
		this.running = true;

		// Drops pending frames so that a second fling never runs two frame chains at once.
		this.handler.removeMessages(1000);
		this.handler.sendMessageAtTime(this.handler
				.obtainMessage(1000), this.nextFrameTime);
	}

}
