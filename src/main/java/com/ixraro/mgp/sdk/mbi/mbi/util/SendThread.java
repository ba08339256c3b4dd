/*
 * Background thread that posts a map of files to an upload endpoint with project MBI001. When the
 * JSON reply reports success, it deletes the directory named by dir followed by ForZip. A null,
 * empty or "not200" reply counts as a failure. Any exception, including a malformed reply, ends
 * the thread after the stack trace is printed.
 */
package com.ixraro.mgp.sdk.mbi.mbi.util;

import com.ixraro.mgp.sdk.mbi.mbi.log.MBILog;
import com.ixraro.mgp.sdk.mbi.mbi.manager.MBIServiceManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 发送日志线程类
 * 
 */
class SendThread extends Thread {
	/** MBILog实例 **/
	private MBILog log = MBILog.getInstance();
	/** 用户要发送的目录 **/
	private String dir;
	/** 将文件集合的方式传递过来的 **/
	private Map<String, File> files;
	/** 用户将要打包的Zip包的目录 **/
	private String forZipDir;

	/**
	 * SendThread构造方法
	 * @param dir
	 * @param files
	 */
	public SendThread(String dir, Map<String, File> files) {
		SendThread.this.dir = dir;
		this.files = files;
	}

	/**
	 * 运行
	 */
	@Override
	public void run() {
		try {
			// 接口地址
			String url = "";
			// Both branches assign the same endpoint; only the log line differs.
			if (MBIServiceManager.isDebug) {
				url = "http://upload.example:81/AppServer/UploadFileServlet";
				log.d("debug_url");
			} else {
				url = "http://upload.example:81/AppServer/UploadFileServlet";
				log.d("release_url");
			}
			boolean retry = true;
			int times = 0;
			// Derived by suffix: dir /a/logs gives /a/logsForZip, the folder deleted after a
			// successful upload.
			forZipDir = dir + "ForZip";
			Map<String, String> param = new HashMap<String, String>();
			param.put("project", "MBI001");
			// times < 1 allows exactly one attempt, because any failure raises times to 1 and
			// success clears retry.
			while (retry && times < 1) {
				String result = HttpPostUtils.httpPostFile(url, param, files);
				log.d("updata_result:" + result);
				if (result == null || "".equals(result) || "not200".equals(result)) {
					log.d("updata_failure");
					times++;
				} else {
					JSONObject obj = new JSONObject(result);
					// 状态码
					boolean success = obj.getBoolean("success");
					// 判断发送状态
					if (success) {
						log.d("updata_success");
						deleteFile();
						retry = false;
					} else {
						log.d("updata_failure");
						times++;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除文件
	 */
	private void deleteFile() {
		File forZip = new File(forZipDir);
		FileUtils.RecursionDeleteFile(forZip);
	}

}
