package com.ixraro.mgp.sdk.mbi.mbi.constant;

/**
 * Log file names, plus the page and action codes written into event records.
 */
public class CMBIConstant {

	/**
	 * Not final and empty by default. Readers see an empty string until something assigns it.
	 */
	public static String VERSION = "";
	
	public static final String OS = "android";

	/**
	 * Suffix shared by the event files: EVENT is "event.log" and GAME_EVENT is "gameevent.log".
	 */
	public static final String LOG_FILE_ENDS = ".log";
	public static final String EVENT = "event" + LOG_FILE_ENDS;

	public static final String GAME_EVENT = "gameevent" + LOG_FILE_ENDS;

	/**
	 *	页面事件(PA01,PA02...)
	 */
	public static class Page {

		/**
		 * Every page code here is "0", so in records built from these the action code is the only
		 * distinguishing field.
		 */
		public final static String PA01 = "0";//轮播页

		public final static String PA02 = "0";//登陆注册页

		public final static String PA03 = "0";//充值记录页

		public final static String PA04 = "0";//反馈查询页

		public final static String PB01 = "0";//一键注册页

		public final static String PB02 = "0";//交易方式选择页

		public final static String PB03 = "0";//面值选择页

		public final static String PB04 = "0";//充值账号确认页

		public final static String PB05 = "0";//充值结果页

		public final static String PB06 = "0";//计费点页面

		public final static String PB07 = "0";//绑定信息页面

	}

	/**
	 *	页面事件：page_A_Login
	 */
	public static class ActionLogin {
		/**
		 * Action codes are three-letter strings and are unique only within their group. "MDL" also
		 * appears in ActionRegister, "MJR" and "MFH" in ActionOneKeyRegister.
		 */
		public final static String LOGIN = "MDL";//登陆

		public final static String ONE_KEY_REGISTER = "MKS";//一键注册

		public final static String SINA = "MWB";//XL

		public final static String QQ = "MQQ";//QQ

		public final static String FORGET_PSWD = "MWJ";//忘记密码

		public final static String CLOSE = "MGB";//关闭浮标

		public final static String CHANGE = "MQH";// 切换账号
	}

	/**
	 *	页面事件：page_A_Register
	 */
	public static class ActionRegister {
		public final static String USER_REGISTER = "MYH";//用户注册

		public final static String PHONE_REGISTER = "MSJ";//手机注册

		public final static String AUTH_CODE = "MYZ";//验证码

		public final static String INTO_GAME = "MJR";//进入游戏（注册）

		public final static String ZHUCE_GAME = "MZC";//注册进入游戏

		public final static String USER_EDITTEXT = "MZH";//帐号输入框

		public final static String BACK = "MFH";//返回至一，二级界面（注册）

		public final static String LOGIN = "MDL";// 登陆
	}

	/**
	 *	页面事件：page_A_Goods
	 */
	public static class ActionGoods {
		public final static String BUY = "MGM";//购买

		public final static String RECHARGE_RECORD = "MJL";//充值记录

	}

	/**
	 *	页面事件：page_A_Server
	 */
	public static class ActionServer {
		public final static String FEEDBACK = "MFK";//意见反馈

		public final static String IM = "MIM";//IM

		public final static String QUESTION = "MWT";//问题查询

		public final static String TEL = "MDH";//电话

		public final static String BBS = "MLT";//论坛

	}

	/**
	 *	页面事件：page_B_OneKeyRegister
	 */
	public static class ActionOneKeyRegister {
		/**
		 * Same values as ActionRegister.INTO_GAME and BACK. CMBILogManager passes these codes as
		 * literals, so changing them here has no effect there.
		 */
		public final static String LOGIN = "MJR";//一键注册进入游戏

		public final static String BACK = "MFH";//返回
	}

	/**
	 *	页面事件：page_B_Payway1
	 */
	public static class ActionPayWay1 {

		public final static String MDO = "MDX";// MDO

		public final static String ALIPAY_WAP = "MWY";// 支付宝WAP

		public final static String ALIPAY_SY = "MSY";// 支付宝SY

		public final static String UPPAY = "MYL";// 银联

		public final static String CFTPAY = "MCF";// 财付通

		public final static String MO9 = "MMO";// MO9

	}

	/**
	 *	页面事件：page_B_Payway2
	 */
	public static class ActionPayWay2 {

		/**
		 * "MSJ" equals ActionRegister.PHONE_REGISTER.
		 */
		public final static String PHONE_CARD = "MSJ";// 手机充值卡

		public final static String GAME_CARD = "MYX";// 游戏点卡

	}

	/**
	 *	页面事件：action_B_PhoneCard系列
	 */
	public static class ActionPhoneCard {

		/**
		 * ActionPhoneCard and ActionGameCard use identical codes, so records built from them carry
		 * the same action value.
		 */
		public final static String SELECT = "MLX";// 选择

		public final static String PAY = "MZF";// 支付

	}

	/**
	 *	页面事件：action_B_GameCard系列
	 */
	public static class ActionGameCard {

		public final static String SELECT = "MLX";// 选择

		public final static String PAY = "MZF";// 支付

	}

}
