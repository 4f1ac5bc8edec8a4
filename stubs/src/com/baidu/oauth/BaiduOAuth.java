// Stand-in for the Baidu OAuth sign-in SDK (an outside sign-in service): a plain dialog in place of the
// sign-in page signs in one local account, or cancels.
package com.baidu.oauth;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class BaiduOAuth {
	public static final String ACCESS_TOKEN = "pcs-standin-token";
	private static final String USER_NAME = "itaoshu";

	public interface OAuthListener {
		void onComplete(BaiduOAuthResponse response);

		void onCancel();

		void onException(String message);
	}

	public static class BaiduOAuthResponse {
		private final String accessToken;
		private final String userName;
		private final String expiresIn;

		public BaiduOAuthResponse(String accessToken, String userName, String expiresIn) {
			this.accessToken = accessToken;
			this.userName = userName;
			this.expiresIn = expiresIn;
		}

		public String getAccessToken() {
			return accessToken;
		}

		public String getUserName() {
			return userName;
		}

		/** Seconds, as text. */
		public String getExpiresIn() {
			return expiresIn;
		}
	}

	/** Shows the sign-in page as a dialog: 授权 signs the one account in, 取消 or back cancels. */
	public void startOAuth(Context context, String apiKey, final OAuthListener listener) {
		new AlertDialog.Builder(context).setTitle("百度帐号登录").setMessage(USER_NAME)
				.setPositiveButton("授权", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.onComplete(new BaiduOAuthResponse(ACCESS_TOKEN, USER_NAME, "2592000"));
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						listener.onCancel();
					}
				}).show();
	}
}
