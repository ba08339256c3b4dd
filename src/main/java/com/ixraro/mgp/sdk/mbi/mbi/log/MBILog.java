/*
 * A lazily created logger behind a synchronized getInstance, so all threads share one instance.
 * Messages are tagged MBI and passed through String.valueOf. Errors always print, and e(Throwable)
 * adds the stack trace.
 */
package com.ixraro.mgp.sdk.mbi.mbi.log;

import android.util.Log;

import com.ixraro.mgp.sdk.mbi.mbi.manager.MBIServiceManager;

/**
 * MBI日志类, 调试模式(MBIServiceManager.isDebug)下才输出调试信息
 * 
 */
public class MBILog {
	private static final String TAG = "MBI";

	private static MBILog instance = null;

	private MBILog() {
	}

	public static synchronized MBILog getInstance() {
		if (instance == null) {
			instance = new MBILog();
		}
		return instance;
	}

	public void d(String msg) {
		if (MBIServiceManager.isDebug) {
			Log.d(TAG, String.valueOf(msg));
		}
	}

	public void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public void e(Throwable e) {
		Log.e(TAG, String.valueOf(e), e);
	}
}
