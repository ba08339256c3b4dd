/*
 * Holds the four log directory paths as mutable statics. The static block fills them from
 * MBIServiceManager's activity the first time DIR is used. If that activity is null, update
 * returns at once and the paths stay null until update is called with a real Context. Each update
 * rebuilds all four paths from the current files and SD card roots.
 */
package com.ixraro.mgp.sdk.mbi.mbi.constant;

import android.content.Context;

import com.ixraro.mgp.sdk.mbi.mbi.manager.MBIServiceManager;
import com.ixraro.mgp.sdk.mbi.mbi.util.SDCardUtils;

import java.io.File;

/**
 * MBI常量
 * 
 */
public class MBIConstant {

	/**
	 * 日志目录: 内存目录(应用files目录)和SD卡目录, 新目录以log目录名称(MBIServiceManager.getLogDirName())命名,
	 * 旧版本的目录名为mbi
	 */
	public static class DIR {
		public static String LOG_PATH_MEMORY_DIR;
		public static String LOG_PATH_SDCARD_DIR;
		public static String LOG_PATH_MEMORY_DIR_NEWMBI;
		public static String LOG_PATH_SDCARD_DIR_NEWMBI;

		static {
			update(MBIServiceManager.getActivity());
		}

		/**
		 * 按当前的log目录名称重新计算目录(两个初始化入口都可以设置目录名称), 写日志和上传前调用
		 * @param context Context
		 */
		public static void update(Context context) {
			if (context == null) {
				return;
			}
			String memory = context.getFilesDir().getAbsolutePath() + File.separator;
			String sdcard = SDCardUtils.getSDcardPath() + File.separator;
			LOG_PATH_MEMORY_DIR = memory + "mbi";
			LOG_PATH_SDCARD_DIR = sdcard + "mbi";
			LOG_PATH_MEMORY_DIR_NEWMBI = memory + MBIServiceManager.getLogDirName();
			LOG_PATH_SDCARD_DIR_NEWMBI = sdcard + MBIServiceManager.getLogDirName();
		}
	}
}
