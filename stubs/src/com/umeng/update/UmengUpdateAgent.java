// Stand-in for the Umeng update SDK (an outside service): a newer version exists only when the system
// property "umeng.update.versionCode" is set above the app's versionCode; answers on the main thread.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UmengUpdateAgent {
	private static UmengUpdateListener listener;

	private UmengUpdateAgent() {
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	public static void update(final Context context) {
		int current = 0;
		try {
			current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		final int newer = Integer.getInteger("umeng.update.versionCode", 0);
		final boolean found = newer > current;
		final UmengUpdateListener updateListener = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				UpdateResponse response = found ? new UpdateResponse(newer) : null;
				if (updateListener != null) {
					updateListener.onUpdateReturned(found ? 0 : 1, response);
				} else if (found) {
					showUpdateDialog(context, response);
				}
			}
		});
	}

	public static void showUpdateDialog(Context context, UpdateResponse response) {
		new AlertDialog.Builder(context).setTitle("发现新版本")
				.setMessage("新版本: " + response.versionCode)
				.setPositiveButton("确定", null).show();
	}
}
