package com.ixraro.mgp.sdk.mbi.config;

import android.content.Context;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.mbi.utils.MetaDataValueUtils;

/**
 * The SDK gateway's addresses. The base URL is the manifest meta-data CYMG_GATEWAY_URL, read by
 * init; each constant below is a path under it, handed to getURL.
 */
public class HttpContants {
	public static final String KEY_GATEWAY_URL = "CYMG_GATEWAY_URL";

	private static String sBaseUrl = "http://gateway.example:8090/";

	public static final String USER_LOGIN = "user/login";
	public static final String USER_REGISTER = "user/register";
	public static final String USER_REGISTER_AND_LOGIN_REGISTER = "user/registerAndLogin";
	public static final String USER_AUTO_CREATE_CN_REGISTER = "user/autoCreateCn";
	public static final String TEL_REGIST = "user/telRegister";
	public static final String GET_VALIDATE_NUM = "user/captcha";
	public static final String MAIL_REGIST = "user/mailRegister";
	public static final String PAYMENT_GOODS = "pay/goods";
	public static final String ORDER_CREATE = "pay/createOrder";
	public static final String ORDER_LIST = "pay/orders";
	public static final String TENPAY = "pay/tenpay";
	public static final String WEIXIN_TOKEN = "pay/weixinToken";
	public static final String WEIXIN_SIGN = "pay/weixinSign";
	public static final String WORK_ORDER_TYPE = "cs/workOrderTypes";
	public static final String WORK_ORDER_LIST = "cs/workOrders";
	public static final String WORK_ORDER_IMPORT = "cs/workOrderImport";

	/** Web pages opened in the browser or a WebView. */
	public static String FORGET_PASSWORD = getURL("web/forgetPassword");
	public static String CYOU_PROTOCOL = getURL("web/protocol");

	/** Reads the gateway's base URL from the manifest; the default stays when the key is absent. */
	public static void init(Context context) {
		String url = MetaDataValueUtils.getMetaData(context, KEY_GATEWAY_URL);
		if (!TextUtils.isEmpty(url)) {
			sBaseUrl = url.endsWith("/") ? url : url + "/";
			FORGET_PASSWORD = getURL("web/forgetPassword");
			CYOU_PROTOCOL = getURL("web/protocol");
		}
	}

	public static String getURL(String path) {
		return sBaseUrl + path;
	}

	public static String getUCNotifyUrl() {
		return getURL("notify/uc");
	}

	public static String getTenpayNotifyUrl() {
		return getURL("notify/tenpay");
	}

	public static String getTenpayCallBackUrl() {
		return getURL("pay/tenpayCallback");
	}

	public static String getWeixinPayReturnUrl() {
		return getURL("notify/weixin");
	}
}
