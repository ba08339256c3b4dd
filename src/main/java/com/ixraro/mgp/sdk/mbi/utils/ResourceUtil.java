/*
 * Singleton that finds resource ids by name and type in the host app's package through
 * Resources.getIdentifier, so the SDK code has no generated R fields; each typed getter fixes the
 * type.
 */
package com.ixraro.mgp.sdk.mbi.utils;

import android.content.Context;

/**
 * Looks resource ids up by name and type in the host app's package (0 for an unknown name).
 */
public class ResourceUtil {

	private static ResourceUtil instance;

	private Context mContext;

	private ResourceUtil(Context context) {
		// Keeps the application context, so the singleton does not hold on to the Activity that
		// created it.
		mContext = context.getApplicationContext();
	}

	/**
	 * Synchronized so only one instance is ever created; the context passed to later calls is
	 * ignored.
	 */
	public static synchronized ResourceUtil getInstance(Context context) {
		if (instance == null) {
			instance = new ResourceUtil(context);
		}
		return instance;
	}

	private int getIdentifier(String name, String type) {
		return mContext.getResources().getIdentifier(name, type, mContext.getPackageName());
	}

	public int getLayoutId(String name) {
		return getIdentifier(name, "layout");
	}

	public int getId(String name) {
		return getIdentifier(name, "id");
	}

	public int getStringId(String name) {
		return getIdentifier(name, "string");
	}

	public int getDrawableId(String name) {
		return getIdentifier(name, "drawable");
	}

	public int getArrayId(String name) {
		return getIdentifier(name, "array");
	}

	public int getStyleId(String name) {
		return getIdentifier(name, "style");
	}

	public int getColorId(String name) {
		return getIdentifier(name, "color");
	}

	public int getDimenId(String name) {
		return getIdentifier(name, "dimen");
	}
}
