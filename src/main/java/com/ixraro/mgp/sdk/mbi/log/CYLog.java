/*
 * A process-wide logger created eagerly in a static field, so getInstance needs no locking. Every
 * message is tagged CYMG and passed through String.valueOf, so null prints as "null". e(Throwable)
 * also logs the stack trace.
 */
package com.ixraro.mgp.sdk.mbi.log;

import android.util.Log;

import com.ixraro.mgp.sdk.mbi.config.SDKConfig;

/**
 * SDK 日志. 调试和信息日志只在 SDKConfig.DEBUG 时输出, 错误日志总是输出.
 */
public class CYLog {

	private static final String TAG = "CYMG";

	private static CYLog instance = new CYLog();

	private CYLog() {
	}

	public static CYLog getInstance() {
		return instance;
	}

	public void d(String msg) {
		if (SDKConfig.DEBUG) {
			Log.d(TAG, String.valueOf(msg));
		}
	}

	public void i(String msg) {
		if (SDKConfig.DEBUG) {
			Log.i(TAG, String.valueOf(msg));
		}
	}

	public void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public void e(Throwable e) {
		Log.e(TAG, String.valueOf(e), e);
	}
}
