// Stand-in for the Baidu OAuth sign-in SDK (an outside sign-in service): signs in one local account at
// once and completes on the main thread.
package com.baidu.oauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BaiduOAuth {
	public static final String ACCESS_TOKEN = "pcs-standin-token";
	public static final String USER_NAME = "itaoshu";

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

	public void startOAuth(Context context, String apiKey, final OAuthListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onComplete(new BaiduOAuthResponse(ACCESS_TOKEN, USER_NAME, "2592000"));
			}
		});
	}
}
