/*
 * Each draw reads the framing rectangle from CameraConfig and paints four bands around it. While
 * scanning, it strokes the frame, draws the points the decode thread has queued since the last
 * draw, and schedules a redraw of the frame area every 100 ms. With a result bitmap set, it fills
 * the frame with that image and schedules nothing. Points cross between threads through a list
 * that is swapped under the view's lock.
 */
package com.weldavo.itaoshu.ScanerFor2DCode.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.ScanerFor2DCode.camera.CameraConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: Drawn over the camera preview: darkens all but the framing rectangle, outlines it
 * and marks the points the decoder found; after a decode it shows the barcode's image there.
 */
public final class ViewfinderView extends View {

	private static final long REDRAW_DELAY_MS = 100L;
	private static final float POINT_RADIUS = 4.0F;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int maskColor;
	private final int resultColor;
	private final int frameColor;
	private final int resultPointColor;
	private Bitmap resultBitmap;
	private List<ResultPoint> possibleResultPoints = new ArrayList<ResultPoint>();

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Resources resources = getResources();
		maskColor = resources.getColor(R.color.viewfinder_mask);
		resultColor = resources.getColor(R.color.result_view);
		frameColor = resources.getColor(R.color.viewfinder_frame);
		resultPointColor = resources.getColor(R.color.possible_result_points);
	}

	@Override
	public void onDraw(Canvas canvas) {
		CameraConfig cameraConfig = CameraConfig.getInstance();
		// Before CameraConfig.initialize, nothing is drawn and no redraw is scheduled.
		if (cameraConfig == null) {
			return;
		}
		Rect frame = cameraConfig.getFramingRect();
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		paint.setColor(resultBitmap != null ? resultColor : maskColor);
		// Paints the top band, then the left and right bands beside the frame, then the bottom
		// band; the frame itself stays clear.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);

		if (resultBitmap != null) {
			// A null source rectangle scales the whole bitmap into the frame.
			canvas.drawBitmap(resultBitmap, null, frame, paint);
			return;
		}
		paint.setColor(frameColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2.0F);
		canvas.drawRect(frame, paint);
		paint.setStyle(Paint.Style.FILL);

		List<ResultPoint> points;
		synchronized (this) {
			// Swapping in a new list lets the decode thread keep adding while these points are
			// drawn, and each point is drawn once.
			points = possibleResultPoints;
			possibleResultPoints = new ArrayList<ResultPoint>();
		}
		paint.setColor(resultPointColor);
		for (ResultPoint point : points) {
			canvas.drawCircle(point.getX(), point.getY(), POINT_RADIUS, paint);
		}
		// Only the frame area is redrawn, so the outline and points refresh while the bands stay
		// as they are.
		postInvalidateDelayed(REDRAW_DELAY_MS, frame.left, frame.top, frame.right, frame.bottom);
	}

	/** Back to scanning: the result image is dropped. */
	public void drawViewfinder() {
		resultBitmap = null;
		invalidate();
	}

	public void drawResultBitmap(Bitmap barcode) {
		resultBitmap = barcode;
		invalidate();
	}

	/** Called from the decode thread with a point in screen pixels. */
	public synchronized void addPossibleResultPoint(ResultPoint point) {
		possibleResultPoints.add(point);
	}
}
