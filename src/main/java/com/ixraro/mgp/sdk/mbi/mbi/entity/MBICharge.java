package com.ixraro.mgp.sdk.mbi.mbi.entity;

/**
 * Process-wide holder kept for the deprecated MBILogManager.mCharge field; its print method no longer writes.
 */
public class MBICharge {

	private static MBICharge instance = null;

	private MBICharge() {
	}

	public static MBICharge getInstance() {
		if (instance == null) {
			instance = new MBICharge();
		}
		return instance;
	}
}
