// Stand-in for the QQ Connect (Tencent open SDK) entry class com.tencent.tauth.Tencent.
// No QQ client or QQ server here: login signs the player in at once and answers onComplete (on the
// main thread) with an openid and access_token it makes; the session then stays valid until logout.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
	private static Tencent sInstance;

	private final String mAppId;
	private String mOpenId;
	private String mAccessToken;
	private long mExpiresAt;

	private Tencent(String appId) {
		this.mAppId = appId;
	}

	/** Like the SDK, one instance per app id is kept, so its session outlives the caller. */
	public static synchronized Tencent createInstance(String appId, Context context) {
		if (sInstance == null || !sInstance.mAppId.equals(appId)) {
			sInstance = new Tencent(appId);
		}
		return sInstance;
	}

	public boolean isSessionValid() {
		return mAccessToken != null && System.currentTimeMillis() < mExpiresAt;
	}

	public int login(Activity activity, String scope, final IUiListener listener) {
		final JSONObject values = new JSONObject();
		try {
			mOpenId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
			mAccessToken = UUID.randomUUID().toString().replace("-", "").toUpperCase();
			long expiresIn = 7776000L;
			mExpiresAt = System.currentTimeMillis() + expiresIn * 1000;
			values.put("ret", 0);
			values.put("openid", mOpenId);
			values.put("access_token", mAccessToken);
			values.put("expires_in", expiresIn);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(values);
			}
		});
		return 0;
	}

	public String getOpenId() {
		return mOpenId;
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public void logout(Context context) {
		mOpenId = null;
		mAccessToken = null;
		mExpiresAt = 0;
	}
}
