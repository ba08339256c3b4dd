package com.ixraro.mgp.sdk.mbi.platform;

import android.content.Context;

import com.ixraro.mgp.sdk.mbi.account.id.AccResource;
import com.ixraro.mgp.sdk.mbi.channel.CYMGChannel;
import com.ixraro.mgp.sdk.mbi.channel.impl.CYMGCYImpl;
import com.ixraro.mgp.sdk.mbi.channel.impl.CYMGUCImpl;
import com.ixraro.mgp.sdk.mbi.config.HttpContants;

/**
 * Picks the channel for a CYMG_CHANNEL_ID and keeps it, so that later calls (CYMGPayHelper's doPay)
 * reach the same instance.
 */
public class CYMGChannelHelper {
	private static CYMGChannel sChannel;
	private static String sChannelID;

	/**
	 * UC id (mgp_channel_UC) gives the UC adapter, the own id (mgp_channel_cy) the own channel; any
	 * other id gives null. A null id throws, which init reports as 99.
	 */
	public static CYMGChannel getChannel(Context context, String channelID) {
		HttpContants.init(context);
		if (sChannel == null || !channelID.equals(sChannelID)) {
			AccResource res = AccResource.getInstance(context);
			if (channelID.equals(context.getString(res.mgp_channel_UC))) {
				sChannel = new CYMGUCImpl();
			} else if (channelID.equals(context.getString(res.mgp_channel_cy))) {
				sChannel = new CYMGCYImpl();
			} else {
				sChannel = null;
			}
			sChannelID = channelID;
		}
		return sChannel;
	}

	/** The channel picked last, or null before init. */
	public static CYMGChannel getChannel() {
		return sChannel;
	}
}
