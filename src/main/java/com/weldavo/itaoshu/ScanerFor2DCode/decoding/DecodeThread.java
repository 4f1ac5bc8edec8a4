/*
 * Builds decode hints from the requested formats and character set. Then, on its own thread, it
 * creates a DecodeHandler bound to a new looper and runs that looper until told to quit.
 * getHandler lets other threads wait for that handler, which exists only after run has begun.
 */
package com.weldavo.itaoshu.ScanerFor2DCode.decoding;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.weldavo.itaoshu.ScanerFor2DCode.CaptureActivity;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * Description: The thread that decodes preview frames, off the UI thread.
 */
final class DecodeThread extends Thread {

	private final CaptureActivity activity;
	private final CaptureHandler captureHandler;
	private final Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>(3);
	/**
	 * Released once handler is set; getHandler blocks on it, so calls made right after start wait
	 * instead of seeing null.
	 */
	private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
	private Handler handler;

	DecodeThread(CaptureActivity activity, CaptureHandler captureHandler, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		this.activity = activity;
		this.captureHandler = captureHandler;
		// Without formats the reader tries all of them.
		if (decodeFormats != null && !decodeFormats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
	}

	Handler getHandler() {
		try {
			handlerInitLatch.await();
		} catch (InterruptedException e) {
			// continue
		}
		return handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		handler = new DecodeHandler(activity, captureHandler, hints);
		handlerInitLatch.countDown();
		Looper.loop();
	}
}
