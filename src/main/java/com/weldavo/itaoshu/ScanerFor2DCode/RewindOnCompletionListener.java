/*
 * Rewinds the beep to its start after each playback so the next scan can play it again.
 */
package com.weldavo.itaoshu.ScanerFor2DCode;

import android.media.MediaPlayer;

/**
 * Description: rewind the beep when playback is complete
 */
final class RewindOnCompletionListener implements
		MediaPlayer.OnCompletionListener {
	final CaptureActivity activity;

	RewindOnCompletionListener(CaptureActivity activity) {
		this.activity = activity;
	}

	public final void onCompletion(MediaPlayer mediaPlayer) {

		mediaPlayer.seekTo(0);
	}
}
