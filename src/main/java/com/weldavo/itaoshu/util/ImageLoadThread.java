/*
 * Worker loop serving ImageLoader's request queue. It takes one request at a time, loads its
 * bitmap from the disk cache, the network or a local path, and stores it in the owner's memory
 * cache. It then posts an ImageUpdater to the UI thread if the view still asks for that URL. An
 * exception while waiting, or a wake-up that finds no request, ends the thread.
 */
package com.weldavo.itaoshu.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.URLUtil;

import java.io.File;

final class ImageLoadThread extends Thread {
	final ImageLoader owner;

	ImageLoadThread(ImageLoader loader) {
		this.owner = loader;
	}

	@Override
	public final void run() {
		do {
			Bitmap bitmap = null;
			ImageRequest request;
			try {
				if (this.owner.requestQueue.requests.isEmpty())
					// 队列为空时等待新请求，只在 requestQueue 上同步
					synchronized (owner.requestQueue.requests) {
						this.owner.requestQueue.requests.wait();
					}
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}

			synchronized (this.owner.requestQueue.requests) {
				request = this.owner.requestQueue.requests.poll();
			}
			// An empty poll ends the loop for good instead of waiting again.
			if (request == null)
				return;
			if (URLUtil.isHttpUrl(request.getUrl())) {
				// A URL containing douban.com/spic is switched to mpic before the cache file name
				// and the memory-cache key are computed, so both use the mpic form.
				if (request.getUrl().contains("douban.com/spic"))
					request.setUrl(request.getUrl().replace("spic", "mpic"));
				File cacheFile = new File(AppPaths.cacheDir, ""
						+ request.getUrl().hashCode());
				if (cacheFile.exists()) {
					bitmap = this.owner.decodeFile(cacheFile);
				} else {
					bitmap = this.owner.downloadAndDecode(request.getUrl(),
							cacheFile, request.getView().getContext());
				}
			} else {
				bitmap = this.owner.decodeFile(new File(request.getUrl()));
			}
			if (bitmap != null) {
				owner.memoryCache.putBitmap(request.getUrl().hashCode(), bitmap);
			} else
				Log.i("BookShelfImageLoader", "decodeCache bitmap fail:"
						+ request.getUrl());

			String tag = (String) request.getView().getTag(); // 这个view可能会被重用 所以
																// 要做保护

			if (request.getUrl().contains("douban.com/mpic"))
				request.setUrl(request.getUrl().replace("mpic", "spic"));

			// The URL was set back to its spic form just above, so it matches a tag stored with
			// the original URL.
			if (tag != null && tag.equals(request.getUrl())) {
				ImageUpdater updater = new ImageUpdater(owner, bitmap,
						request.getView(), request.getPlaceholderResId());
				// The view's context must be an Activity; the bitmap may be null, and the
				// placeholder id travels with it to the updater.
				Activity holder = (Activity) request.getView().getContext();
				holder.runOnUiThread(updater);
			}
		} while (true);
	}
}
