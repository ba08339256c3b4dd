/*
 * Device helpers for MBI. It checks whether the app is in the foreground through ActivityManager.
 * The device id and manifest meta-data lookups delegate to the SDK's own utilities, so MBI logs
 * use the same values.
 */
package com.ixraro.mgp.sdk.mbi.mbi.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import com.ixraro.mgp.sdk.mbi.utils.MetaDataValueUtils;

import java.util.List;

/**
 * 系统信息类
 * 
 */
public class SystemUtils {

	/**
	 * 判断APP是否在前台
	 * @param context Context
	 * @return boolean
	 */
	public static boolean isAppOnForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		for (RunningAppProcessInfo process : processes) {
			// Matches the process whose name equals the package name. The first match decides, and
			// only IMPORTANCE_FOREGROUND counts as foreground.
			if (context.getPackageName().equals(process.processName)) {
				return process.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return false;
	}

	/**
	 * 获取设备ID, 与SDK登录注册用的设备ID相同
	 * @param context Context
	 * @return String
	 */
	public static String getDeviceId(Context context) {
		return com.ixraro.mgp.sdk.mbi.utils.SystemUtils.getDeviceId(context);
	}

	/**
	 * 获取AndroidManifest.xml里application的meta-data值
	 * @param context Context
	 * @param key String
	 * @return String
	 */
	public static String getMetaDataValue(Context context, String key) {
		return MetaDataValueUtils.getMetaData(context, key);
	}
}
