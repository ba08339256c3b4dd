package com.ixraro.mgp.sdk.mbi.mbi.entity;

/**
 * Process-wide holder kept for the deprecated MBILogManager.mRole field; its print method no longer writes.
 */
public class MBIRole {

	private static MBIRole instance = null;

	private MBIRole() {
	}

	public static MBIRole getInstance() {
		if (instance == null) {
			instance = new MBIRole();
		}
		return instance;
	}
}
