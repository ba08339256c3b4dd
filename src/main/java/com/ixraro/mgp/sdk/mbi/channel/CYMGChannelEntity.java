package com.ixraro.mgp.sdk.mbi.channel;

import android.content.Context;
import android.os.Bundle;

/**
 * The context and parameters of one call that CYMGPlatform forwards to a channel.
 */
public class CYMGChannelEntity {
	private Context mContext;
	private Bundle bundle;

	public Context getmContext() {
		return mContext;
	}

	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}

	public Bundle getBundle() {
		return bundle;
	}

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}
}
