/*
 * Static helpers for log files: creating the internal and external log directories, renaming,
 * deleting trees, listing and filtering files, appending text and reading a whole file.
 * createMemoryAndSDCardDir also stores the create_dir preference through SPUtils, which MBIService
 * reads to decide whether to set up directories. getZipName builds archive names from the current
 * minute and an app key read from manifest meta-data.
 */
package com.ixraro.mgp.sdk.mbi.mbi.util;

import android.content.Context;

import com.ixraro.mgp.sdk.mbi.mbi.constant.MBIConstant;
import com.ixraro.mgp.sdk.mbi.mbi.log.MBILog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.util.EncodingUtils;

/**
 * 文件处理类
 * 
 */

public class FileUtils {

	/** MBILog实例 **/
	private static MBILog log = MBILog.getInstance();

	/**
	 * 创建内存目录
	 * @param memoryPath String 内存路径
	 * @return boolean
	 */
	public static boolean createMemoryDir(String memoryPath) {
		boolean mkOk = false;
		// 先判断目录是否存在
		File file = new File(memoryPath);
		// Returns false both when the directory already exists and when creation fails; the
		// callers shown here ignore the result.
		if (!file.isDirectory()) {
			// 创建目录及所有上级目录
			mkOk = file.mkdirs();
			// 创建失败再次创建
			if (!mkOk) {
				mkOk = file.mkdirs();
			}
		}
		return mkOk;
	}

	/**
	 * 创建SD卡目录
	 * @param SDCardPath String SD卡路径
	 * @return boolean
	 */
	public static boolean createSDCardDir(String SDCardPath) {
		boolean mkOk = false;
		// 判断SD卡是否可用
		if (SDCardUtils.isAvailable()) {
			// 先判断目录是否存在
			File file = new File(SDCardPath);
			// Nothing is created and false is returned when external storage is not mounted.
			if (!file.isDirectory()) {
				// 创建目录及所有上级目录
				mkOk = file.mkdirs();
				// 创建失败再次创建
				if (!mkOk) {
					mkOk = file.mkdirs();
				}
			}
		}
		return mkOk;
	}
	
	/**
	 * 创建内存和SD卡目录
	 */
	public static void createMemoryAndSDCardDir(Context context, String memoryPath, String SDCardPath) {
		// 创建内存目录
		FileUtils.createMemoryDir(memoryPath);
		// 创建SD卡目录
		FileUtils.createSDCardDir(SDCardPath);
		// The flag is stored whatever the two results above were, so MBIService will not run the
		// setup again.
		SPUtils.setCreateDirSP(context, "succeed");
		log.d("createDir");
	}
	
	// 根据路径创建内存目录或SD卡目录
	public static void createMemoryOrSDCardDir(Context context, String Path) {
		// 创建内存目录或SD卡目录
		if(MBIConstant.DIR.LOG_PATH_MEMORY_DIR_NEWMBI.equals(Path)) {
			// Any other path only logs.
			FileUtils.createMemoryDir(Path);
		} else if(MBIConstant.DIR.LOG_PATH_SDCARD_DIR_NEWMBI.equals(Path)) {
			FileUtils.createSDCardDir(Path);
		}
		log.d("new createDir");
	}
	
	// 更改文件名称
	public static void changeFileName(String oldNamePath, String newNamePath) {
		File oldFile = new File(oldNamePath);
		File newFile = new File(newNamePath);
		oldFile.renameTo(newFile);
	}
	
	/**
	 * 获取Zip包名称
	 * @param context
	 * @return String Zip包名称
	 */
	public static String getZipName(Context context) {
		// 格式化时间
		String date = DateUtils.formatDate(new Date(), "yyyyMMddHHmm");
		// 拼接成zip包名称
		StringBuffer sb = new StringBuffer();
		// With app key K this gives MBI001_K_<yyyyMMddHHmm>_v1.4.zip; two calls in the same minute
		// give the same name.
		sb.append("MBI001").append("_")
		.append(SystemUtils.getMetaDataValue(context, "CMBI_APP_KEY")).append("_")
		.append(date).append("_")
		.append("v1.4").append(".zip");
		return sb.toString();
	}
	
	/**
	 * 递归删除文件
	 * 如果是文件，则直接删除；
	 * 如果是文件夹目录，则将所有文件遍历一遍，删除所有文件，然后删除本文件夹
	 * @param file File
	 */
	public static void RecursionDeleteFile(File file) {
		// 文件
		if(file.isFile()) {
			// A plain file is deleted and the method returns without logging.
			file.delete();
			return;
		} 
		// 文件夹目录 
		if(file.isDirectory()) {
			File[] childFile = file.listFiles();
			// listFiles returns null on an I/O error; that case is handled like an empty
			// directory.
			if(childFile == null || childFile.length == 0) {
				file.delete();
				return;
			}
			for (File f : childFile) {
				RecursionDeleteFile(f);
			}
			// Children go first because File.delete does not remove a non-empty directory.
			file.delete();
		}
		// Reached after a directory is processed, and also for a path that is neither file nor
		// directory, which is left alone.
		log.d("deleteFile");
	}
	
	/**
	 * 判断指定文件夹是否存在
	 * @param path 文件路径
	 * @return 判断指定文件夹是否存在
	 */
	public static boolean isExistDir(String path) {
		File dir = new File(path);
		return dir.exists() && dir.isDirectory() ? true : false;
	}
	
	/**
	 * 扫描指定目录下的文件
	 * @param path
	 * @return
	 */
	public static ArrayList<File> refreshFileList(String path) {
		ArrayList<File> filelist = new ArrayList<File>();
		File dir = new File(path);
		File[] files = dir.listFiles();
		// Returns null for a path that cannot be listed; for subdirectories the loop below skips
		// that null.
		if (files == null) {
			return null;
		}
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				// 判断是文件还是文件夹
				ArrayList<File> sub = refreshFileList(files[i].getAbsolutePath());
				if (sub != null) {
					filelist.addAll(sub);
				}
				continue;
			} else {
				filelist.add(files[i]);
			}
		}
		return filelist;
	}

	/**
	 * 传入文件后缀，筛选指定的文件
	 * @param filelist
	 * @param ends
	 * @return
	 */
	public static ArrayList<File> getAssignFileList(ArrayList<File> filelist, String ends) {
		ArrayList<File> list = new ArrayList<File>();
		for (int i = 0; i < filelist.size(); i++) {
			// Only the file name is lowercased, so ends must be lowercase to match: ".zip" matches
			// A.ZIP, but ".ZIP" matches nothing.
			if (filelist.get(i).getName().toLowerCase().endsWith(ends)) {
				list.add(filelist.get(i));
			}
		}
		return list;
	}
	
	/**
	 * 将内容写入file
	 *
	 * @param params
	 * @param writeFile
	 */
	public static void write(File writeFile, String params) {
		FileWriter mFileWriter = null;
		try {
			// true opens in append mode; each call adds the text plus CRLF and creates the file if
			// its parent directory exists.
			mFileWriter = new FileWriter(writeFile, true);
			mFileWriter.write(params + "\r\n");
		} catch (IOException e) {
			log.e(e);
		} finally {
			if (mFileWriter != null) {
				try {
					mFileWriter.close();
				} catch (IOException e) {
					log.e(e);
				}
			}
		}
	}
	
	/**
	 * 将内容写入file（不换行）
	 * @param writeFile
	 * @param params
	 */
	public static void writeSingleLine(File writeFile, String params) {
		FileWriter mFileWriter = null;
		try {
			mFileWriter = new FileWriter(writeFile, true);
			// Appends with no line terminator, so consecutive calls run together on one line.
			mFileWriter.write(params);
		} catch (IOException e) {
			log.e(e);
		} finally {
			if (mFileWriter != null) {
				try {
					mFileWriter.close();
				} catch (IOException e) {
					log.e(e);
				}
			}
		}
	}
	
	/**
	 * 读取文件
	 *
	 * @param fileName
	 * @return String
	 */
	public static String read(String fileName) {
		String res = "";
		File file = new File(fileName);
		try (FileInputStream fin = new FileInputStream(file)) {
			// available() is taken as the file size, so the file is read into one buffer in a
			// single read; any IOException leaves the empty string.
			int length = fin.available();
			byte[] buffer = new byte[length];
			fin.read(buffer);
			res = EncodingUtils.getString(buffer, "UTF-8");
		} catch (IOException e) {
			log.e(e);
		}
		return res;
	}
}
