/*
 * Layout that takes every touch away from its children and reports a single tap as a click on
 * itself. Each event goes to a GestureDetector, whose onSingleTapUp calls the listener stored by
 * setOnClickListener.
 */
package com.weldavo.itaoshu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class ListParentLayout extends LinearLayout implements GestureDetector.OnGestureListener {

	private GestureDetector gestureDetector;
	private View.OnClickListener onClickListener;

	public ListParentLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(this);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Intercepting every event means the children never receive touches.
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		boolean result = false;
		if (onClickListener != null) {
			onClickListener.onClick(this);
			result = true;
		}
		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		// Always returning true keeps the rest of the gesture coming here, so the detector sees
		// the up event that completes a tap.
		return true;
	}

	@Override
	public void setOnClickListener(View.OnClickListener l) {
		// The listener is kept here instead of being passed to the superclass, so only a tap the
		// detector recognizes fires it.
		this.onClickListener = l;
	}
}
