/*
 * Fetches hot tags off the calling thread. loadHotTags starts a TagFetchThread, which fills tags
 * and posts a status to handler, and HotTagHandler passes the outcome to listener. reload first
 * deletes the cached reply so that the fetch goes to the network.
 */
package com.weldavo.itaoshu.util;

import android.content.Context;
import android.os.Handler;

import com.weldavo.itaoshu.model.KeyValue;

import java.io.File;
import java.util.List;

public class HotTagLoader {
	List<KeyValue> tags;
	Context context;
	static final String TAG = HotTagLoader.class.getSimpleName();
	private TagFetchThread fetchThread;
	TagLoadListener listener = null;
	/**
	 * Built with Handler's no-argument constructor, so it binds to the Looper of the thread
	 * constructing the loader; that thread must have one, typically the UI thread.
	 */
	Handler handler = new HotTagHandler(this);

	public HotTagLoader(Context context) {
		// 缓存文件夹不存在则创建
		File cacheDir = new File(AppPaths.cacheDir);
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		this.context = context;
	}

	/**
	 * listener is used here without a null check, so setListener must run first; onLoadCancelled
	 * fires on the calling thread before the new fetch starts.
	 */
	public final void loadHotTags() {
		listener.onLoadCancelled();

		String hotTagsUrl = "http://books.example:6080/opencms/opencms/product/android/android-I/show_hot_tags.jsp?"
				+ "size=20";
		fetchThread = new TagFetchThread(this, hotTagsUrl);
		fetchThread.start();
	}

	public final void setListener(TagLoadListener tagLoadListener) {
		this.listener = tagLoadListener;
	}

	public final void reload() {
		String urlPath = "http://books.example:6080/opencms/opencms/product/android/android-I/show_hot_tags.jsp?"
				+ "size=20";

		// Same name TagFetchThread caches under: the decimal hashCode of the same URL string,
		// which may be negative, e.g. "-123".
		File file = new File(AppPaths.cacheDir, String.valueOf(urlPath
				.hashCode()));
		boolean success = file.exists();
		if (success) {
			file.delete();
		}
		loadHotTags();
	}

}
