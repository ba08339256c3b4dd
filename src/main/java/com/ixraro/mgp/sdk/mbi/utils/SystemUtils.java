package com.ixraro.mgp.sdk.mbi.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ixraro.mgp.sdk.mbi.config.Contants;

import java.util.UUID;

/**
 * Device information and small window helpers.
 */
public class SystemUtils {

	private static final String KEY_DEVICE_ID = "device_id";

	/**
	 * The device id: the IMEI where the app may read it, else ANDROID_ID, else a random id kept in
	 * the settings so that it stays the same. Never throws.
	 */
	public static String getDeviceId(Context context) {
		String id = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			id = tm.getDeviceId();
		} catch (Exception e) {
			// no READ_PHONE_STATE, or not allowed on this Android version
		}
		if (TextUtils.isEmpty(id)) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		if (TextUtils.isEmpty(id)) {
			SharedPreferences sp = context.getSharedPreferences(Contants.SP_NAME.SETTING, Context.MODE_PRIVATE);
			id = sp.getString(KEY_DEVICE_ID, null);
			if (id == null) {
				id = UUID.randomUUID().toString().replace("-", "");
				sp.edit().putString(KEY_DEVICE_ID, id).commit();
			}
		}
		return id;
	}

	/** The SIM's phone number, or null when it is unknown or not allowed. */
	public static String getNativePhoneNumber(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return tm.getLine1Number();
		} catch (SecurityException e) {
			return null;
		}
	}

	public static int getScreenWidthSize(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeightSize(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** Hides the soft keyboard of the activity's focused view. */
	public static void dissmisSoftInput(Activity activity) {
		View focus = activity.getCurrentFocus();
		if (focus == null) {
			focus = activity.getWindow().getDecorView();
		}
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
	}
}
