/*
 * Writes user-interface events to the event log as records made of a page code, an action code and
 * an optional goods id. Each public helper maps one screen or button to fixed codes from
 * CMBIConstant and calls printEventLog. That method checks the Context and the log directory name
 * before LogUtils builds a header line and a content line and writes them. If a check fails,
 * nothing is built or written and only an error is logged. Every page constant is "0", so records
 * differ only by action code and goods id.
 */
package com.ixraro.mgp.sdk.mbi.mbi.manager;

import android.content.Context;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.mbi.mbi.constant.CMBIConstant;
import com.ixraro.mgp.sdk.mbi.mbi.log.MBILog;
import com.ixraro.mgp.sdk.mbi.mbi.util.LogUtils;

public class CMBILogManager {

	private static MBILog log = MBILog.getInstance();

	/**
	 * Returns false, after logging why, when context is null or MBIServiceManager.getLogDirName()
	 * returns null or an empty string, since TextUtils.isEmpty treats both the same.
	 */
	private static boolean check(Context context) {
		if (context == null) {
			log.e("printLog context is null");
			return false;
		} else if (TextUtils.isEmpty(MBIServiceManager.getLogDirName())) {
			log.e("MBIServiceManager.setLogDirName() is null");
			return false;
		}

		return true;
	}

	/**
	 * Only context and the log directory name are checked; page, action and goodsid go to LogUtils
	 * unchecked.
	 */
	public static void printEventLog(Context context, String page, String action, String goodsid) {
		if (!check(context)) {
			return;
		}
		// The header comes from getEventFirstLine and the body from getEventContent; the file name
		// is CMBIConstant.EVENT, so every helper in this class writes to event.log.
		LogUtils.printLog(context, LogUtils.getEventFirstLine(context), LogUtils.getEventContent(context, page, action, goodsid), CMBIConstant.EVENT);
	}

	/**
	 * 轮播页
	 * 
	 * @param context
	 */
	public static void page_A_Login(Context context) {
		// The page_* helpers pass a literal "0" with an empty action and goods id, so every page_*
		// helper writes an identical record whichever screen called it.
		printEventLog(context, "0", "", "");
	}

	/**
	 * 登陆注册页
	 * 
	 * @param context
	 */
	public static void page_A_Register(Context context) {
		printEventLog(context, "0", "", "");
	}

	/**
	 * 充值记录页
	 * 
	 * @param context
	 */
	public static void page_A_Goods(Context context) {
		printEventLog(context, "0", "", "");
	}

	/**
	 * 反馈查询页
	 * 
	 * @param context
	 */
	public static void page_A_Server(Context context) {
		printEventLog(context, "0", "", "");
	}

	/**
	 * 交易方式选择页
	 * 
	 * @param context
	 */
	public static void page_B_Payway1(Context context) {
		printEventLog(context, "0", "", "");
	}

	/**
	 * 充值账号确认页
	 * 
	 * @param context
	 */
	public static void page_B_Payway2(Context context) {
		printEventLog(context, "0", "", "");
	}

	/**
	 * 手机充值卡
	 * 
	 * @param context
	 */
	public static void page_B_PhoneCard(Context context) {
		printEventLog(context, "0", "", "");
	}

	/**
	 * 游戏点卡
	 * 
	 * @param context
	 */
	public static void page_B_GameCard(Context context) {
		printEventLog(context, "0", "", "");
	}

	/**
	 * 充值记录
	 * 
	 * @param context
	 */
	public static void page_B_RechargeRecord(Context context) {
		printEventLog(context, "0", "", "");
	}

	/**
	 * 反馈查询
	 * 
	 * @param context
	 */
	public static void page_B_FeedbackQuery(Context context) {
		printEventLog(context, "0", "", "");
	}

	/**
	 * 登陆
	 * 
	 * @param context
	 */
	public static void action_A_Login_Login(Context context) {
		// Action helpers differ only in the action code; page PA02 is used here and through the
		// Server helpers, and PA02 holds "0".
		printEventLog(context, CMBIConstant.Page.PA02, CMBIConstant.ActionLogin.LOGIN, "");
	}

	/**
	 * 一键注册
	 * 
	 * @param context
	 */
	public static void action_A_Login_OneKeyRegister(Context context) {
		printEventLog(context, CMBIConstant.Page.PA02, CMBIConstant.ActionLogin.ONE_KEY_REGISTER, "");
	}

	/**
	 * 微博
	 * 
	 * @param context
	 */
	public static void action_A_Login_SINA(Context context) {
		printEventLog(context, CMBIConstant.Page.PA02, CMBIConstant.ActionLogin.SINA, "");
	}

	/**
	 * QQ
	 * 
	 * @param context
	 */
	public static void action_A_Login_QQ(Context context) {
		printEventLog(context, CMBIConstant.Page.PA02, CMBIConstant.ActionLogin.QQ, "");
	}

	/**
	 * 忘记密码
	 * 
	 * @param context
	 */
	public static void action_A_Login_ForgetPswd(Context context) {
		printEventLog(context, CMBIConstant.Page.PA02, CMBIConstant.ActionLogin.FORGET_PSWD, "");
	}

	/**
	 * 关闭浮标
	 * 
	 * @param context
	 */
	public static void action_A_Login_Close(Context context) {
		printEventLog(context, CMBIConstant.Page.PA02, CMBIConstant.ActionLogin.CLOSE, "");
	}

	/**
	 * 切换账号
	 * 
	 * @param context
	 */
	public static void action_B_Login_Change(Context context) {
		// Despite the B prefix this uses page PA02 and ActionLogin.CHANGE ("MQH").
		printEventLog(context, CMBIConstant.Page.PA02, CMBIConstant.ActionLogin.CHANGE, "");
	}

	/**
	 * 用户注册
	 * 
	 * @param context
	 */
	public static void action_A_Register_UserRegister(Context context) {
		printEventLog(context, CMBIConstant.Page.PA02, CMBIConstant.ActionRegister.USER_REGISTER, "");
	}

	/**
	 * 手机注册
	 * 
	 * @param context
	 */
	public static void action_A_Register_PhoneRegister(Context context) {
		// PHONE_REGISTER is "MSJ", the same code as ActionPayWay2.PHONE_CARD, and both pages are
		// "0", so this record matches the one from action_B_Payway2_PhoneCard.
		printEventLog(context, CMBIConstant.Page.PA02, CMBIConstant.ActionRegister.PHONE_REGISTER, "");
	}

	/**
	 * 验证码
	 * 
	 * @param context
	 */
	public static void action_A_Register_AuthCode(Context context) {
		printEventLog(context, CMBIConstant.Page.PA02, CMBIConstant.ActionRegister.AUTH_CODE, "");
	}

	/**
	 * 进入游戏
	 * 
	 * @param context
	 */
	public static void action_A_Register_IntoGame(Context context) {
		// INTO_GAME is "MJR", equal to the literal used by action_B_OneKeyRegister_Login; with
		// equal pages the two records are the same.
		printEventLog(context, CMBIConstant.Page.PA02, CMBIConstant.ActionRegister.INTO_GAME, "");
	}

	/**
	 * 进入游戏
	 * 
	 * @param context
	 */
	public static void action_A_Register_IntoGame_2(Context context) {
		// Uses ZHUCE_GAME ("MZC"), which keeps it distinct from action_A_Register_IntoGame
		// ("MJR").
		printEventLog(context, CMBIConstant.Page.PA02, CMBIConstant.ActionRegister.ZHUCE_GAME, "");
	}

	/**
	 * 用户名点击
	 * 
	 * @param context
	 */
	public static void action_A_Register_UserEditText(Context context) {
		printEventLog(context, CMBIConstant.Page.PA02, CMBIConstant.ActionRegister.USER_EDITTEXT, "");
	}

	/**
	 * 返回
	 * 
	 * @param context
	 */
	public static void action_A_Register_Back(Context context) {
		// BACK is "MFH", the same code action_B_OneKeyRegister_Back writes.
		printEventLog(context, CMBIConstant.Page.PA02, CMBIConstant.ActionRegister.BACK, "");
	}

	/**
	 * 登陆
	 * 
	 * @param context
	 */
	public static void action_A_Register_Login(Context context) {
		// ActionRegister.LOGIN and ActionLogin.LOGIN are both "MDL", so this and
		// action_A_Login_Login write identical records.
		printEventLog(context, CMBIConstant.Page.PA02, CMBIConstant.ActionRegister.LOGIN, "");
	}

	/**
	 * 购买
	 * 
	 * @param context
	 */
	public static void action_A_Goods_Buy(Context context, String goodsId) {
		// The only helper that forwards a caller value into the goods id field; goodsId goes to
		// LogUtils as given, null included.
		printEventLog(context, CMBIConstant.Page.PA02, CMBIConstant.ActionGoods.BUY, goodsId);
	}

	/**
	 * 充值记录
	 * 
	 * @param context
	 */
	public static void action_A_Goods_RechargeRecord(Context context) {
		printEventLog(context, CMBIConstant.Page.PA02, CMBIConstant.ActionGoods.RECHARGE_RECORD, "");
	}

	/**
	 * 问题查询
	 * 
	 * @param context
	 */
	public static void action_A_Server_Question(Context context, String questionId) {
		printEventLog(context, CMBIConstant.Page.PA02, CMBIConstant.ActionServer.QUESTION, "");
	}

	/**
	 * 意见反馈
	 * 
	 * @param context
	 */
	public static void action_A_Server_Feedback(Context context) {
		printEventLog(context, CMBIConstant.Page.PA02, CMBIConstant.ActionServer.FEEDBACK, "");
	}

	/**
	 * IM
	 * 
	 * @param context
	 */
	public static void action_A_Server_IM(Context context) {
		printEventLog(context, CMBIConstant.Page.PA02, CMBIConstant.ActionServer.IM, "");
	}

	/**
	 * 电话
	 * 
	 * @param context
	 */
	public static void action_A_Server_TEL(Context context) {
		printEventLog(context, CMBIConstant.Page.PA02, CMBIConstant.ActionServer.TEL, "");
	}

	/**
	 * 论坛
	 * 
	 * @param context
	 */
	public static void action_A_Server_BBS(Context context) {
		printEventLog(context, CMBIConstant.Page.PA02, CMBIConstant.ActionServer.BBS, "");
	}

	/**
	 * 进入游戏
	 * 
	 * @param context
	 */
	public static void action_B_OneKeyRegister_Login(Context context) {
		// The literals "MJR" and "MFH" match ActionOneKeyRegister.LOGIN and BACK; editing those
		// constants will not change these two records.
		printEventLog(context, CMBIConstant.Page.PB01, "MJR", "");
	}

	/**
	 * 返回
	 * 
	 * @param context
	 */
	public static void action_B_OneKeyRegister_Back(Context context) {
		printEventLog(context, CMBIConstant.Page.PB01, "MFH", "");
	}

	/**
	 * MDO
	 * 
	 * @param context
	 */
	public static void action_B_Payway1_MDO(Context context) {
		// All action_B_* wrappers except action_B_Login_Change use page PB01.
		printEventLog(context, CMBIConstant.Page.PB01, CMBIConstant.ActionPayWay1.MDO, "");
	}

	/**
	 * 支付宝Wap
	 * 
	 * @param context
	 */
	public static void action_B_Payway1_AlipayWap(Context context) {
		// Payway1 helpers each write one of six distinct ActionPayWay1 codes, so these records
		// stay distinguishable from one another.
		printEventLog(context, CMBIConstant.Page.PB01, CMBIConstant.ActionPayWay1.ALIPAY_WAP, "");
	}

	/**
	 * 支付宝SY
	 * 
	 * @param context
	 */
	public static void action_B_Payway1_AlipaySY(Context context) {
		printEventLog(context, CMBIConstant.Page.PB01, CMBIConstant.ActionPayWay1.ALIPAY_SY, "");
	}

	/**
	 * 银联
	 * 
	 * @param context
	 */
	public static void action_B_Payway1_UPPay(Context context) {
		printEventLog(context, CMBIConstant.Page.PB01, CMBIConstant.ActionPayWay1.UPPAY, "");
	}

	/**
	 * 财付通
	 * 
	 * @param context
	 */
	public static void action_B_Payway1_CFTPay(Context context) {
		printEventLog(context, CMBIConstant.Page.PB01, CMBIConstant.ActionPayWay1.CFTPAY, "");
	}

	/**
	 * MO9
	 * 
	 * @param context
	 */
	public static void action_B_Payway1_MO9(Context context) {
		printEventLog(context, CMBIConstant.Page.PB01, CMBIConstant.ActionPayWay1.MO9, "");
	}

	/**
	 * action_B_Payway2_PhoneCard
	 * 
	 * @param context
	 */
	public static void action_B_Payway2_PhoneCard(Context context) {
		printEventLog(context, CMBIConstant.Page.PB01, CMBIConstant.ActionPayWay2.PHONE_CARD, "");
	}

	/**
	 * action_B_Payway2_GameCard
	 * 
	 * @param context
	 */
	public static void action_B_Payway2_GameCard(Context context) {
		// GAME_CARD is "MYX", a code no other helper here writes.
		printEventLog(context, CMBIConstant.Page.PB01, CMBIConstant.ActionPayWay2.GAME_CARD, "");
	}

	/**
	 * action_B_PhoneCard_Select
	 * 
	 * @param context
	 */
	public static void action_B_PhoneCard_Select(Context context, String savePayId) {
		// ActionPhoneCard and ActionGameCard share SELECT "MLX" and PAY "MZF", so phone-card and
		// game-card selection and payment records cannot be told apart in the log.
		printEventLog(context, CMBIConstant.Page.PB01, CMBIConstant.ActionPhoneCard.SELECT, "");
	}

	/**
	 * action_B_PhoneCard_Pay
	 * 
	 * @param context
	 */
	public static void action_B_PhoneCard_Pay(Context context) {
		printEventLog(context, CMBIConstant.Page.PB01, CMBIConstant.ActionPhoneCard.PAY, "");
	}

	/**
	 * action_B_GameCard_Select
	 * 
	 * @param context
	 */
	public static void action_B_GameCard_Select(Context context, String savePayId) {
		// Writes "MLX" like action_B_PhoneCard_Select, leaving the goods id empty.
		printEventLog(context, CMBIConstant.Page.PB01, CMBIConstant.ActionGameCard.SELECT, "");
	}

	/**
	 * action_B_GameCard_Pay
	 * 
	 * @param context
	 */
	public static void action_B_GameCard_Pay(Context context) {
		// Same record as action_B_PhoneCard_Pay, since both use page "0" and action "MZF".
		printEventLog(context, CMBIConstant.Page.PB01, CMBIConstant.ActionGameCard.PAY, "");
	}

}
