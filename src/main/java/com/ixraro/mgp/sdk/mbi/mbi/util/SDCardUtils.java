/*
 * Thin wrappers over Environment that report whether external storage is mounted read-write and
 * return its root path.
 */
package com.ixraro.mgp.sdk.mbi.mbi.util;

import android.os.Environment;

/**
 * SD卡处理类
 * 
 */

public class SDCardUtils {

	/**
	 * 判断SD卡是否可用
	 * @return boolean
	 */
	public static boolean isAvailable() {
		// 判断SD卡是否可用
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	/**
	 * 获取SD卡路径
	 * @return String
	 */
	public static String getSDcardPath() {
		// 获取SD卡对应的存储目录
		String sdDir = Environment.getExternalStorageDirectory().getAbsolutePath();
		return sdDir;
	}
}
