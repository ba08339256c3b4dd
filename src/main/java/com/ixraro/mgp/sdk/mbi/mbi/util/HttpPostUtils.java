/*
 * Builds a multipart/form-data body by hand and streams it over HttpURLConnection. Each text
 * parameter becomes one part, and each file becomes a part with its bytes copied raw. A closing
 * boundary ends the body. The response body is read only on HTTP 200. copy is package-visible and
 * is shared with UploadUtils for zipping.
 */
package com.ixraro.mgp.sdk.mbi.mbi.util;

import com.ixraro.mgp.sdk.mbi.mbi.log.MBILog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * HTTP POST(multipart/form-data)上传类
 * 
 */
public class HttpPostUtils {

	/** MBILog实例 **/
	private static MBILog log = MBILog.getInstance();

	private static final String LINE_END = "\r\n";

	/**
	 * 同步上传文本参数和文件
	 * @param url String
	 * @param params Map 文本参数
	 * @param files Map 表单字段名和文件
	 * @return String 服务器返回(HTTP 200), 其他状态码返回"not200", 连接失败返回null
	 */
	public static String httpPostFile(String url, Map<String, String> params, Map<String, File> files) {
		// The boundary is built from the current time, so each request gets a new separator. It
		// must match the boundary sent in the Content-Type header below.
		String boundary = "----MBI" + System.currentTimeMillis();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			OutputStream out = conn.getOutputStream();
			for (Map.Entry<String, String> param : params.entrySet()) {
				out.write(("--" + boundary + LINE_END + "Content-Disposition: form-data; name=\"" + param.getKey() + "\""
						+ LINE_END + LINE_END + param.getValue() + LINE_END).getBytes("UTF-8"));
			}
			for (Map.Entry<String, File> file : files.entrySet()) {
				out.write(("--" + boundary + LINE_END + "Content-Disposition: form-data; name=\"" + file.getKey()
						+ "\"; filename=\"" + file.getValue().getName() + "\"" + LINE_END
						+ "Content-Type: application/octet-stream" + LINE_END + LINE_END).getBytes("UTF-8"));
				InputStream in = new FileInputStream(file.getValue());
				try {
					copy(in, out);
				} finally {
					in.close();
				}
				out.write(LINE_END.getBytes("UTF-8"));
			}
			// The closing boundary ends with two extra dashes. Without it, the server cannot tell
			// that the last part has ended.
			out.write(("--" + boundary + "--" + LINE_END).getBytes("UTF-8"));
			out.close();
			// getResponseCode sends the request and waits for the reply. Any status other than 200
			// yields "not200", and no body is read.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "not200";
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			InputStream in = conn.getInputStream();
			try {
				copy(in, body);
			} finally {
				in.close();
			}
			return body.toString("UTF-8");
		} catch (IOException e) {
			log.e(e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[4096];
		int len;
		// read returns -1 at the end of the stream. The > 0 test also stops on a zero-byte read,
		// which a blocking stream does not return for a non-empty buffer.
		while ((len = in.read(buffer)) > 0) {
			out.write(buffer, 0, len);
		}
	}
}
