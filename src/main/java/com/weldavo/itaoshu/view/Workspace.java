/*
 * Horizontal pager that lays its children side by side, so page n starts at scroll x n × width.
 * onInterceptTouchEvent decides whether a gesture becomes a horizontal drag. onTouchEvent then
 * scrolls with the finger and, on release, picks a page from fling speed or the nearest edge.
 * snapToPage starts a Scroller animation toward that page. computeScroll applies the animation
 * frame by frame and commits targetPage into currentPage once it ends.
 */
package com.weldavo.itaoshu.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class Workspace extends ViewGroup {
	private VelocityTracker velocityTracker;
	private float lastTouchX;
	private float lastTouchY;
	private WorkspaceListener listener;
	private Scroller scroller;
	private int defaultPage = 0;
	/**
	 * Makes only the first measure jump straight to currentPage without animating.
	 */
	private boolean firstLayout = true;
	/**
	 * Page being scrolled to, or -1 when no snap is pending; currentPage is updated only after the
	 * scroll ends.
	 */
	private int targetPage = -1;
	private int touchState = 0;
	private int currentPage;
	/**
	 * Caps the velocity computed on release, in pixels per second.
	 */
	private int maxFlingVelocity;
	private int touchSlop;

	public Workspace(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public Workspace(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
		setHapticFeedbackEnabled(false);

		final Context c = getContext();
		scroller = new Scroller(c);

		currentPage = defaultPage;

		final ViewConfiguration configuration = ViewConfiguration
				.get(getContext());
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

		// A horizontal move must exceed this many pixels before it counts as a drag.
		touchSlop = ViewConfiguration.get(c).getScaledTouchSlop();
	}

	/**
	 * Snaps to the given page, unless a scroll is still running.
	 */
	private void snapToPage(int whichPage) {
		// A request made while a scroll is still running is ignored.
		if (scroller.isFinished()) {
			// Clamped to a valid index: 5 with three children becomes 2, and with no children the
			// result is 0.
			whichPage = Math.max(0, Math.min(whichPage, getChildCount() - 1));
			final boolean changingPages = whichPage != currentPage;

			targetPage = whichPage;

			// Remove focus from the current view
			final View focusedChild = getFocusedChild();
			if (focusedChild != null && changingPages
					&& focusedChild == getChildAt(currentPage)) {
				focusedChild.clearFocus();
			}

			// Pixel distance to the page's left edge: page 2 at width 480 from scroll 500 gives
			// 460, animated over 276 ms (0.6 ms per pixel).
			final int delta = whichPage * getWidth() - getScrollX();
			scroller.startScroll(getScrollX(), 0, delta, 0, (int) (Math
					.abs(delta) * .6));

			if (listener != null) {
				final WorkspaceListener current = listener;
			}

			invalidate();
		}
	}

	@Override
	public void computeScroll() {
		// While the Scroller runs, copy its position and request another frame; after it ends,
		// commit the pending page once.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		} else if (targetPage != -1) {
			// Clamped again because children may have been removed during the scroll.
			currentPage = Math.max(0, Math.min(targetPage, getChildCount() - 1));
			targetPage = -1;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(final MotionEvent ev) {
		Log.i("worksapce", "ev.getAction = " + ev.getAction());

		boolean intercept = true;
		final int action = ev.getAction();
		// Once a drag has started, later moves are taken without checking them again.
		if (action == MotionEvent.ACTION_MOVE
				&& touchState != TOUCH_STATE_REST) {
			return intercept;
		}

		final float x = ev.getX();
		final float y = ev.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastTouchX = x;
			lastTouchY = y;
			// A touch that lands while a snap is still animating is taken at once as a drag.
			touchState = scroller.isFinished() ? TOUCH_STATE_REST
					: TOUCH_STATE_SCROLLING;
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touchState = TOUCH_STATE_REST;
			break;
		case MotionEvent.ACTION_MOVE:
			final int xDiff = (int) Math.abs(lastTouchX - x);

			final int yDiff = (int) Math.abs(lastTouchY - y);

			if (xDiff > touchSlop) {
				touchState = TOUCH_STATE_SCROLLING;
			}

			// Horizontal lead of 15 pixels: xDiff 30 with yDiff 20 gives 15 ≤ 20, so the move
			// stays with the children.
			int horizontalLead = 50 - 35;

			// Leave mostly vertical moves to the children
			if (xDiff - horizontalLead <= yDiff) {
				touchState = TOUCH_STATE_REST;
				return false;
			}
			break;
		}

		// Intercept only while dragging.
		intercept = (touchState != TOUCH_STATE_REST);
		return intercept;
	}

	@Override
	protected void onLayout(final boolean changed, final int l, final int t,
			final int r, final int b) {
		final int max = getChildCount();

		int offset = 0;
		// Children sit left to right at their measured widths, all at top 0; GONE children take no
		// space.
		for (int i = 0; i < max; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				final int childWidth = child.getMeasuredWidth();
				child.layout(offset, 0, offset + childWidth, child
						.getMeasuredHeight());
				offset += childWidth;
			}
		}
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec,
			final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);

		final int count = getChildCount();

		for (int i = 0; i < count; i++) {
			// Each page gets the workspace's own measure specs.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}

		if (firstLayout) {
			scrollTo(currentPage * measuredWidth, 0);
			firstLayout = false;
		}
	}

	@Override
	protected boolean onRequestFocusInDescendants(final int direction,
			final Rect previouslyFocusedRect) {
		// Give focus to the target page, or else the current one
		final int page = targetPage != -1 ? targetPage : currentPage;
		// Requires at least one child. Returns false whatever the child's focus request does.
		getChildAt(page).requestFocus(direction, previouslyFocusedRect);
		return false;
	}

	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;

	@Override
	public boolean onTouchEvent(final MotionEvent ev) {
		// Created lazily and recycled on release, so each gesture starts with a fresh tracker.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);

		final int action = ev.getAction();
		final float x = ev.getX();
		final float y = ev.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Touching during a snap freezes the pager where it is, so the finger can pick up the
			// drag.
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}

			lastTouchX = x;

			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			// Release the drag, or end it when a parent takes the gesture over

			final VelocityTracker tracker = velocityTracker;
			// Units of 1000 give pixels per second, capped at maxFlingVelocity. A positive value
			// means the finger moved right, toward the previous page.
			tracker.computeCurrentVelocity(1000, maxFlingVelocity);
			final int velocityX = (int) tracker.getXVelocity();

			if (velocityX > SNAP_VELOCITY && currentPage > 0) {
				// Fling hard enough to move left
				snapToPage(currentPage - 1);
			} else if (velocityX < -SNAP_VELOCITY
					&& currentPage < getChildCount() - 1) {
				// Fling hard enough to move right
				snapToPage(currentPage + 1);
			} else {
				final int width = getWidth();
				// Rounds to the nearest page: scroll 700 at width 480 gives (700 + 240) / 480 = 1.
				final int whichPage = (getScrollX() + (width / 2)) / width;
				snapToPage(whichPage);
			}

			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}

			touchState = TOUCH_STATE_REST;
			break;
		}
		case MotionEvent.ACTION_MOVE: {

			// Positive when the finger moves left, which scrolls content toward later pages.
			int deltaX = (int) (lastTouchX - x);
			lastTouchX = x;

			if (deltaX < 0) {
				if (getScrollX() > 0) {
					// Clamped so the scroll never goes below 0: scroll 10 with delta −30 moves by
					// only −10.
					scrollBy(Math.max(-getScrollX(), deltaX), 0);
					invalidate();
				}
			} else if (deltaX > 0) {
				// Pixels left before the last child's right edge reaches the right side of the
				// view; this stops dragging past the final page.
				final int availableToScroll = getChildAt(getChildCount() - 1)
						.getRight()
						- getScrollX() - getWidth();
				if (availableToScroll > 0) {
					scrollBy(Math.min(availableToScroll, deltaX), 0);
					invalidate();
				}
			}
			break;
		}

		default:
			break;
		}

		// Every event is consumed so the pager keeps getting the whole gesture.
		return true;
	}

	/**
	 * Fling speed in pixels per second needed to change pages no matter how far the drag went.
	 */
	private static final int SNAP_VELOCITY = 1200;

}
