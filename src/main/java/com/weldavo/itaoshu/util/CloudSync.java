/*
 * Holds the one cloud-sync state shared by the login dialog, its click listeners, the background
 * sync thread and the result handler: the access token and client, the progress dialog, a
 * cancelled flag and the result listener. showLoginDialog restores a cached token if it has not
 * expired, then shows a dialog whose three buttons all go to one LoginClickListener. Sync threads
 * post their results to handler. A no-argument Handler binds to the thread that creates it, so
 * getInstance should first be called from the UI thread.
 */
package com.weldavo.itaoshu.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.baidu.pcs.BaiduPCSClient;
import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.database.FavoriteDao;
import com.weldavo.itaoshu.model.FavoriteItemModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.sql.Date;
import java.util.ArrayList;

public final class CloudSync {
	/** 回调函数 **/
	SyncListener					listener;

	// Oauth 2.0 的授权key
	String							accessToken;
	BaiduPCSClient					pcsClient;

	ProgressDialog					progressDialog;
	boolean							cancelled;

	private static CloudSync		instance;

	Handler							handler;
	/**
	 * Temporary file shared by upload and download. Favorites are serialised here before upload
	 * and downloaded here before import, and both paths delete it afterwards.
	 */
	final static String				favoritesPath	= AppPaths.appDir + "/爱淘书收藏.DAT";	//收藏书籍存放路径

	private CloudSync(){
		handler = new CloudSyncHandler(this);
	}

	/**
	 * Synchronised so two threads cannot create two instances; OAuthCallback and the listeners all
	 * reach the same object through this method or through owner fields.
	 */
	public synchronized static CloudSync getInstance() {
		if (instance == null) {
			instance = new CloudSync();
		}
		return instance;
	}
	
	/**
	 * 收藏集合保存到本地
	 * @param ctx
	 * @return
	 */
	static boolean saveFavoritesLocally(Context ctx) {
		FavoriteDao dao = new FavoriteDao(ctx);
		ArrayList<FavoriteItemModel> results = dao.getAllFavorites();
		// Any old file is deleted first, then the whole list from FavoriteDao is written as one
		// serialised object. The method returns false only if writing throws, and the upload path
		// reports that as an unreadable SD card.
		File file = new File(favoritesPath);
		if (file.exists()) {
			file.delete();
		}
		try {
			ObjectOutputStream os = new ObjectOutputStream(
					new FileOutputStream(file));
			os.writeObject(results);
			os.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 登入登出功能对话框
	 * @param ctx
	 */
	public void showLoginDialog(final Context ctx) {
		// Runs only when no token is held in memory. The stored token is reused only if the stored
		// expiry, in epoch milliseconds, is later than now and the token is non-empty. For
		// example, an expiry 1000 ms past now restores it, while a missing expiry defaults to 0
		// and never does.
		if (accessToken == null) {
			SharedPreferences sp = ctx.getSharedPreferences("YunpanUserInfo",
					Context.MODE_PRIVATE);

			String at = sp.getString("access_token", null);
			long cachedExpires = sp.getLong("expires_in", 0);
			long nowMillis = System.currentTimeMillis();  //当前毫秒时间
			String expireDesc = "expire:" + new Date(cachedExpires).toLocaleString() + " now:" + new Date(nowMillis).toLocaleString();
			String accessTokenDesc = "access token:" + at;
			if (cachedExpires > nowMillis && !TextUtils.isEmpty(at)) {
				accessToken = at;
				pcsClient = new BaiduPCSClient(at);
			}
		}

		boolean isLogin = false;
		if (!TextUtils.isEmpty(accessToken)) {
			isLogin = true;
		}

		int layoutId = R.layout.sync_dialogs;

		final Dialog dlg = new Dialog(ctx, R.style.loginDialog);
		// The dim flag is cleared and the no-title feature is requested before setContentView,
		// because requestFeature must come before the content is set.
		dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dlg.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dlg.setContentView(layoutId);
		Button loginBtn = (Button) dlg.findViewById(R.id.login_btn);
		LoginClickListener clickListener = new LoginClickListener(this, ctx, dlg, loginBtn);

		dlg.findViewById(R.id.login_restore_btn).setOnClickListener(
				clickListener);
		dlg.findViewById(R.id.login_backup_btn).setOnClickListener(
				clickListener);

		String loginButtonText;
		// The login button doubles as logout; LoginClickListener checks the same token to decide
		// which of the two a click performs.
		if (isLogin) {
			loginButtonText = "注销";
		} else {
			loginButtonText = "登录";
		}
		loginBtn.setText(loginButtonText);
		loginBtn.setOnClickListener(clickListener);

		dlg.show();
	}

	
	public void setListener(SyncListener l) {
		listener = l;
	}
}
