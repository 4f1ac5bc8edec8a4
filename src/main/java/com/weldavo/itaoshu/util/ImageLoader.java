/*
 * Loads remote images into ImageViews. display answers from the memory cache when it can;
 * otherwise it shows the placeholder and queues an ImageRequest for a single worker thread. That
 * thread is started on first need and woken through the shared queue's monitor. The static helpers
 * fetch a URL over HTTP, through a WAP proxy when Tools reports one, store the bytes in a file and
 * decode that file, deleting it when a step throws.
 */
package com.weldavo.itaoshu.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片加载，先检查内存缓存，如果没有，就把请求交给加载线程异步加载，
 * 加载期间先显示占位图片
 */
public final class ImageLoader {
	/** 变量设置 **/
	private static ImageLoader instance = null;
	// 图片请求队列
	RequestQueue	requestQueue	= new RequestQueue(this);
	/**
	 * Keyed by url.hashCode(), so two URLs with the same hash share one entry.
	 */
	BitmapCache	memoryCache		= new BitmapCache();//首先从内存中缓存中加载图片
	// 下载图片工作线程
	private ImageLoadThread	downloader		= new ImageLoadThread(this);


	private ImageLoader(){
	}
	
	/**
	 * Created lazily on the first call; display and cancelAll work on this instance's queue, cache
	 * and worker.
	 */
	public static ImageLoader getInstance(){
		if(instance == null){
			instance = new ImageLoader();
		}
		return instance;
	}

	
	/**
	 * 通过http请求得到InputStream
	 * 
	 * @param url
	 * @param cxt
	 * @return
	 */
	private static InputStream openUrlStream(String url, Context cxt) {
		InputStream nis = null;
		try {
			URL iurl = new URL(url);
			HttpURLConnection conn = null;
			if (Tools.isWapProxy(cxt)) {
				// 使用WAP代理
				conn = Tools.openWapConnection(url);
			} else {
				conn = (HttpURLConnection) iurl.openConnection();
			}
			// Only the read timeout is set, to 30000 ms. A non-200 status yields null rather than
			// an exception, so callers see the same result as a network error.
			conn.setReadTimeout(30000);
			Tools.setCommonHeaders(conn);
			conn.setRequestMethod("GET");
			nis = conn.getResponseCode() != HttpURLConnection.HTTP_OK ? null : conn
					.getInputStream();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return nis;
	}


	// 从文件解码图片，解码失败时删除该文件
	static Bitmap decodeFile(File f) {
		Bitmap b = null;
		if (f.exists()) {
			// Default options, so the image is decoded at full size.
			BitmapFactory.Options o = new BitmapFactory.Options();
			try {
				FileInputStream fis = new FileInputStream(f);
				b = BitmapFactory.decodeStream(fis, null, o);
				fis.close();
			} catch (Exception e) {
				e.printStackTrace();
				if (f.exists()) {
					f.delete();
				}
			} catch( OutOfMemoryError ex ) {
				Log.i("BookShelfImageLoader",ex.toString());
				ex.printStackTrace();
			}
		}
		return b;
	}

	// 根据图像连接，下载到本地并返回bitmap对象
	static Bitmap downloadAndDecode(String imagePath, File imageFile, Context cxt) {
		Bitmap b = null;

		InputStream is = ImageLoader.openUrlStream(imagePath, cxt);
		if (is != null) {
			try {
				// createNewFile does nothing if the file already exists, and the FileOutputStream
				// then truncates it.
				imageFile.createNewFile();
				FileOutputStream fos = new FileOutputStream(imageFile);
				Tools.copyStream(is, fos);
				b = ImageLoader.decodeFile(imageFile);
				is.close();//不能漏了
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
				if (imageFile.exists()) {
					imageFile.delete();
				}
			}
		}
		return b;
	}

	/**
	 * 提供给外部调用进行加载图片的公用方法
	 * 
	 * @param url
	 *            图片网址
	 * @param view
	 *            图片显示view
	 * @param placeHolder
	 *            初始图片 resId形式
	 */
	public final void display(String url, ImageView view, int placeHolder) {
		// A null or empty URL shows the placeholder and queues nothing.
		if (url == null || url.length() == 0) {
			view.setImageResource(placeHolder);
			return;
		}
		Bitmap bitmap = memoryCache.getBitmap(url.hashCode());
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		} else {
			ImageRequest req = new ImageRequest(this, url, view,
					placeHolder);
			// The worker is started on the first cache miss; getState is NEW only before the first
			// start, so it is never started twice.
			if (downloader.getState() == Thread.State.NEW)
				downloader.start();
			// The request is added and the waiting thread notified under the list's own lock, the
			// same monitor the worker waits on.
			synchronized (requestQueue.requests) {
				requestQueue.requests.add(req);
				requestQueue.requests.notifyAll();
			}
			// The placeholder is shown at once; a loaded image is set on the view later.
			view.setImageResource(placeHolder);
		}
	}

	/**
	 * Removes queued requests only; the memory cache and the worker thread are left as they are.
	 */
	public final void cancelAll() {
		if (requestQueue != null)
			requestQueue.clear();
	}
}
