/*
 * Shows the full-screen logo page, makes sure the download, cache, comment and excerpt directories
 * exist, and starts a cache-cleaning task on its own thread. The analytics agent is told of each
 * pause and resume.
 */
package com.weldavo.itaoshu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.util.AppPaths;
import com.weldavo.itaoshu.util.EventTracker;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * <pre>
 * 加载页面
 * </pre>
 */
public class LoadingActivity extends Activity {
	private boolean finishPending = false;
	Handler handler = new LoadingHandler(this);

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 全屏显示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The title feature is requested before setContentView below, as the platform requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.logo);
		String[] paths = { AppPaths.downloadDir, AppPaths.cacheDir,
				AppPaths.commentDir, AppPaths.excerptDir };

		// mkdirs also creates missing parent folders; its result is ignored, so a directory that
		// cannot be made is not reported here.
		for (int i = 0; i < paths.length; i++) {
			File dir = new File(paths[i]);
			if (!dir.exists())
				dir.mkdirs();
		}
		EventTracker.trackEvent(this, EventTracker.loadingPageOpen);
		// The clean task runs on a separate thread, off the UI thread, so the logo page keeps
		// drawing while it works.
		Thread cleanThread = new Thread(new LoadingCacheCleanTask(
				LoadingActivity.this));
		cleanThread.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (finishPending) {
			finishPending = false;
			Handler handler = new Handler();
			handler.postDelayed(new LoadingNoopTask(this), 500);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back on the splash page ends the whole process.
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
