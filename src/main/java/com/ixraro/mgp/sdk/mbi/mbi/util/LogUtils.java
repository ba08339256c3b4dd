/*
 * Builds pipe-separated log records and appends them to one file per record type. Each record type
 * has a pair of methods: a first-line method for the header and a content method for the values in
 * the same order, so headers and rows line up column by column. printLog picks the directory,
 * writes the header only when the file is new, then writes the record. It logs and swallows any
 * exception. printLog is synchronized, so concurrent writers cannot interleave headers and rows.
 */
package com.ixraro.mgp.sdk.mbi.mbi.util;

import android.content.Context;
import android.os.Build;

import com.ixraro.mgp.sdk.mbi.mbi.constant.CMBIConstant;
import com.ixraro.mgp.sdk.mbi.mbi.constant.MBIConstant;
import com.ixraro.mgp.sdk.mbi.mbi.entity.MBIAccount;
import com.ixraro.mgp.sdk.mbi.mbi.log.MBILog;

import java.io.File;
import java.util.Date;

/**
 * 日志记录类: 每个日志文件第一行是字段名, 之后每行一条记录, 字段以"|"分隔
 * 
 */
public class LogUtils {

	/** MBILog实例 **/
	private static MBILog log = MBILog.getInstance();

	private static final String SEPARATOR = "|";

	/** 所有记录共有的字段 **/
	private static final String COMMON = "time|appkey|channelid|deviceid|os|osversion|model|sdkversion";

	/**
	 * The common fields plus the five MBIAccount fields, in the order getAccount appends them.
	 */
	private static final String ACCOUNT = COMMON + "|accountid|userid|roleid|gamerealm|level";

	/**
	 * 写一条日志: SD卡可写时写到SD卡目录, 否则写到内存目录; 目录不存在时重新创建, 新文件先写字段名
	 * @param context Context
	 * @param firstLine String 字段名
	 * @param content String 记录
	 * @param fileName String 文件名
	 */
	public static synchronized void printLog(Context context, String firstLine, String content, String fileName) {
		try {
			// Refreshes the paths first, because the log directory name may have been set after
			// DIR was first loaded.
			MBIConstant.DIR.update(context);
			String dir = MBIConstant.DIR.LOG_PATH_MEMORY_DIR_NEWMBI;
			if (SDCardUtils.isAvailable()) {
				String sdDir = MBIConstant.DIR.LOG_PATH_SDCARD_DIR_NEWMBI;
				if (!FileUtils.isExistDir(sdDir)) {
					FileUtils.createMemoryOrSDCardDir(context, sdDir);
				}
				// The SD card directory is used only if it exists after the create attempt and is
				// writable. Otherwise the record falls back to the memory directory.
				if (FileUtils.isExistDir(sdDir) && new File(sdDir).canWrite()) {
					dir = sdDir;
				}
			}
			if (!FileUtils.isExistDir(dir)) {
				FileUtils.createMemoryOrSDCardDir(context, dir);
			}
			File file = new File(dir, fileName);
			// The header is written only when the file is absent, so an existing file keeps its
			// first line and each call adds one record.
			if (!file.exists()) {
				FileUtils.write(file, firstLine);
			}
			FileUtils.write(file, content);
			log.d(fileName + ":" + content);
		} catch (Exception e) {
			log.e(e);
		}
	}

	public static String getActiveFirstLine() {
		return COMMON;
	}

	public static String getStartFirstLine() {
		return COMMON;
	}

	public static String getOnlineFirstLine() {
		return ACCOUNT;
	}

	public static String getLoginFirstLine() {
		return ACCOUNT;
	}

	public static String getRegisterFirstLine() {
		return ACCOUNT;
	}

	public static String getRegisterButFirstLine() {
		return COMMON;
	}

	public static String getLoginButFirstLine() {
		return COMMON;
	}

	public static String getRechargeButFirstLine() {
		return ACCOUNT;
	}

	/**
	 * The event headers extend COMMON with three fields that match the page, action or event id,
	 * and goodsid values of the content methods.
	 */
	public static String getEventFirstLine(Context context) {
		return COMMON + "|page|action|goodsid";
	}

	public static String getGameEventFirstLine(Context context) {
		return COMMON + "|page|eventid|goodsid";
	}

	public static String getActiveContent(Context context) {
		return getCommon(context);
	}

	public static String getStartContent(Context context) {
		return getCommon(context);
	}

	public static String getRegisterButContent(Context context) {
		return getCommon(context);
	}

	public static String getLoginButContent(Context context) {
		return getCommon(context);
	}

	public static String getOnlineContent(Context context, MBIAccount account) {
		return getAccount(context, account);
	}

	public static String getLoginContent(Context context, MBIAccount account) {
		return getAccount(context, account);
	}

	public static String getRegisterContent(Context context, MBIAccount account) {
		return getAccount(context, account);
	}

	public static String getRechargeButContent(Context context, MBIAccount account) {
		return getAccount(context, account);
	}

	public static String getEventContent(Context context, String page, String action, String goodsid) {
		return join(getCommon(context), page, action, goodsid);
	}

	public static String getGameEventContent(Context context, String page, String eventId, String goodsid) {
		return join(getCommon(context), page, eventId, goodsid);
	}

	/** 时间, 应用key, 渠道, 设备ID, 系统, 系统版本, 机型, SDK版本 **/
	private static String getCommon(Context context) {
		// Builds eight values in COMMON's order. The meta-data values come from the manifest, and
		// the time uses the device clock in a 24-hour pattern.
		return join(DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"),
				SystemUtils.getMetaDataValue(context, "CMBI_APP_KEY"),
				SystemUtils.getMetaDataValue(context, "CMBI_CHANNEL_ID"),
				SystemUtils.getDeviceId(context), CMBIConstant.OS, Build.VERSION.RELEASE, Build.MODEL,
				CMBIConstant.VERSION);
	}

	/** 账号未初始化(null)时账号字段为空 **/
	private static String getAccount(Context context, MBIAccount account) {
		if (account == null) {
			// A null account still yields five empty columns, so the row keeps the width of the
			// ACCOUNT header.
			return join(getCommon(context), null, null, null, null, null);
		}
		return join(getCommon(context), account.getAccountid(), account.getUserid(), account.getRoleid(),
				account.getGamerealm(), account.getLevel());
	}

	/**
	 * Joins the values with "|" and writes null as an empty string. For example, join("a", null,
	 * "b") gives "a||b".
	 */
	private static String join(String... values) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			if (i > 0) {
				sb.append(SEPARATOR);
			}
			sb.append(values[i] == null ? "" : values[i]);
		}
		return sb.toString();
	}
}
