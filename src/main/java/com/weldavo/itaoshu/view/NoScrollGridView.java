/*
 * Grid view that measures tall enough to show every row. Its height spec is AT_MOST
 * Integer.MAX_VALUE >> 2, a size that fits a MeasureSpec's size bits, so it can sit inside a
 * scrolling parent.
 */
package com.weldavo.itaoshu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class NoScrollGridView extends GridView
{

	public NoScrollGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
