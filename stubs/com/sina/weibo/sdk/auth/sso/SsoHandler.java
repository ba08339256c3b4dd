// Stand-in for the Weibo Android SDK 2.x single-sign-on class com.sina.weibo.sdk.auth.sso.SsoHandler.
// There is no Weibo client to sign in through; the SDK code only forwards activity results to it.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
	private WeiboAuthListener mAuthListener;

	/** An OK result carries the sign-in values as extras; any other result is a cancel. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		if (mAuthListener == null) {
			return;
		}
		if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
			mAuthListener.onComplete(data.getExtras());
		} else {
			mAuthListener.onCancel();
		}
	}
}
