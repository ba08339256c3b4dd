package com.ixraro.mgp.sdk.mbi.mbi.entity;

/**
 * Process-wide holder kept for the deprecated MBILogManager.mDuration field; its print method no longer writes.
 */
public class MBIDuration {

	private static MBIDuration instance = null;

	private MBIDuration() {
	}

	public static MBIDuration getInstance() {
		if (instance == null) {
			instance = new MBIDuration();
		}
		return instance;
	}
}
