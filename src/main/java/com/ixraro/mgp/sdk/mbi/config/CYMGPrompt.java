/*
 * Defines the integer state codes reported to the game in callback results, grouped by hundreds
 * per feature (1xx pay, 2xx logout and account switch, 3xx login, 4xx init, 5xx account exit, 6xx
 * game exit, 7xx anti-addiction, 8xx goods list, 9xx SDK exit, plus 99 for a failed function), and
 * turns a code into its message text. The callback helper writes a code under "state_code" and the
 * text from getContentByCode under "message" in each json result it builds. Codes are plain int
 * constants, so any int can reach the lookup.
 */
package com.ixraro.mgp.sdk.mbi.config;

/**
 * Prompt message
 */
public class CYMGPrompt {

	/** 支付成功 */
	public static final int CODE_PAY_SUCCESS = 100;
	/** 支付失败 */
	public static final int CODE_PAY_FAILED = 101;
	/** 支付取消 */
	public static final int CODE_PAY_CANCEL = 102;
	/** 缺少参数 */
	public static final int CODE_EMPTY_PARAM = 103;
	/** 正在支付 */
	public static final int CODE_PAYING = 104;
	/** project key为空 */
	public static final int CODE_EMPTY_PRO_KEY = 106;
	/** 文件为空 */
	public static final int CODE_EMPTY_FILE = 107;

	/** 注销成功 */
	public static final int CODE_LOGOUT_SUCCESS = 200;
	/** 注销取消 */
	public static final int CODE_LOGOUT_CANCEL = 201;
	/** 注销失败 */
	public static final int CODE_LOGOUT_FAILED = 202;
	/** 切换账号 */
	public static final int CODE_CHANGE_USER = 203;
	/** 进入论坛 (注:360渠道专用) */
	public static final int CODE_QIHOO_ENTER_FORUM = 204;
	/** 关闭悬浮球 (注:360渠道专用) */
	public static final int CODE_QIHOO_CLOSE = 205;
	
	/** 登录成功 */
	public static final int CODE_LOGIN_SUCCESS = 300;
	/** 登录失败 */
	public static final int CODE_LOGIN_FAILED = 301;

	/** 初始化成功 */
	public static final int CODE_INIT_SUCCESS = 400;
	/** 初始化失败 */
	public static final int CODE_INIT_FAILED = 401;
	/** SDK还未初始化 */
	public static final int CODE_NOT_INIT = 402;

	/** 登出CYMG账号 */
	public static final int CODE_EXIT_ACCOUNT_SUCCESS = 501;
	/** 登出CYMG账号失败 */
	public static final int CODE_EXIT_ACCOUNT_FAILED = 502;

	/** 退出暂停 */
	public static final int CODE_EXIT_PAUSE = 601;
	/** 退出游戏 */
	public static final int CODE_EXIT_GAME = 602;

	/** 获取商品列表成功 */
	public static final int CODE_GET_GOODS_LIST_SUCCESS = 801;
	/** 获取商品列表失败 */
	public static final int CODE_GET_GOODS_LIST_FAILED = 802;

	/** 功能异常 */
	public static final int CODE_EXCEPTION = 99;

	/** 防沉迷无用户信息 */
	public static final int CODE_ADDICTION_NO_DATA = 701;
	/** 防沉迷：未成年 */
	public static final int CODE_ADDICTION_ILLEGAL = 702;
	/** 防沉迷：已成年 */
	public static final int CODE_ADDICTION_LEGAL = 703;

	/** 确认sdk退出 */
	public static final int CODE_EXIT_SDK_SUCCESS = 901;
	/** 取消sdk退出 */
	public static final int CODE_EXIT_SDK_CANCEL = 902;
	
	/** 需要登录 */
	public static final int CODE_NEED_LOGIN = 302;

	/**
	 * Maps a state code to its message with a switch over the constants, holding no state; for
	 * example, 300 matches CODE_LOGIN_SUCCESS and yields the login-success text.
	 */
	public static String getContentByCode(int code) {
		// Starts empty so that any code without a case, such as 106, 107, 204, 205, 302, 901, 902
		// or an unknown int, returns an empty message rather than null, and the json builders
		// still get a string for "message".
		String content = "";
		switch (code) {
		case CODE_PAY_SUCCESS:
			content = "支付成功";
			break;
		case CODE_PAY_FAILED:
			content = "支付失败";
			break;
		case CODE_PAYING:
			content = "正在支付";
			break;
		case CODE_PAY_CANCEL:
			content = "取消支付";
			break;
		case CODE_EMPTY_PARAM:
			content = "缺少参数";
			break;
		case CODE_LOGIN_SUCCESS:
			content = "登录成功";
			break;
		case CODE_LOGIN_FAILED:
			content = "登录失败";
			break;
		case CODE_INIT_SUCCESS:
			content = "初始化成功";
			break;
		case CODE_INIT_FAILED:
			content = "初始化失败";
			break;
		case CODE_LOGOUT_SUCCESS:
			content = "注销成功";
			break;
		case CODE_LOGOUT_CANCEL:
			content = "注销取消";
			break;
		case CODE_LOGOUT_FAILED:
			content = "注销失败";
			break;
		case CODE_CHANGE_USER:
			content = "切换账号";
			break;
		case CODE_NOT_INIT:
			content = "还未初始化";
			break;
		case CODE_EXIT_ACCOUNT_SUCCESS:
			content = "退出账号成功";
			break;
		case CODE_EXIT_ACCOUNT_FAILED:
			content = "退出账号失败";
			break;
		case CODE_EXIT_PAUSE:
			content = "退出暂停";
			break;
		case CODE_EXIT_GAME:
			content = "退出游戏";
			break;
		case CODE_ADDICTION_NO_DATA:
			content = "防沉迷：未查询到该用户信息";
			break;
		case CODE_ADDICTION_ILLEGAL:
			content = "防沉迷：该用户未成年";
			break;
		case CODE_ADDICTION_LEGAL:
			content = "防沉迷：该用户已成年";
			break;
		case CODE_GET_GOODS_LIST_SUCCESS:
			content = "成功获取支付商品列表";
			break;
		case CODE_GET_GOODS_LIST_FAILED:
			content = "获取商品列表失败";
			break;
		case CODE_EXCEPTION:
			content = "功能异常";
			break;
		// Unmatched codes leave content empty, so a new constant needs its own case here to carry
		// text.
		default:
			break;
		}
		return content;
	}

}
