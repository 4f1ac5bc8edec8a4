/*
 * Gallery whose onFling returns false without calling the superclass, so a fling does not scroll
 * it; dragging still does.
 */
package com.weldavo.itaoshu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class PicTopGallery extends Gallery
{
	public PicTopGallery(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		return false;
	}
}
