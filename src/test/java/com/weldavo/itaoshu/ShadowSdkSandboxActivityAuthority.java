/*
 * Shadow for a hidden platform class, named by a string because the class is outside the public
 * SDK. isSdkSandboxActivityIntent always answers false, so launching an activity skips the sandbox
 * check that needs a system context.
 */
package com.weldavo.itaoshu;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part under Robolectric on SDK 35: ActivityThread asks this class whether an intent is
 * an SDK-sandbox activity, which fails without a system context; no activity of this app is one.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {
	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
