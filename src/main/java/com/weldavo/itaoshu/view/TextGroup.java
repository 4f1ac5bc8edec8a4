/*
 * Lays out tag TextViews left to right and wraps to a new row when a row fills. addTags replaces
 * the children with measured, padded TextViews that report clicks to this group, and onClick
 * forwards those clicks to the OnTagClickListener. onMeasure adds up row heights against a wrap
 * width, maxWidth, that starts at 100 dp and only grows to the measured width. onLayout places the
 * children with the same wrapping against the laid-out width.
 */
package com.weldavo.itaoshu.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldavo.itaoshu.R;

import java.util.Random;

public class TextGroup extends ViewGroup implements View.OnClickListener {

	public TextGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		maxWidth = (int) (100 * density);

	}

	/**
	 * AT_MOST returns the wanted size unless the limit is smaller, in which case it returns the
	 * limit flagged MEASURED_STATE_TOO_SMALL. EXACTLY returns the spec size, and UNSPECIFIED keeps
	 * the wanted size. For size 300 under AT_MOST 200, the result is 200 with the flag.
	 */
	private static int resolveMeasuredSize(int size, int measureSpec) {
		int mode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		int realSize = size;
		switch (mode) {
		case MeasureSpec.AT_MOST:
			if (specSize < size) {
				realSize = specSize | View.MEASURED_STATE_TOO_SMALL;
			}
			break;
		case MeasureSpec.EXACTLY:
			realSize = specSize;
			break;
		}
		return realSize | (0);
	}

	private int maxWidth;
	private int totalHeight;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		maxWidth=Math.max(maxWidth, getMeasuredWidth());
		int childWidth = 0;
		int childHeight = 0;
		int x = getPaddingLeft();
		int y = getPaddingTop();
		// Children are not measured here; their sizes come from measure(0, 0) in addTags. For
		// example, with a wrap width of 300, no padding and three 120 x 40 children, x reaches
		// 240, then 360 wraps the third child to y 40, and totalHeight is 80.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			} else {
				childWidth = child.getMeasuredWidth();
				childHeight = Math.max(childHeight, child.getMeasuredHeight());
			}
			x += childWidth;

			// Wrap to the next row and measure this child again there, unless it already starts a
			// row: a child wider than the row then stays alone on it.
			if (x > maxWidth - 1 && x - childWidth > getPaddingLeft()) {
				x = getPaddingLeft();
				y += childHeight;
				childHeight = 0;
				--i;
			} else if (i == getChildCount() - 1) {
				// totalHeight is only set at the last child, so with no children it keeps its
				// previous value.
				totalHeight = y + childHeight;
			}
		}				
		setMeasuredDimension(resolveMeasuredSize(maxWidth, widthMeasureSpec),
				resolveMeasuredSize(totalHeight, heightMeasureSpec));

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();

		int x = getPaddingLeft();
		int y = getPaddingTop();

		int childHeight = 0;
		for (int i = 0; i < childCount; ++i) {
			View child = getChildAt(i);
			int childWidth = child.getMeasuredWidth();
			// childHeight is the tallest child so far across all rows and is never reset; each
			// wrap moves down by it.
			childHeight = Math.max(childHeight, child.getMeasuredHeight());
			if (x + childWidth > r - l && x > getPaddingLeft()) {
				x = getPaddingLeft();
				y += childHeight;
			}
			child.layout(x, y, x + childWidth, y + child.getMeasuredHeight());
			x += childWidth;
		}
	}

	private OnTagClickListener tagClickListener;
	private float density;

	public final void setOnTagClickListener(OnTagClickListener tagClickListener) {
		this.tagClickListener = tagClickListener;
	}

	public final void addTags(String[] tags) {
		Paint paint=new Paint();
		new Random();
		removeAllViewsInLayout();
		for (String tag : tags) {
			TextView textView = new TextView(getContext());
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
			paint.setTextSize(textView.getTextSize());
			// A tag whose padded text is wider than the wrap width minus 10 px gets that fixed width,
			// so its text wraps.
			if((int)paint.measureText(tag)+(int)(10 * density)>maxWidth-10)
			{
				textView.setWidth(maxWidth-10);
			}
			textView.setText(tag);
			textView.setPadding(
					(int)(5 * density),
					(int)(5 * density),
					(int)(5 * density),
					(int)(5 * density)
					);
			try {
				textView.setTextColor(ColorStateList.createFromXml(
						getResources(), getResources().getXml(R.color.hintblack)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A 0 spec is UNSPECIFIED, so the tag measures to its natural size, which onMeasure
			// then reads.
			textView.measure(0, 0);
			textView.setClickable(true);
			textView.setOnClickListener(this);
			addView(textView);
		}
	}

	@Override
	public void onClick(View view) {
		if (view instanceof TextView) {
			TextView textView = (TextView) view;
			if (tagClickListener != null) {
				tagClickListener.onTagClick(textView);
			}
		}
	}
}
