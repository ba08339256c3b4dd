/*
 * Stores the logged-in user's fields as strings under fixed keys in one private SharedPreferences
 * file. Each setter writes one key and commits at once, and each getter reads fresh from the file,
 * so values last across restarts. clear empties the whole file.
 */
package com.ixraro.mgp.sdk.mbi.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixraro.mgp.sdk.mbi.config.Contants;

/**
 * The logged-in user (uid, token, username, type c/q/w), kept in SharedPreferences
 * "MGP_USER_CONFIG". Getters return "" when nothing is stored.
 */
public class UserInfoSPUtil {

	/**
	 * Looks the file up on each call; no reference is kept.
	 */
	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(Contants.LoginParams.SP_USER_INFO, Context.MODE_PRIVATE);
	}

	private static void put(Context context, String key, String value) {
		// commit writes synchronously before returning; a null value removes the key, so the
		// matching getter then returns "".
		sp(context).edit().putString(key, value).commit();
	}

	public static void setUid(Context context, String uid) {
		put(context, Contants.LoginParams.UID, uid);
	}

	public static void setToken(Context context, String token) {
		put(context, Contants.LoginParams.TOKEN, token);
	}

	public static void setUsername(Context context, String username) {
		put(context, Contants.LoginParams.USERNAME, username);
	}

	public static void setType(Context context, String type) {
		put(context, Contants.LoginParams.TYPE, type);
	}

	public static String getUid(Context context) {
		return sp(context).getString(Contants.LoginParams.UID, "");
	}

	public static String getToken(Context context) {
		return sp(context).getString(Contants.LoginParams.TOKEN, "");
	}

	public static String getUsername(Context context) {
		return sp(context).getString(Contants.LoginParams.USERNAME, "");
	}

	public static String getType(Context context) {
		return sp(context).getString(Contants.LoginParams.TYPE, "");
	}

	/** Forgets the logged-in user (logout). */
	public static void clear(Context context) {
		// Removes every key in this file, not only the four the setters write.
		sp(context).edit().clear().commit();
	}
}
