package com.weldavo.itaoshu.view;

import android.widget.TextView;

public abstract interface TextStyler {
	public abstract void applyStyle(TextView textView);
}
