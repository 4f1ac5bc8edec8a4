/*
 * Updates a CountDownView once per second until the time runs out.
 */
package com.weldavo.itaoshu.view;

final class CountDownTickTimer extends android.os.CountDownTimer {
	final CountDownView view;

	CountDownTickTimer(CountDownView countDownView, long millisInFuture) {
		super(millisInFuture, 1000L);
		this.view = countDownView;
	}

	@Override
	public final void onFinish() {
		this.view.notifyFinished();
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		// Whole seconds, truncated: 4999 ms left gives 4.
		view.seconds = (millisUntilFinished / 1000L);
		this.view.updateText(this.view.seconds);
		this.view.countDownData.setDiscount((int) this.view.seconds);
	}
}
