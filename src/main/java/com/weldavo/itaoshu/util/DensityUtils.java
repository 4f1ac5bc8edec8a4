/*
 * Multiplies dp by the display density and adds 0.5 before truncating to round. For example, 3 dp
 * at density 1.5 gives 4.5 + 0.5 = 5 pixels.
 */
package com.weldavo.itaoshu.util;

import android.content.Context;

/**
 * Converts dp to pixels for the screen's density, rounded to the nearest pixel.
 */
public final class DensityUtils {

	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
