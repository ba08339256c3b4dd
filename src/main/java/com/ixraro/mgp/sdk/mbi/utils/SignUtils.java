package com.ixraro.mgp.sdk.mbi.utils;

import android.content.Context;

import java.security.MessageDigest;

/**
 * Gateway request signature: the lower-case MD5 hex of the payload followed by the app secret
 * (meta-data CYMG_APP_SECRET).
 */
public class SignUtils {

	public static String createGatewaySign(Context context, String payload) throws Exception {
		String secret = MetaDataValueUtils.getAppSecret(context);
		return digestHex("MD5", (payload + (secret == null ? "" : secret)).getBytes("UTF-8"));
	}

	/** The lower-case hex of the data's digest by this algorithm (MD5, SHA-1). */
	public static String digestHex(String algorithm, byte[] data) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance(algorithm).digest(data)) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}
}
