/*
 * Single click handler for the three buttons of the sync dialog, chosen by view id. Backup and
 * restore both need a token in the shared CloudSync. Backup asks for confirmation first and hands
 * off to ConfirmClickListener, while restore starts a download thread at once. The login button
 * either logs out, clearing the token, client and stored preferences, or starts OAuth, whose
 * callback updates this listener's button.
 */
package com.weldavo.itaoshu.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.baidu.oauth.BaiduOAuth;
import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.database.FavoriteDao;
import com.weldavo.itaoshu.model.FavoriteItemModel;
import com.weldavo.itaoshu.view.dialog.ImageDialog;

import java.util.List;

/**
 * 登入登出
 */
final class LoginClickListener implements View.OnClickListener{

	/** 变量定义 **/
	final CloudSync owner;
	final Context		context;
	final Dialog						dialog;
	final Button						loginButton;

	public LoginClickListener(CloudSync sync,Context cxt,Dialog dlg,Button btn){
		owner=sync;
		context=cxt;
		dialog=dlg;
		loginButton=btn;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.login_backup_btn: {

			if (owner.accessToken == null) {
				Toast.makeText(context, "您还没有登录", Toast.LENGTH_SHORT).show();
				return;
			}

			final FavoriteDao dao = new FavoriteDao(context);
			List<FavoriteItemModel> results = dao.getAllFavorites();
			// An empty favorites list goes to the handler as code 0 with a note, so the listener's
			// onSuccess shows the note and no confirmation or upload follows.
			if (results == null || results.size() == 0) {
				Message msg = owner.handler.obtainMessage();
				msg.what = 0;
				msg.obj = "您还没有收藏书籍";
				owner.handler.sendMessage(msg);
				return;
			}

			ImageDialog dlg = new ImageDialog(context);
			dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			dlg.setTitle("提示")
					.setMessage("此操作将覆盖网盘的数据，是否确定")
					.setPositiveButton("确定", new ConfirmClickListener(this,dlg))
					.setNegativeButton("取消", new CancelClickListener(this,dlg)).show();
			break;
		}
		case R.id.login_restore_btn: {
			if (owner.accessToken == null) {
				Toast.makeText(context, "您还没有登录", Toast.LENGTH_SHORT).show();
				return;
			}
			// The progress dialog is reused if one exists. The cancel listener sets it back to
			// null, so after a cancel a new dialog is built.
			if (owner.progressDialog == null) {
				owner.progressDialog = new ProgressDialog(context);
			}
			owner.progressDialog.setMessage("载入中，请稍候");
			owner.progressDialog.setCancelable(true);
			owner.progressDialog.setOnCancelListener(new CloudSyncCancelListener(owner));
			owner.progressDialog.show();
			// Reset before the thread starts, so a cancel from an earlier run does not turn this
			// run's result into code 3.
			owner.cancelled = false;
			Thread thread = new Thread(new CloudSyncRunnable(owner, SyncDirection.DOWNLOAD,context));
			thread.start();
			dialog.cancel();
			break;
		}
		case R.id.login_btn: {
			dialog.cancel();

			if (owner.accessToken != null) {
				owner.accessToken = null;
				owner.pcsClient = null;
				SharedPreferences sp = context.getSharedPreferences(
						"YunpanUserInfo", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				// Clearing the whole preference file also drops the stored expiry, so
				// showLoginDialog restores nothing next time.
				editor.clear();
				editor.commit();
				return;
			}
			try {
				//开始OAuth认证授权
				BaiduOAuth oauth = new BaiduOAuth();
				oauth.startOAuth(context, "YOUR_BAIDU_API_KEY", new OAuthCallback(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		}
	}
	
}
