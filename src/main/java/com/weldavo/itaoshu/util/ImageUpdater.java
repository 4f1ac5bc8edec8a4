/*
 * Runnable that sets a loaded bitmap on its view, or the placeholder resource when loading yielded
 * null. It touches the view, so it must run on the UI thread.
 */
package com.weldavo.itaoshu.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 用来报告異步刷新 ImageView 中的圖片狀態
 */
final class ImageUpdater implements Runnable {

	/** 变量定义 **/
	final ImageLoader owner;
	private Bitmap	bitmap;
	private ImageView view;
	private int placeholderResId = -1;

	public ImageUpdater(ImageLoader loader,Bitmap bitmap, ImageView view,
			int resId) {
		owner=loader;
		this.bitmap = bitmap;
		this.view = view;
		this.placeholderResId = resId;
	}

	@Override
	public void run() {
		if (bitmap != null)
			view.setImageBitmap(bitmap);
		else {
			view.setImageResource(placeholderResId);
		}
	}
	
}
