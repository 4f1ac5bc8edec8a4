/*
 * Grid view that measures tall enough to show all its rows and draws dashed divider lines among
 * its cells, treating every three children as one row.
 */
package com.weldavo.itaoshu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.weldavo.itaoshu.R;

public class FullGridView extends GridView {

	private Paint paint = new Paint();

	public FullGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/* 重画网格线 */
	@Override
	protected void dispatchDraw(Canvas canvas) {

		int childCount = getChildCount();
		int width = getWidth();

		paint.setColor(R.color.book_price); // 画笔颜色
		float[] dashs = new float[4];
		dashs[0] = 5;
		dashs[1] = 5;
		dashs[2] = 5;
		dashs[3] = 5;

		final DashPathEffect dashEffect = new DashPathEffect(dashs, 1);// 虚线
		paint.setPathEffect(dashEffect);
		int i = 0;
		// Horizontal lines go under the first child of each row except the last row: with 9
		// children, i takes 0 and 3, so rows one and two get lines.
		for (i = 0; i < childCount - 3; i += 3) {
			View childView = getChildAt(i);
			canvas.drawLine(0, childView.getBottom() - 1, width,
					childView.getBottom() - 1, paint);
		}

		for (i = 0; i < childCount - 1; i++) {
			// Vertical lines sit on the right edge of the first two columns, inset 20 px at top
			// and bottom; the last child gets none.
			if (i % 3 != 2) {
				View childView = getChildAt(i);
				canvas.drawLine(childView.getRight() - 1,
						childView.getTop() + 20, childView.getRight() - 1,
						childView.getBottom() - 1 - 20, paint);
			}
		}
		// Children are drawn after the lines, so they cover them.
		super.dispatchDraw(canvas);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);		
	}

}
