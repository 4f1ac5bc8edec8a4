/*
 * Single-method callback that receives the TextView a tag click came from.
 */
package com.weldavo.itaoshu.view;

import android.widget.TextView;

public abstract interface OnTagClickListener {
	public abstract void onTagClick(TextView textView);
}
