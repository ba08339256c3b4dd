package com.ixraro.mgp.sdk.mbi.platform;

import android.content.Context;

/**
 * What the game hands to CYMGPlatform.init: its Activity (the UC channel needs an Activity) and the
 * screen orientation (ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE = 6, SENSOR_PORTRAIT = 7).
 */
public class CYMGPlatformConfiguration {
	private Context mContext;
	private int mScreenOrientation;

	public CYMGPlatformConfiguration(Context context, int screenOrientation) {
		this.mContext = context;
		this.mScreenOrientation = screenOrientation;
	}

	public Context getmContext() {
		return mContext;
	}

	public int getmScreenOrientation() {
		return mScreenOrientation;
	}
}
