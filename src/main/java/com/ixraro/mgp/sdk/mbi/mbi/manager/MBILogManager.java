/*
 * Writes one record per call to a named log file for each tracked kind of event, such as
 * active.log, login.log or gameevent.log. Each active writer passes the same check on Context and
 * log directory name, then has LogUtils build a header and a content line for its own file. init()
 * must run first for the writers that take an account, since mAccount stays null until then.
 * Deprecated writers only print a debug line.
 */
package com.ixraro.mgp.sdk.mbi.mbi.manager;

import android.content.Context;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.mbi.mbi.constant.CMBIConstant;
import com.ixraro.mgp.sdk.mbi.mbi.entity.MBIAccount;
import com.ixraro.mgp.sdk.mbi.mbi.entity.MBICharge;
import com.ixraro.mgp.sdk.mbi.mbi.entity.MBIDuration;
import com.ixraro.mgp.sdk.mbi.mbi.entity.MBIItem;
import com.ixraro.mgp.sdk.mbi.mbi.entity.MBIRole;
import com.ixraro.mgp.sdk.mbi.mbi.log.MBILog;
import com.ixraro.mgp.sdk.mbi.mbi.util.LogUtils;

public class MBILogManager {

	public static boolean isInit = false;

	public static MBIAccount mAccount;
	@Deprecated
	public static MBIRole mRole;
	@Deprecated
	public static MBIItem mItem;
	@Deprecated
	public static MBICharge mCharge;
	@Deprecated
	public static MBIDuration mDuration;

	private static MBILog log = MBILog.getInstance();

	/**
	 * Must run before printOnlineLog, printLoginLog, printRegisterLog and printRechargeButLog,
	 * which hand mAccount to LogUtils and would otherwise hand it null.
	 */
	public static void init() {
		mAccount = MBIAccount.getInstance();
		mCharge = MBICharge.getInstance();
		mDuration = MBIDuration.getInstance();
		mItem = MBIItem.getInstance();
		mRole = MBIRole.getInstance();

		isInit = true;
	}

	/**
	 * Same rule as CMBILogManager.check: false when context is null or the log directory name is
	 * null or empty.
	 */
	private static boolean check(Context context) {
		if (context == null) {
			log.e("printLog context is null");
			return false;
		} else if (TextUtils.isEmpty(MBIServiceManager.getLogDirName())) {
			log.e("MBIServiceManager.setLogDirName() is null");
			return false;
		}

		return true;
	}

	public static void printActiveLog(Context context) {
		if (!check(context)) {
			return;
		}

		// File names are literals here, unlike the CMBIConstant names used for events; renaming a
		// file means editing the string.
		LogUtils.printLog(context, LogUtils.getActiveFirstLine(), LogUtils.getActiveContent(context), "active.log");
	}

	public static void printStartLog(Context context) {
		if (!check(context)) {
			return;
		}

		LogUtils.printLog(context, LogUtils.getStartFirstLine(), LogUtils.getStartContent(context), "start.log");
	}

	public static void printSDKStartLog(Context context) {
		if (!check(context)) {
			return;
		}

		// Start and SDK start share the header and content builders and differ only in the target
		// file, start.log versus sdkstart.log.
		LogUtils.printLog(context, LogUtils.getStartFirstLine(), LogUtils.getStartContent(context), "sdkstart.log");
	}

	/**
	 * Writes no file and skips check, so a null Context is accepted here.
	 */
	@Deprecated
	public static void printUpgradeLog(Context context) {
		log.d("printUpgradeLog is Deprecated");
	}

	public static void printOnlineLog(Context context) {
		if (!check(context)) {
			return;
		}

		LogUtils.printLog(context, LogUtils.getOnlineFirstLine(), LogUtils.getOnlineContent(context, mAccount), "online.log");
	}

	public static void printLoginLog(Context context) {
		if (!check(context)) {
			return;
		}

		LogUtils.printLog(context, LogUtils.getLoginFirstLine(), LogUtils.getLoginContent(context, mAccount), "login.log");
	}

	public static void printRegisterLog(Context context) {
		if (!check(context)) {
			return;
		}

		LogUtils.printLog(context, LogUtils.getRegisterFirstLine(), LogUtils.getRegisterContent(context, mAccount), "register.log");
	}

	public static void printRegisterButLog(Context context) {
		if (!check(context)) {
			return;
		}

		LogUtils.printLog(context, LogUtils.getRegisterButFirstLine(), LogUtils.getRegisterButContent(context), "registerbut.log");
	}

	public static void printLoginButLog(Context context) {
		if (!check(context)) {
			return;
		}

		LogUtils.printLog(context, LogUtils.getLoginButFirstLine(), LogUtils.getLoginButContent(context), "loginbut.log");
	}

	@Deprecated
	public static void printRechargeLog(Context context) {
		log.d("printRechargeLog is Deprecated");
	}

	public static void printRechargeButLog(Context context) {
		if (!check(context)) {
			return;
		}

		LogUtils.printLog(context, LogUtils.getRechargeButFirstLine(), LogUtils.getRechargeButContent(context, mAccount), "rechargebut.log");
	}

	@Deprecated
	public static void printItemBuyLog(Context context) {
		log.d("printItemBuyLog is Deprecated");
	}

	@Deprecated
	public static void printItemUseLog(Context context) {
		log.d("printItemUseLog is Deprecated");
	}

	@Deprecated
	public static void printDurationLog(Context context) {
		log.d("printDurationLog is Deprecated");
	}

	public static void printGameEventLog(Context context, String eventID) {
		if (!check(context)) {
			return;
		}

		// Game events go to gameevent.log with an empty page and goods id, unlike CMBILogManager,
		// whose records carry page "0".
		LogUtils.printLog(context, LogUtils.getGameEventFirstLine(context), LogUtils.getGameEventContent(context, "", eventID, ""),
				CMBIConstant.GAME_EVENT);
	}

}
