/*
 * Builds each storage path once, when the class is first loaded, as plain strings under the
 * external storage root: an itaoshu folder holding download, cache and two Chinese-named
 * subfolders. Nothing here creates the folders.
 */
package com.weldavo.itaoshu.util;

import android.os.Environment;

public final class AppPaths {
	public static String externalDir;
	public static String appDir;
	public static String downloadDir;
	public static String cacheDir;
	public static final String commentDir;
	public static final String excerptDir;

	static {
		externalDir = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		appDir = externalDir + "/" + "itaoshu";
		downloadDir = appDir + "/" + "download";
		cacheDir = appDir + "/" + "cache";
		commentDir = appDir + "/" + "评论";
		excerptDir = appDir + "/" + "书摘";
	}
}
