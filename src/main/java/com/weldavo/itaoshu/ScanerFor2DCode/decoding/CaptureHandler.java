/*
 * Creating the handler starts the decode thread and the preview and makes the first frame and
 * focus requests, so CameraConfig must already be initialized with its driver open. The state
 * field gates the loop. In PREVIEW, each decode failure asks for another frame and each focus
 * result asks to focus again. A success moves to SUCCESS and stops both until restart_preview
 * arrives, and DONE ends everything.
 */
package com.weldavo.itaoshu.ScanerFor2DCode.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.ScanerFor2DCode.CaptureActivity;
import com.weldavo.itaoshu.ScanerFor2DCode.camera.CameraConfig;

import java.util.Vector;

/**
 * Description: Runs scanning on the UI thread: starts the preview, asks the decode thread for
 * frames until one decodes, and hands the result to the activity.
 */
public final class CaptureHandler extends Handler {

	/**
	 * The bundle key under which DecodeHandler puts the thumbnail of the decoded frame.
	 */
	static final String BARCODE_BITMAP = "barcode_bitmap";

	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	private final CaptureActivity activity;
	private final DecodeThread decodeThread;
	private State state;

	public CaptureHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		this.activity = activity;
		decodeThread = new DecodeThread(activity, this, decodeFormats, characterSet);
		decodeThread.start();
		// Starting in SUCCESS lets the restartPreviewAndDecode call below pass its check.
		state = State.SUCCESS;
		CameraConfig.getInstance().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.auto_focus) {
			// Focusing repeats while frames are being decoded; a request from a tap joins that loop.
			if (state == State.PREVIEW) {
				// Dropping a queued auto_focus first keeps a single focus cycle running.
				removeMessages(R.id.auto_focus);
				CameraConfig.getInstance().requestAutoFocus(this, R.id.auto_focus);
			}
		} else if (message.what == R.id.restart_preview) {
			restartPreviewAndDecode();
		} else if (message.what == R.id.decode_succeeded) {
			state = State.SUCCESS;
			Bundle bundle = message.getData();
			Bitmap barcode = bundle == null ? null : (Bitmap) bundle.getParcelable(BARCODE_BITMAP);
			activity.handleDecodeResult((Result) message.obj, barcode);
		} else if (message.what == R.id.decode_failed) {
			if (state == State.PREVIEW) {
				CameraConfig.getInstance().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
			}
		}
	}

	public void quitSynchronously() {
		// DONE is set first, so any message that arrives before the cleanup below is ignored by
		// every branch.
		state = State.DONE;
		CameraConfig.getInstance().stopPreview();
		Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
		try {
			decodeThread.join();
		} catch (InterruptedException e) {
			// continue
		}
		// The decode thread may have posted these before it quit; removing them keeps a stale
		// result from reaching the activity.
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
		removeMessages(R.id.auto_focus);
	}

	private void restartPreviewAndDecode() {
		// Only after a result: while decoding, frames are already being requested.
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			CameraConfig.getInstance().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
			CameraConfig.getInstance().requestAutoFocus(this, R.id.auto_focus);
			activity.drawViewfinder();
		}
	}
}
