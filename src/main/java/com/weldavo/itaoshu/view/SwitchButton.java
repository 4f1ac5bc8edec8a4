/*
 * Draws a sliding on/off switch from bitmap resources and keeps its own checked flag in place of
 * CheckBox's. thumbPos is the thumb's center, held between leftLimit and rightLimit, and
 * thumbOffsetX is its left edge, derived through thumbOffsetFor. A drag moves the thumb, and on
 * release pastHalf goes to toggleAnimator. A short tap posts clickTask or calls performClick,
 * which asks toggleAnimator for the opposite state.
 */
package com.weldavo.itaoshu.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.weldavo.itaoshu.R;

public class SwitchButton extends CheckBox {
	private ViewParent parent;
	private float touchX, touchY;
	private ClickRunnable clickTask;
	/**
	 * Pixels of empty space drawn above and below the track.
	 */
	private final float verticalInset = 15;
	private int touchSlop, pressDuration, alpha=255;
	
	private Bitmap maskBitmap,onBitmap,offBitmap,frameBitmap,backgroundBitmap,currentBitmap;
	float thumbWidth,trackWidth,trackHeight,leftLimit,rightLimit,thumbPos,thumbOffsetX;
	private Paint paint;
	CheckedChangeHandler toggleHandler;
	private SwitchAnimator toggleAnimator;
	// No initializer: checked keeps the state that the super constructor set from the layout.
	boolean notifying, checked;

	public SwitchButton(final Context context, final AttributeSet attrs) {
		this(context, attrs, android.R.attr.checkboxStyle);
	}

	public SwitchButton(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		
		toggleHandler = new CheckedChangeHandler(this);
		toggleAnimator = new SwitchAnimator(this);

		paint = new Paint();
		paint.setColor(0xFFFFFFFF);
		Resources res = context.getResources();
		pressDuration = ViewConfiguration.getPressedStateDuration() + ViewConfiguration.getTapTimeout();
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		
		maskBitmap = BitmapFactory.decodeResource(res, R.drawable.mask);
		onBitmap = BitmapFactory.decodeResource(res, R.drawable.on);
		offBitmap = BitmapFactory.decodeResource(res, R.drawable.off);
		frameBitmap = BitmapFactory.decodeResource(res, R.drawable.frame);
		backgroundBitmap = BitmapFactory.decodeResource(res, R.drawable.bkg);
		currentBitmap=offBitmap;
		
		thumbWidth = (float)(onBitmap.getWidth());
		trackWidth = (float)(backgroundBitmap.getWidth());
		trackHeight = (float)(backgroundBitmap.getHeight());
		
		leftLimit = thumbWidth / 2;
		rightLimit = trackWidth - thumbWidth / 2;
		// setChecked already ran in the super constructor while rightLimit was still 0, so the
		// thumb is placed again now that the limits exist.
		thumbPos = checked ? rightLimit : leftLimit;
		thumbOffsetX = thumbOffsetFor(thumbPos);
	}

	float thumbOffsetFor(float thumbPos) {
		return (thumbPos - thumbWidth / 2);
	}

	// Posts the new checked state to the handler with a short delay
	void sendCheckedMessage(boolean checked) {
		// The message's what field is 1 for checked and 0 for unchecked, and it is sent after 10
		// ms.
		toggleHandler.sendEmptyMessageDelayed(checked ? 1 : 0, 10);
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public boolean isEnabled() {
		return super.isEnabled();
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		// Everything is drawn into one layer at alpha, which is 255 when enabled and 128 when
		// disabled, so the whole switch fades together; the layer spans the track shifted down by
		// verticalInset.
		canvas.saveLayerAlpha(new RectF(0, verticalInset, backgroundBitmap.getWidth(), backgroundBitmap.getHeight() + verticalInset), alpha, Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.ALL_SAVE_FLAG);
		canvas.drawBitmap(backgroundBitmap, 0, verticalInset, paint);
		
		// SRC_IN keeps the mask only where the background already has pixels, so the mask takes
		// the track's shape at the thumb's place. The mode is cleared before the frame and thumb
		// are drawn.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(maskBitmap,  thumbOffsetX, verticalInset, paint);
		paint.setXfermode(null);
		
		canvas.drawBitmap(frameBitmap,  0, verticalInset, paint);		
		canvas.drawBitmap(currentBitmap, thumbOffsetX, verticalInset, paint);
		canvas.restore();
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		// Both specs are ignored: a 100 x 40 track measures 100 x 70, adding verticalInset above
		// and below.
		setMeasuredDimension((int)trackWidth,(int)(trackHeight + 2 * verticalInset));
	}

	@Override
	public boolean onTouchEvent(final MotionEvent e) {
		final int action = e.getAction();
		final float x = e.getX(), y = e.getY();
		final float xDiff = Math.abs(x - touchX), yDiff = Math.abs(y - touchY);

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// This stops a scrolling parent from taking over the drag.
			parent = getParent();
			if (parent != null)
				parent.requestDisallowInterceptTouchEvent(true);
			
			touchX = x;
			touchY = y;
			currentBitmap=onBitmap;
			
			downThumbX = checked ? rightLimit : leftLimit;
			pastHalf = checked;
			break;

		case MotionEvent.ACTION_UP:
			currentBitmap=offBitmap;
			
			final float delta = e.getEventTime() - e.getDownTime();
			// A tap moved less than the touch slop on both axes and lasted less than the
			// pressed-state duration plus the tap timeout.
			if ((yDiff < touchSlop) && (xDiff < touchSlop) && (delta < pressDuration)) {
				if (clickTask == null) clickTask = new ClickRunnable(this);
				// If posting fails, the click runs at once.
				if (!post(clickTask)) performClick();
			} 
			else
			{
				// pastHalf is set on ACTION_DOWN and updated on ACTION_MOVE. An up with no move
				// therefore settles on the current state.
				toggleAnimator.fling(pastHalf);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			
			thumbPos = downThumbX + e.getX() - touchX;
			if (thumbPos <= leftLimit)
				thumbPos = leftLimit;
			
			if (thumbPos >= rightLimit)
				thumbPos = rightLimit;
			
			// The thumb is past half when its center passes the midpoint. A 100 px track with a 40
			// px thumb has limits 20 and 80 and midpoint 50, so dragging an unchecked thumb 35 px
			// puts it at 55, past half.
			pastHalf = (thumbPos > rightLimit + (leftLimit-rightLimit)/2);
			thumbOffsetX=thumbOffsetFor(thumbPos);
			break;			
		}
		invalidate();
		return isEnabled();
	}

	@Override
	public boolean performClick() {
		toggleAnimator.fling(!checked);
		return true;
	}

	@Override
	public void setChecked(final boolean checked) {
		// Setting the current state again does nothing: no redraw and no callbacks.
		if (this.checked == checked)
			return;
		
		this.checked = checked;
		thumbPos = checked ? rightLimit : leftLimit;
		thumbOffsetX=thumbOffsetFor(thumbPos);		
		invalidate();
		
		// notifying stops a listener that calls setChecked from starting a nested round of
		// callbacks; the inner change still applies.
		if (!notifying) {
			notifying = true;
			if (onCheckedChangeListener != null)
				onCheckedChangeListener.onCheckedChanged(this, this.checked);
			if (secondCheckedListener != null)
				secondCheckedListener.onCheckedChanged(this, this.checked);
			notifying = false;
		}
	}

	@Override
	public void setEnabled(final boolean enabled) {
		alpha = enabled ? 0xFF : 0x80;		
		super.setEnabled(enabled);
	}

	CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
	CompoundButton.OnCheckedChangeListener secondCheckedListener;

	@Override
	public void setOnCheckedChangeListener(final CompoundButton.OnCheckedChangeListener listener) {
		onCheckedChangeListener = listener;
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}
	
	private float downThumbX;
	private boolean pastHalf;
}
