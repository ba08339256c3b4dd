/*
 * Helpers for the Weixin pay path: a blocking HTTP POST of a JSON body, the device's IP address,
 * and hex digests through SignUtils. Failures are logged and turned into null rather than thrown.
 */
package com.ixraro.mgp.sdk.mbi.pay.weixin;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.ixraro.mgp.sdk.mbi.log.CYLog;
import com.ixraro.mgp.sdk.mbi.utils.NetWorkUtils;
import com.ixraro.mgp.sdk.mbi.utils.SignUtils;

/**
 * 微信支付用到的工具：HTTP POST、本机IP、摘要。
 */
public class Util {

	private static CYLog log = CYLog.getInstance();

	/** POST请求，返回应答内容；失败时返回null */
	public static byte[] httpPost(String url, String body) {
		// Declared outside the try so that finally can disconnect on every path, including the
		// early returns. The whole exchange runs on the calling thread and blocks it.
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// With ten-second connect and read limits, a stalled server makes the call return null
			// once a timeout fires.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				log.e("httpPost status " + conn.getResponseCode());
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[1024];
			// Reads 1 KB chunks until end of stream, so a body of any size is collected whole.
			for (int n; (n = in.read(b)) != -1;) {
				buf.write(b, 0, n);
			}
			in.close();
			return buf.toByteArray();
		} catch (Exception e) {
			log.e(e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** 小写十六进制的摘要 */
	static String digest(String algorithm, byte[] data) {
		try {
			return SignUtils.digestHex(algorithm, data);
		} catch (Exception e) {
			log.e(e);
			return null;
		}
	}

	public static class IpAddress {
		/** 第一个非回环的IPv4地址，没有时为127.0.0.1 */
		public static String getPhoneIp() {
			String ip = NetWorkUtils.getLocalIpAddress(null);
			return ip.isEmpty() ? "127.0.0.1" : ip;
		}
	}

	public static class MD5 {
		public static String getMessageDigest(byte[] buffer) {
			// Returns null when the digest fails, because digest logs and swallows the error.
			return digest("MD5", buffer);
		}
	}
}
