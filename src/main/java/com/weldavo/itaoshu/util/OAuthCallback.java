/*
 * Receives the OAuth result started by LoginClickListener. On success it stores the token, user
 * name and absolute expiry in the same preference file that showLoginDialog reads. It then sets
 * the token and client on the CloudSync singleton and relabels the login button. Cancel and error
 * do nothing.
 */
package com.weldavo.itaoshu.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.oauth.BaiduOAuth;
import com.baidu.pcs.BaiduPCSClient;

import java.sql.Date;

final class OAuthCallback implements BaiduOAuth.OAuthListener {

	/** 变量设置 **/
	final LoginClickListener owner;

	public OAuthCallback(LoginClickListener lis){
		owner=lis;
	}

	@Override
	public void onComplete(BaiduOAuth.BaiduOAuthResponse response) {
		SharedPreferences sp = owner.context.getSharedPreferences(
				"YunpanUserInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		long nowMillis = System.currentTimeMillis();
		// The expiry is treated as seconds and turned into an absolute epoch-millisecond time. For
		// example, 3600 at time now gives now + 3600000.
		long expiresIn = Long.valueOf(response.getExpiresIn()) * 1000
				+ nowMillis;
		String at = response.getAccessToken();
		String userName = response.getUserName();
		editor.putLong("expires_in", expiresIn);
		editor.putString("access_token", at);
		editor.putString("user_name", userName);

		editor.commit();
		CloudSync.getInstance().accessToken = at;
		CloudSync.getInstance().pcsClient = new BaiduPCSClient(at);

		// access token的有效时间
		String expireDesc = "expire:"
				+ new Date(expiresIn).toLocaleString()
				+ " now:"
				+ new Date(nowMillis).toLocaleString();

		boolean isLogin = false;
		// owner.owner is the same singleton updated just above, so isLogin is false only when the
		// response carried a null token.
		if (owner.owner.accessToken != null) {
			isLogin = true;
		}
		String loginButtonText;
		if (isLogin) {
			loginButtonText = "注销";
		} else {
			loginButtonText = "登录";
		}
		owner.loginButton.setText(loginButtonText);
	}

	@Override
	public void onCancel() {
		// Cancelled
	}

	@Override
	public void onException(String msg) {
		// Error

	}
	
}
