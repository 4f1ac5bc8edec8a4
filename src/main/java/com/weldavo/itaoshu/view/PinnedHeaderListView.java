package com.weldavo.itaoshu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView with a header view that stays pinned at the top of the list.
 * The adapter set here must implement PinnedHeaderAdapter.
 */
public class PinnedHeaderListView extends ListView
{

	// true if we can display a header item
	private boolean headerVisible;

	// The adapter that also maps positions to header states
	private PinnedHeaderAdapter adapter;

	// the current pinned header
	private View header;

	// the measured width of the header view
	private int headerWidth;

	// the measured height of the header view
	private int headerHeight;

	/**
	 * Instantiate a PinnedHeaderListView.
	 */
	public PinnedHeaderListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Instantiate a PinnedHeaderListView.
	 */
	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * Updates the pinned header for the given first visible position.
	 */
	public final void updateHeader(int scrollPosition)
	{
		if (header != null)
		{
			// A header needs an adapter. getPinnedHeaderState returns 0 to hide the header, 1 to pin it
			// at the top, or 2 to push it up by the first child's bottom.
			switch (adapter.getPinnedHeaderState(scrollPosition))
			{
			case 0:
				headerVisible = false;
				break;

			case 1:
				adapter.bindView(header, scrollPosition);
				// Re-lay out only when the header has moved.
				if (header.getTop() != 0) header.layout(0, 0, headerWidth, headerHeight);
				headerVisible = true;
				break;

			case 2:
				// Needs at least one visible child.
				View firstChild = getChildAt(0);
				int bottom = firstChild.getBottom();
				int currentHeight = header.getHeight();
				// If the first child's bottom is above the header's height, the header shifts up
				// by the difference. For example, bottom 30 and height 50 give top -20.
				int top = (bottom < currentHeight) ? (bottom - currentHeight) : 0;
				adapter.bindView(header, scrollPosition);
				if (header.getTop() != top) header.layout(0, top, headerWidth, headerHeight + top);
				headerVisible = true;
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Set the pinned header view for this PinnedHeaderListView.
	 */
	public final void setHeader(View headerView)
	{
		header = headerView;
		if (header != null)
		{
			// With no fading edge, the list's top fade does not draw over the pinned header.
			setFadingEdgeLength(0);
		}
		else headerVisible = false;
		requestLayout();
	}

	/**
	 * Dispatch the draw event, drawing the header last if necessary.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		super.dispatchDraw(canvas);
		if (headerVisible)
		{
			// The header is not a child. It is drawn after the children, so it sits on top.
			drawChild(canvas, header, getDrawingTime());
		}
	}

	/**
	 * On layout ensure that the fixed position element is where it should be,
	 * and also set about drawing it.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		if (header != null)
		{
			// Reset the header to the top before updateHeader moves it for the current scroll.
			header.layout(0, 0, headerWidth, headerHeight);
			updateHeader(getFirstVisiblePosition());
		}
	}

	/**
	 * Gather the dimensions in the pinned header.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (header != null)
		{
			// The header is measured with the list's own specs.
			measureChild(header, widthMeasureSpec, heightMeasureSpec);
			headerWidth = header.getMeasuredWidth();
			headerHeight = header.getMeasuredHeight();
		}
	}

	/**
	 * Note that the adapter supplied to a PinnedHeaderListView must implement
	 * PinnedHeaderAdapter, or an exception will be thrown on setAdapter.
	 */
	@Override
	public void setAdapter(ListAdapter adapter)
	{
		super.setAdapter(adapter);
		this.adapter = (PinnedHeaderAdapter) adapter;
	}
}
