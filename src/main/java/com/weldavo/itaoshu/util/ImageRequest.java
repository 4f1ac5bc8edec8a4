/*
 * One queued image load: the URL, the target view and the placeholder resource shown in the
 * meantime. ImageLoader.display creates it and adds it to RequestQueue.requests. The url can be
 * changed later through setUrl, but the view and placeholder cannot.
 */
package com.weldavo.itaoshu.util;

import android.widget.ImageView;

/**
 * 每一个ImageRequest对象包含属性imageView,url,以及对应的resId，所有的ImageRequest对象都
 * 放在LinkedList<ImageRequest> requests;中
 */
final class ImageRequest {
	/** 变量定义 **/
	final ImageLoader owner;
	private String	url;
	private ImageView	view;
	private int placeholderResId = -1;

	public ImageRequest(ImageLoader loader,String url, ImageView view, int placeholderResId) {
		owner=loader;
		this.url = url;
		this.view = view;
		this.placeholderResId = placeholderResId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public ImageView getView() {
		return view;
	}

	public int getPlaceholderResId() {
		return placeholderResId;
	}
	
}
