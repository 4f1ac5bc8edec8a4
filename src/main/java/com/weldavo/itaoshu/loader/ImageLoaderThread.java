/*
 * Loads one bitmap. For http URLs it decodes a cache file named after the URL's hash, and first
 * downloads into that file when it is missing. Any other URL is read as a local file path. The
 * outcome reaches the listener as the bitmap or as a fixed failure message.
 */
package com.weldavo.itaoshu.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.webkit.URLUtil;

import com.weldavo.itaoshu.util.AppPaths;
import com.weldavo.itaoshu.util.Tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class ImageLoaderThread extends BaseThread {
	private String url;
	private Context context;

	public ImageLoaderThread(String url, Context context) {
		this.url = url;
		this.context = context;
	}

	/**
	 * Returns null for a missing file. A file that fails to decode is deleted so the next load
	 * downloads it again, while an out-of-memory error keeps the file.
	 */
	private static Bitmap decodeFile(File file) {
		Bitmap bitmap = null;
		
		if (file.exists()) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			
			try {
				bitmap = BitmapFactory.decodeStream(new FileInputStream(file),
						null, opts);
			} catch (Exception e) {
				Log.i("LoadImageThread", e.toString());
				e.printStackTrace();
				
				if (file.exists()) {
					file.delete();
				}
			} catch (OutOfMemoryError e) {
				Log.i("LoadImageThread", e.toString());
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	/**
	 * Copies the response into imageFile and then decodes it from there, so the download also
	 * becomes the cache entry. Any error returns null, and a partly written file is deleted.
	 */
	private static Bitmap downloadImage(String url, File imageFile, Context context) {
		InputStream stream = null;
		
		try {
			// A connection failure, or the null stream openStream returns for statuses other than
			// 200 and 500, ends as a null result.
			stream = openStream(url, context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (stream != null) {
			try {
				imageFile.createNewFile();
				FileOutputStream fos = new FileOutputStream(imageFile);
				Tools.copyStream(stream, fos);
				Bitmap bitmap = decodeFile(imageFile);
				stream.close();
				fos.close();
				return bitmap;
			} catch (Exception e) {
				e.printStackTrace();
				
				if (imageFile.exists()) {
					imageFile.delete();
				}
			}
		}
		return null;
	}
	
	@Override
	public final void execute() {
		Bitmap bitmap = null;
		
		if (URLUtil.isHttpUrl(url)) {
			File imageFile = new File(AppPaths.cacheDir, "" + url.hashCode());
			
			if (imageFile.exists()) {
				bitmap = decodeFile(imageFile);
			} else {
				bitmap = downloadImage(url, imageFile, this.context);
			}
		} else {
			// A non-http URL, such as a path on storage, is decoded directly without caching.
			bitmap = decodeFile(new File(url));
		}
		
		if (bitmap == null) {
			listener.onFailure("图片加载失败");
		} else {
			listener.onSuccess(bitmap);
		}
	}
}
