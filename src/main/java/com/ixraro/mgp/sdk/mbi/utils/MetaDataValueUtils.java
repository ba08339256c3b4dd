/*
 * Reads values from the host application's manifest meta-data; each getter passes one fixed key to
 * getMetaData. Most keys come from Contants, while the WeChat and version keys are written inline.
 * Each call asks the package manager again, so nothing is cached. A missing key, a missing
 * meta-data block, or an unknown package all give null.
 */
package com.ixraro.mgp.sdk.mbi.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ixraro.mgp.sdk.mbi.config.Contants;

/**
 * Reads the application's manifest meta-data. Numeric values (channel ids, UC ids) are stored by
 * the package manager as numbers, so every value is returned as its text.
 */
public class MetaDataValueUtils {

	/** The raw meta-data value as text, or null when the key is absent. */
	public static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// A manifest without any meta-data and one without this key both give null.
			if (ai.metaData == null || ai.metaData.get(key) == null) {
				return null;
			}
			// String.valueOf turns a stored number into its text, e.g. an Integer 1001 becomes
			// "1001", and a boolean becomes "true" or "false".
			return String.valueOf(ai.metaData.get(key));
		} catch (PackageManager.NameNotFoundException e) {
			// Only reached if the app's own package name is not found.
			return null;
		}
	}

	public static String getChannelID(Context context) {
		return getMetaData(context, Contants.KEY_CHANNEL_ID);
	}

	public static String getAppKey(Context context) {
		return getMetaData(context, Contants.KEY_APPKEY);
	}

	public static String getAppSecret(Context context) {
		return getMetaData(context, Contants.KEY_APPSECRET);
	}

	public static String getCMBIChannelID(Context context) {
		return getMetaData(context, Contants.KEY_CMBI_CHANNEL_ID);
	}

	public static String getUcCPID(Context context) {
		return getMetaData(context, Contants.KEY_APP_CPID_UC);
	}

	public static String getUcGAMEID(Context context) {
		return getMetaData(context, Contants.KEY_APP_GAMEID_UC);
	}

	public static String getUcSERVERID(Context context) {
		return getMetaData(context, Contants.KEY_APP_SERVERID_UC);
	}

	public static String getUcAPIKEY(Context context) {
		return getMetaData(context, Contants.KEY_APP_APIKEY_UC);
	}

	public static String getQQAppId(Context context) {
		return getMetaData(context, Contants.KEY_QQ_APPID);
	}

	public static String getSinaAppKey(Context context) {
		return getMetaData(context, Contants.KEY_SINA_APPKEY);
	}

	public static String getSinaAppSecret(Context context) {
		return getMetaData(context, Contants.KEY_SINA_APPSECRET);
	}

	/**
	 * The WeChat keys are literal names, not Contants fields.
	 */
	public static String getWeixinAppId(Context context) {
		return getMetaData(context, "CYMG_WEIXIN_APP_ID");
	}

	public static String getWeixinAppKey(Context context) {
		return getMetaData(context, "CYMG_WEIXIN_APP_KEY");
	}

	public static String getWeixinAppSecret(Context context) {
		return getMetaData(context, "CYMG_WEIXIN_APP_SECRET");
	}

	/** The SDK's version, the meta-data CYMG_SDK_VERSION. */
	public static String getVersion(Context context) {
		return getMetaData(context, "CYMG_SDK_VERSION");
	}
}
