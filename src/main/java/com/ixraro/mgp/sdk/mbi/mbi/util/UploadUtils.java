/*
 * sendLog runs sendDir on the memory log directory and then on the SD card log directory. Any
 * error stops the remaining steps, is logged and is not rethrown. Each sendDir moves or appends
 * the matching files into ForZip. It deletes old zips, zips every matching file there into one
 * archive, and starts SendThread. So the upload runs on its own thread after sendLog returns.
 */
package com.ixraro.mgp.sdk.mbi.mbi.util;

import android.content.Context;

import com.ixraro.mgp.sdk.mbi.mbi.constant.CMBIConstant;
import com.ixraro.mgp.sdk.mbi.mbi.constant.MBIConstant;
import com.ixraro.mgp.sdk.mbi.mbi.log.MBILog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 日志上传类: 把日志目录里的.log文件移到"目录+ForZip"里, 打成zip包由SendThread上传;
 * 上传成功后ForZip目录被删除, 失败时文件留到下次一起上传
 * 
 */
public class UploadUtils {

	/** MBILog实例 **/
	private static MBILog log = MBILog.getInstance();

	/**
	 * 上传内存目录和SD卡目录的日志
	 * @param context Context
	 */
	public static synchronized void sendLog(Context context) {
		try {
			MBIConstant.DIR.update(context);
			sendDir(context, MBIConstant.DIR.LOG_PATH_MEMORY_DIR_NEWMBI);
			sendDir(context, MBIConstant.DIR.LOG_PATH_SDCARD_DIR_NEWMBI);
		} catch (Exception e) {
			log.e(e);
		}
	}

	private static void sendDir(Context context, String dir) throws IOException {
		// ForZip sits beside dir, named by appending to dir's path; for example, a directory X
		// gets XForZip.
		File forZip = new File(dir + "ForZip");
		ArrayList<File> list = FileUtils.refreshFileList(dir);
		if (list != null) {
			for (File file : FileUtils.getAssignFileList(list, CMBIConstant.LOG_FILE_ENDS)) {
				forZip.mkdirs();
				File target = new File(forZip, file.getName());
				if (target.exists()) {
					// 上次上传失败留下的同名文件: 追加记录(去掉字段名那一行)
					String text = FileUtils.read(file.getPath());
					// Skips past the first CRLF to drop the header, so "h\r\nr1\r\n" appends
					// "r1\r\n". With no CRLF, indexOf gives -1 and substring(1) drops only the
					// first character.
					FileUtils.writeSingleLine(target, text.substring(text.indexOf("\r\n") + 2));
					file.delete();
				} else {
					FileUtils.changeFileName(file.getPath(), target.getPath());
				}
			}
		}
		ArrayList<File> forZipList = FileUtils.refreshFileList(forZip.getPath());
		if (forZipList == null) {
			return;
		}
		// 上次失败留下的zip包不再发送, 重新打包
		for (File file : FileUtils.getAssignFileList(forZipList, ".zip")) {
			file.delete();
		}
		ArrayList<File> logs = FileUtils.getAssignFileList(forZipList, CMBIConstant.LOG_FILE_ENDS);
		if (logs.isEmpty()) {
			return;
		}
		// The zip is created inside ForZip, so the next run's .zip cleanup removes it if ForZip is
		// still there.
		File zip = new File(forZip, FileUtils.getZipName(context));
		zip(logs, zip);
		Map<String, File> files = new HashMap<String, File>();
		files.put(zip.getName(), zip);
		new SendThread(dir, files).start();
	}

	private static void zip(ArrayList<File> files, File zip) throws IOException {
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		try {
			for (File file : files) {
				out.putNextEntry(new ZipEntry(file.getName()));
				InputStream in = new FileInputStream(file);
				try {
					HttpPostUtils.copy(in, out);
				} finally {
					in.close();
				}
				out.closeEntry();
			}
		} finally {
			out.close();
		}
	}
}
