package com.ixraro.mgp.sdk.mbi.mbi.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences处理类
 * 
 */
public class SPUtils {
	
	/**
	 * 保存SP数据,这是一个通用的方法
	 * @param context Context
	 * @param spName sp文件名的名称
	 * @param spMap 需要保存的map的内容
	 * @return boolean true成功 false失败
	 */
	private static boolean saveSP(Context context, String spName, Map<String, Object> spMap) {
		// 获取sp文件的对象
		SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
		// 获取编辑内容的对象
		SharedPreferences.Editor edit = sp.edit();
		// 遍历map数据，向SharedPreferences写入内容
		for (Map.Entry<String, Object> entry : spMap.entrySet()) {
			Object value = entry.getValue();
			if(value instanceof Integer) {
				edit.putInt(entry.getKey(), (Integer) value);
			} else if(value instanceof Float) {
				edit.putFloat(entry.getKey(), (Float) value);
			} else if(value instanceof Long) {
				edit.putLong(entry.getKey(), (Long) value);
			} else if(value instanceof Boolean) {
				edit.putBoolean(entry.getKey(), (Boolean) value);
			} else if(value instanceof String) {
				edit.putString(entry.getKey(), (String) value);
			}
		}
		// 提交内容
		return edit.commit();
	}
	
	/**
	 * 获取sp文件里的数据
	 * @param context Context
	 * @param spName sp文件名的名称
	 * @return 返回map的内容
	 */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> getSP(Context context, String spName) {
		// 读取SharedPreferences里的内容
		SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
		return (Map<String, Object>) sp.getAll();
	}
	
	/**
	 * 对mbi_sp这个文件进行操作,向里面写入激活日志发送状态的数据
	 * @param context Context
	 * @param value String
	 */
	public static void setActiveSP(Context context, String value) {
		// 封装了一个Map,这个里面保存的是需要保存的内容
		Map<String, Object> map = new HashMap<String, Object>();
		// 这里存入对这个激活sp的标识数据
		map.put("active", value);
		saveSP(context, "mbi_sp", map);
	}

	/**
	 * 获取激活日志发送状态的数据
	 * @param context Context
	 * @return String
	 */
	public static String getActiveSP(Context context) {
		String value = "";
		// 这里从保存的sp里面取出需要的值
		Map<String, Object> map = getSP(context, "mbi_sp");
		if (map != null && map.get("active") != null) {
			 value = (String) map.get("active");
			if (!TextUtils.isEmpty(value)) {
				return value;
			}
		}
		return value;
	}
	
	/**
	 * 对mbi_sp这个文件进行操作,向里面写入创建文件夹的标识
	 * @param context Context
	 * @param value String
	 */
	public static void setCreateDirSP(Context context, String value) {
		// 封装了一个Map,这个里面保存的是需要保存的内容
		Map<String, Object> map = new HashMap<String, Object>();
		// 这里存入创建文件夹的标识数据
		map.put("create_dir", value);
		saveSP(context, "mbi_sp", map);
	}
	
	/**
	 * 获取创建文件夹的信息
	 * @param context Context
	 * @return String
	 */
	public static String getCreateDirSP(Context context) {
		String value = "";
		// 这里从保存的sp里面取出需要的值
		Map<String, Object> map = getSP(context, "mbi_sp");
		if (map != null && map.get("create_dir") != null) {
			value =(String) map.get("create_dir");
			if (!TextUtils.isEmpty(value)) {
				return value;
			}
		}
		return value;
	}
}
