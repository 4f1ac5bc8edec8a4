/*
 * Base class for one-dimensional motion under constant acceleration, with frames driven by a
 * handler message.
 */
package com.weldavo.itaoshu.view;

import android.os.Handler;
import android.os.SystemClock;

public abstract class MotionAnimator {

	protected float position;

	protected float velocity;

	protected float acceleration;

	protected float lastTime;

	protected long nextFrameTime;

	protected boolean running = false;

	protected final Handler handler = new AnimationHandler(this);

	/**
	 * Called for each message with code 1000 that the handler receives; a subclass steps and
	 * reschedules here.
	 */
	protected abstract void onFrame();

	// Advances position and velocity under constant acceleration since the last step
	protected final void step() {
		long now = SystemClock.uptimeMillis();
		// lastTime must be set before the first step. Example: 16 ms with velocity 400 and no
		// acceleration moves position by 6.4.
		float dt = (now - this.lastTime) / 1000.0F;
		float startPosition = this.position;
		float startVelocity = this.velocity;
		float accel = this.acceleration;
		this.position = (startPosition + startVelocity * dt + 0.5F * accel * dt * dt);
		this.velocity = (startVelocity + accel * dt);
		this.lastTime = now;
	}
}
