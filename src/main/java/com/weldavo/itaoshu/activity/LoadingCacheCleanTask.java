/*
 * Background step of the loading screen: logs whether autofocus is supported, waits about a second
 * and deletes the cached home page file. It then sends what 0 to the activity's handler. The cache
 * file's name is the decimal hashCode of the home page URL, inside AppPaths.cacheDir.
 */
package com.weldavo.itaoshu.activity;

import android.util.Log;

import com.weldavo.itaoshu.ScanerFor2DCode.camera.CameraConfig;
import com.weldavo.itaoshu.util.AppPaths;

import java.io.File;

final class LoadingCacheCleanTask implements Runnable
{
	final LoadingActivity activity;

	LoadingCacheCleanTask(LoadingActivity activity)
	{
		this.activity = activity;
	}

	public final void run()
	{
		try
		{
			try
			{
				boolean autoFocusSupported = CameraConfig.isAutoFocusSupported();
				Log.i("LoadingActivity", (new StringBuilder("isSupportedAutoFocusModes:")).append(autoFocusSupported).toString());
			}
			catch (RuntimeException runtimeexception)
			{
				runtimeexception.printStackTrace();
			}
			// 等待1秒
			for (int i = 0; i < 10; i++)
			{
				Thread.sleep(100L);
			}
		}
		catch (InterruptedException interruptedexception)
		{
			interruptedexception.printStackTrace();
		}
		try
		{
			// 删除首页缓存
			File file = new File(AppPaths.cacheDir, (new StringBuilder()).append("").append("http://shop.example:6080/opencms/opencms/product/android/android-I/home.jsp".hashCode()).toString());
			if (file.exists())
			{
				file.delete();
				Log.d("LoadingActivity", "delete home cache");
			}
		}
		catch (Exception exception)
		{
		}
		
		// Reached even when the delete fails, since that exception is swallowed.
		activity.handler.sendEmptyMessage(0);
	}
}
