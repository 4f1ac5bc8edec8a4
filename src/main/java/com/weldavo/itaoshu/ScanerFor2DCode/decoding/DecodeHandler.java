/*
 * Runs on the decode thread's looper. Each decode message carries a preview frame with its width
 * and height; the frame is cropped and turned through CameraConfig, decoded by a reused
 * MultiFormatReader, and answered to the CaptureHandler with decode_succeeded or decode_failed.
 * While it works, the reader also calls back with candidate points, which are scaled into screen
 * pixels for the ViewfinderView. The quit message stops the looper so the thread can end.
 */
package com.weldavo.itaoshu.ScanerFor2DCode.decoding;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;
import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.ScanerFor2DCode.CaptureActivity;
import com.weldavo.itaoshu.ScanerFor2DCode.camera.CameraConfig;

import java.util.Hashtable;

/**
 * Description: Decodes one preview frame per R.id.decode message and reports to the CaptureHandler.
 */
final class DecodeHandler extends Handler implements ResultPointCallback {

	private final CaptureActivity activity;
	private final CaptureHandler captureHandler;
	private final MultiFormatReader multiFormatReader = new MultiFormatReader();
	/**
	 * The size of the crop from the current frame, set before decoding so that point callbacks
	 * during that decode can scale by it.
	 */
	private int sourceWidth;
	private int sourceHeight;

	DecodeHandler(CaptureActivity activity, CaptureHandler captureHandler, Hashtable<DecodeHintType, Object> hints) {
		this.activity = activity;
		this.captureHandler = captureHandler;
		// Adds to the same table DecodeThread built, so the reader reports its points to this
		// handler.
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, this);
		multiFormatReader.setHints(hints);
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.decode) {
			decode((byte[]) message.obj, message.arg1, message.arg2);
		} else if (message.what == R.id.quit) {
			Looper.myLooper().quit();
		}
	}

	private void decode(byte[] data, int width, int height) {
		PlanarYUVLuminanceSource source = CameraConfig.getInstance().buildLuminanceSource(data, width, height);
		sourceWidth = source.getWidth();
		sourceHeight = source.getHeight();
		Result rawResult = null;
		try {
			rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException re) {
			// no code in this frame
		} finally {
			// The reader is reset after every attempt, found or not, so state from one frame does
			// not carry into the next.
			multiFormatReader.reset();
		}
		if (rawResult != null) {
			Message message = Message.obtain(captureHandler, R.id.decode_succeeded, rawResult);
			Bundle bundle = new Bundle();
			// The thumbnail, one int per pixel with a stride equal to its width, travels in the
			// bundle so the activity can show what was decoded.
			bundle.putParcelable(CaptureHandler.BARCODE_BITMAP, Bitmap.createBitmap(source.renderThumbnail(), 0,
					source.getThumbnailWidth(), source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
			message.setData(bundle);
			message.sendToTarget();
		} else {
			Message.obtain(captureHandler, R.id.decode_failed).sendToTarget();
		}
	}

	/** Points found in the frame, moved to screen pixels for the viewfinder. */
	public void foundPossibleResultPoint(ResultPoint point) {
		Rect frame = CameraConfig.getInstance().getFramingRect();
		activity.getViewfinderView().addPossibleResultPoint(new ResultPoint(
				frame.left + point.getX() * frame.width() / sourceWidth,
				frame.top + point.getY() * frame.height() / sourceHeight));
	}
}
