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
		return md5Hex(payload + (secret == null ? "" : secret));
	}

	private static String md5Hex(String s) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
