package com.ixraro.mgp.sdk.mbi.utils;

import android.content.Context;

import com.ixraro.mgp.sdk.mbi.config.Contants;

/**
 * SDK settings kept in SharedPreferences "setting": the screen orientation the game set at init
 * (6 = landscape, 7 = portrait).
 */
public class SettingSPUtil {

	public static void setScreenOrientation(Context context, int orientation) {
		context.getSharedPreferences(Contants.SP_NAME.SETTING, Context.MODE_PRIVATE).edit()
				.putInt(Contants.LoginParams.ISLANDSCAPE, orientation).commit();
	}

	public static int getScreenOrientation(Context context) {
		return context.getSharedPreferences(Contants.SP_NAME.SETTING, Context.MODE_PRIVATE)
				.getInt(Contants.LoginParams.ISLANDSCAPE, 0);
	}
}
