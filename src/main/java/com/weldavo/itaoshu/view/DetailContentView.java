/*
 * A TextView whose setContent first sets the size in raw pixels rather than scaled sp, then sets
 * the text. A fontSize of 24 therefore means 24 screen pixels on any density.
 */
package com.weldavo.itaoshu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows a book's intro text under its cover at a font size given in pixels.
 */
public class DetailContentView extends TextView {

	public DetailContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setContent(String content, int fontSize, ImageView cover) {
		setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		setText(content);
	}
}
