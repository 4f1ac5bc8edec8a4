/*
 * A single shared instance, made by initialize and fetched by getInstance, wraps the one
 * android.hardware.Camera the scanner uses. The expected order is openDriver, then startPreview,
 * then repeated requestPreviewFrame and requestAutoFocus calls, then stopPreview and closeDriver.
 * Requests made while not previewing are dropped. Each request stores a handler and a message code
 * that the matching camera callback uses once and then clears. The portrait flag set in openDriver
 * decides both the display rotation and how buildLuminanceSource turns frames, and the cached
 * framing rectangle maps screen pixels to frame pixels.
 */
package com.weldavo.itaoshu.ScanerFor2DCode.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * Description: Owns the camera: opens and closes it, runs the preview, hands single preview
 * frames and auto-focus results to handlers, switches the torch and places the framing rectangle.
 */
public final class CameraConfig {

	private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

	/**
	 * Stays null until initialize runs, so getInstance returns null before that; later initialize
	 * calls keep the first context.
	 */
	private static CameraConfig cameraConfig;

	private final Context context;
	private Camera camera;
	private Point cameraResolution;
	private Rect framingRect;
	private boolean portrait;
	private boolean previewing;
	private Handler previewHandler;
	private int previewMessage;
	private Handler autoFocusHandler;
	private int autoFocusMessage;

	private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
		public void onPreviewFrame(byte[] data, Camera camera) {
			// One frame per request: the handler is dropped once the frame is handed on.
			if (previewHandler != null) {
				// arg1 and arg2 carry the preview size read when the driver opened, which
				// buildLuminanceSource needs to index the bytes.
				previewHandler.obtainMessage(previewMessage, cameraResolution.x, cameraResolution.y, data).sendToTarget();
				previewHandler = null;
			}
		}
	};

	private final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
		public void onAutoFocus(boolean success, Camera camera) {
			if (autoFocusHandler != null) {
				// The message goes out only after AUTO_FOCUS_INTERVAL_MS, so a receiver that asks
				// again at once focuses about every 1.5 seconds at most; obj holds the success
				// flag.
				autoFocusHandler.sendMessageDelayed(autoFocusHandler.obtainMessage(autoFocusMessage, Boolean.valueOf(success)), AUTO_FOCUS_INTERVAL_MS);
				autoFocusHandler = null;
			}
		}
	};

	private CameraConfig(Context context) {
		this.context = context;
	}

	public static void initialize(Context context) {
		if (cameraConfig == null) {
			cameraConfig = new CameraConfig(context);
		}
	}

	public static CameraConfig getInstance() {
		return cameraConfig;
	}

	/**
	 * Asks the camera (the open one, else the back camera opened for a moment) whether it has
	 * the auto focus mode.
	 */
	public static boolean isAutoFocusSupported() {
		if (cameraConfig != null && cameraConfig.camera != null) {
			return hasAutoFocus(cameraConfig.camera.getParameters());
		}
		// With no open driver, a camera is opened just for this question and released in the
		// finally block, even when reading its parameters throws; open gives null when there is no
		// back-facing camera.
		Camera camera = Camera.open();
		if (camera == null) {
			return false;
		}
		try {
			return hasAutoFocus(camera.getParameters());
		} finally {
			camera.release();
		}
	}

	private static boolean hasAutoFocus(Camera.Parameters parameters) {
		List<String> modes = parameters.getSupportedFocusModes();
		return modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_AUTO);
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		// A second call while the camera is open keeps the current camera and surface.
		if (camera != null) {
			return;
		}
		camera = Camera.open();
		if (camera == null) {
			throw new IOException("no back-facing camera");
		}
		camera.setPreviewDisplay(holder);
		Camera.Parameters parameters = camera.getParameters();
		// Auto mode is set only when the camera lists it; otherwise the camera keeps its default
		// mode.
		if (hasAutoFocus(parameters)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			camera.setParameters(parameters);
		}
		// The parameters are read again after the change, and the preview size is whatever the
		// camera defaults to, since it is never set here.
		Camera.Size size = camera.getParameters().getPreviewSize();
		cameraResolution = new Point(size.width, size.height);
		// The sensor is landscape; on a portrait screen the preview is turned a quarter.
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		portrait = metrics.widthPixels < metrics.heightPixels;
		if (portrait) {
			camera.setDisplayOrientation(90);
		}
	}

	public void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
			// Resetting these lets startPreview work again after a later openDriver, and drops
			// pending requests so late callbacks find no handler.
			previewing = false;
			previewHandler = null;
			autoFocusHandler = null;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			// The pending one-shot callback is removed first so that no frame arrives after
			// stopping.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
			previewHandler = null;
			autoFocusHandler = null;
		}
	}

	/** The next preview frame goes to handler as message what (arg1, arg2: its width and height). */
	public void requestPreviewFrame(Handler handler, int what) {
		// Outside preview the request is ignored, and the handler gets no message.
		if (camera != null && previewing) {
			previewHandler = handler;
			previewMessage = what;
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	/** When focusing ends, message what reaches handler after a pause. */
	public void requestAutoFocus(Handler handler, int what) {
		if (camera != null && previewing) {
			autoFocusHandler = handler;
			autoFocusMessage = what;
			camera.autoFocus(autoFocusCallback);
		}
	}

	public boolean isTorchOn() {
		// Reads the mode from the camera on every call, and gives false when no camera is open.
		return camera != null && Camera.Parameters.FLASH_MODE_TORCH.equals(camera.getParameters().getFlashMode());
	}

	public void turnOnTorch() {
		setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
	}

	public void turnOffTorch() {
		setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
	}

	private void setFlashMode(String mode) {
		if (camera != null) {
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(mode);
			camera.setParameters(parameters);
		}
	}

	/** The scan rectangle in screen pixels: three quarters of the screen's width, centred. */
	public Rect getFramingRect() {
		// The rectangle is computed once from the display metrics and cached, so a later change of
		// screen size keeps the old one. For a 1080 x 1920 screen: width 810, height min(607,
		// 1440) = 607, left 135, top (1920 - 607) / 2 = 656, giving (135, 656, 945, 1263).
		if (framingRect == null) {
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			int width = metrics.widthPixels * 3 / 4;
			int height = Math.min(width * 3 / 4, metrics.heightPixels * 3 / 4);
			int left = (metrics.widthPixels - width) / 2;
			int top = (metrics.heightPixels - height) / 2;
			framingRect = new Rect(left, top, left + width, top + height);
		}
		return framingRect;
	}

	/**
	 * The part of a preview frame (NV21, width x height as the camera gives it) that lies under
	 * the framing rectangle, turned upright as the screen shows it.
	 */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		if (portrait) {
			// Only the first width*height bytes, the luminance plane, are copied, turned 90
			// degrees clockwise: source (x, y) lands at row x, column height-1-y. With width 4 and
			// height 2, pixel (0, 0) goes to index 1, the top-right of the 2-wide result.
			byte[] rotated = new byte[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					rotated[x * height + height - 1 - y] = data[y * width + x];
				}
			}
			data = rotated;
			int swap = width;
			width = height;
			height = swap;
		}
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		Rect frame = getFramingRect();
		// Screen coordinates are scaled to frame pixels on each axis. For a 720 x 1280 upright
		// frame on a 1080 x 1920 screen, the rectangle above becomes left 90, top 437, right 630
		// and bottom 842, a 540 x 405 crop.
		int left = frame.left * width / metrics.widthPixels;
		int top = frame.top * height / metrics.heightPixels;
		int right = frame.right * width / metrics.widthPixels;
		int bottom = frame.bottom * height / metrics.heightPixels;
		return new PlanarYUVLuminanceSource(data, width, height, left, top, right - left, bottom - top, false);
	}
}
