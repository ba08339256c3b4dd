// Stand-in for the Weibo Android SDK 2.x token class com.sina.weibo.sdk.auth.Oauth2AccessToken:
// parses the JSON reply of oauth2/access_token (access_token, expires_in in seconds, uid).
package com.sina.weibo.sdk.auth;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Oauth2AccessToken {
	private String mUid = "";
	private String mToken = "";
	private long mExpiresTime = 0;

	/** Returns null when the text is empty or not JSON. */
	public static Oauth2AccessToken parseAccessToken(String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			JSONObject obj = new JSONObject(json);
			Oauth2AccessToken token = new Oauth2AccessToken();
			token.mUid = obj.optString("uid", "");
			token.mToken = obj.optString("access_token", "");
			long expiresIn = obj.optLong("expires_in", 0);
			token.mExpiresTime = expiresIn > 0 ? System.currentTimeMillis() + expiresIn * 1000 : 0;
			return token;
		} catch (JSONException e) {
			return null;
		}
	}

	public boolean isSessionValid() {
		return !TextUtils.isEmpty(mToken) && System.currentTimeMillis() < mExpiresTime;
	}

	public String getUid() {
		return mUid;
	}

	public String getToken() {
		return mToken;
	}
}
