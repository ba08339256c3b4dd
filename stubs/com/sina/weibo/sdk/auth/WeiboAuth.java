// Stand-in for the Weibo Android SDK 2.x web authorization class com.sina.weibo.sdk.auth.WeiboAuth.
// No Weibo web page here: authorize answers onComplete (on the main thread) with an authorization
// "code" it makes; the token request for that code still goes to Weibo's server.
package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class WeiboAuth {

	public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
	}

	public void authorize(final WeiboAuthListener listener, int type) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Bundle values = new Bundle();
				values.putString("code", UUID.randomUUID().toString().replace("-", ""));
				listener.onComplete(values);
			}
		});
	}
}
