package com.ixraro.mgp.sdk.mbi.image;

import android.content.Context;

/**
 * The SDK's image loader, created once when the platform starts.
 */
public class MGPImageLoader {

	private static MGPImageLoader instance;

	private MGPImageLoader(Context context) {
	}

	public static synchronized MGPImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new MGPImageLoader(context);
		}
		return instance;
	}
}
