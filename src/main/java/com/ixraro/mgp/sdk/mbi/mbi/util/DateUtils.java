package com.ixraro.mgp.sdk.mbi.mbi.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期处理类
 * 
 */
public class DateUtils {

	/**
	 * 按格式格式化日期
	 * @param date Date
	 * @param pattern String 如yyyyMMddHHmm
	 * @return String
	 */
	public static String formatDate(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.US).format(date);
	}
}
