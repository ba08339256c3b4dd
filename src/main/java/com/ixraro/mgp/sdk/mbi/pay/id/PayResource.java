/*
 * Holds the integer ids of the payment screens' layouts, views, strings, drawables and one array,
 * resolved at runtime from their resource names through ResourceUtil. getInstance builds one
 * process-wide instance on its first call, and the constructor then runs init. init fills every
 * public field by passing the field's own name to a helper that picks the ResourceUtil lookup for
 * that resource type. Adapters, the payment activity and its fragments then read the fields
 * directly, for example inflating mgp_payment or calling findViewById with mgp_title_tv.
 */
package com.ixraro.mgp.sdk.mbi.pay.id;

import android.content.Context;

import com.ixraro.mgp.sdk.mbi.utils.ResourceUtil;

/**
 * 支付界面的资源id，运行时通过ResourceUtil按名称查找（与CtsResource相同的方式）。
 * 字段名即资源名，每个字段按其资源类型查找。
 */
public class PayResource {
	/**
	 * volatile makes the fully built instance visible to other threads once the double-checked
	 * lock in getInstance publishes it.
	 */
	private static volatile PayResource instance = null;
	/**
	 * Set in the constructor before init runs, and every getResourceIDBy helper reads it.
	 */
	private ResourceUtil mResourceUtil;
	/**
	 * The constructor calls init only while this is false.
	 */
	private boolean mHadInit = false;

	/**
	 * Only the context passed on the first call is used to resolve ids. Later calls ignore their
	 * argument and return the cached object.
	 */
	public static PayResource getInstance(Context context) {
		// This fast path is unsynchronized, so after the first build callers return without taking
		// the class lock.
		if (PayResource.instance == null) {
			synchronized (PayResource.class) {
				// Checked a second time inside the lock, so two threads that both passed the first
				// check still build only one instance.
				if (PayResource.instance == null) {
					PayResource.instance = new PayResource(context);
				}
			}
		}
		return PayResource.instance;
	}

	private PayResource(Context context) {
		// Must come before init, because every lookup helper reads mResourceUtil.
		mResourceUtil = ResourceUtil.getInstance(context);
		if (!mHadInit) {
			init(context);
		}
	}

	/** 支付Activity */
	public int mgp_payment_activity;
	public int mgp_payment_fragment_container;

	/** 支付首页 */
	public int mgp_payment;
	public int mgp_payment_tenpay_btn;
	public int mgp_payment_weixin_btn;
	public int mgp_payment_recharge_center_btn;
	/**
	 * This is a string id, not a view id. It is used as a format string with the price as its
	 * argument, both in OrderAdapter and in CYMGPaymentFragment.
	 */
	public int mgp_payment_goods_price;
	public int mgp_payment_weixin_unsupported;

	/** 商品条目 */
	public int cymg_payment_item_iv;
	public int cymg_payment_item_price_tv;
	public int cymg_payment_item_name_tv;

	/** 标题栏 */
	public int payment_title;
	public int mgp_title_left_ibtn;
	public int mgp_title_tv;
	public int mgp_title_right_btn;
	public int mgp_title_right_imgbtn;
	public int mgp_title_tv_payment_way;

	/** 充值中心 */
	public int mgp_payment_recharge_center;
	public int mgp_payment_recharge_center_title;
	public int mgp_recharge_center_lv;
	public int mgp_recharge_center_tip;
	public int mgp_title_tv_charge_center;
	public int mgp_payment_charge_center_info2;
	public int mgp_payment_charge_center_mobile;
	public int mgp_payment_charge_center_mobile_info;
	public int mgp_payment_charge_center_game;
	public int mgp_payment_charge_center_game_info;
	/**
	 * These two are drawable ids, not view ids, and init resolves them with getDrawableId.
	 */
	public int mgp_payment_way_phone_card;
	public int mgp_payment_way_game_card;
	public int mgp_recharge_center_item;
	public int mgp_recharge_center_item_iv;
	public int mgp_recharge_center_item_type_tv;
	public int mgp_recharge_center_item_info_tv;

	/** 支付结果 */
	public int mgp_payment_way_card_prompt;
	public int mgp_payment_way_card_prompt_title;
	public int mgp_payment_way_card_txt_title;
	public int mgp_payment_way_card_prompt_btn;
	public int mgp_payment_way_card_prompt_TextView1;
	public int mgp_payment_way_card_prompt_TextView2;
	public int mgp_pay_success_title;
	/**
	 * The only array resource here, resolved with getArrayId.
	 */
	public int mgp_pay_result_txt;

	/** 充值记录 */
	public int mgp_charge_recorder;
	public int mgp_charge_recorder_lv;
	public int mgp_charge_empty_ll;
	public int mgp_charge_recorder_line;
	public int mgp_charge_recorder_empty_ll;
	public int mgp_charge_recorder_empty_iv;
	public int mgp_charge_recorder_net_error;
	public int mgp_payment_tv_payrecord;
	public int mgp_charge_recorder_item;
	public int mgp_charge_item_name_tv;
	public int mgp_charge_item_price_tv;
	public int mgp_charge_item_date_tv;
	public int mgp_charge_item_state_tv;
	public int mgp_onlineserver_feedback_server_tel;
	public int mgp_onlineserver_feedback_server_tel_error;
	public int mgp_feedback_refresh_nodata_text;
	public int mgp_net_error_hint;
	public int mgp_drop_down_list_footer_default_text;

	/** 财付通 */
	public int mgp_tenpay;
	public int mgp_tenpay_wv;
	public int mgp_tenpay_error_ll;
	public int mgp_net_error_refresh_btn_id;

	/**
	 * Each assignment passes the field's own name as the resource name. Renaming a field or its
	 * resource alone therefore breaks only at runtime, and what a missing name yields depends on
	 * ResourceUtil.
	 */
	public void init(Context context) {
		// Layout ids go through getResourceIDByLayout and view ids through getResourceIDById.
		// Using the wrong helper searches for the name under the wrong resource type.
		mgp_payment_activity = this.getResourceIDByLayout("mgp_payment_activity");
		mgp_payment_fragment_container = this.getResourceIDById("mgp_payment_fragment_container");

		mgp_payment = this.getResourceIDByLayout("mgp_payment");
		mgp_payment_tenpay_btn = this.getResourceIDById("mgp_payment_tenpay_btn");
		mgp_payment_weixin_btn = this.getResourceIDById("mgp_payment_weixin_btn");
		mgp_payment_recharge_center_btn = this.getResourceIDById("mgp_payment_recharge_center_btn");
		mgp_payment_goods_price = this.getResourceIDByString("mgp_payment_goods_price");
		mgp_payment_weixin_unsupported = this.getResourceIDByString("mgp_payment_weixin_unsupported");

		cymg_payment_item_iv = this.getResourceIDById("cymg_payment_item_iv");
		cymg_payment_item_price_tv = this.getResourceIDById("cymg_payment_item_price_tv");
		cymg_payment_item_name_tv = this.getResourceIDById("cymg_payment_item_name_tv");

		payment_title = this.getResourceIDById("payment_title");
		mgp_title_left_ibtn = this.getResourceIDById("mgp_title_left_ibtn");
		mgp_title_tv = this.getResourceIDById("mgp_title_tv");
		mgp_title_right_btn = this.getResourceIDById("mgp_title_right_btn");
		mgp_title_right_imgbtn = this.getResourceIDById("mgp_title_right_imgbtn");
		// Grouped with the title bar ids but resolved as a string, since the payment fragment sets
		// it as the title text.
		mgp_title_tv_payment_way = this.getResourceIDByString("mgp_title_tv_payment_way");

		mgp_payment_recharge_center = this.getResourceIDByLayout("mgp_payment_recharge_center");
		mgp_payment_recharge_center_title = this.getResourceIDById("mgp_payment_recharge_center_title");
		mgp_recharge_center_lv = this.getResourceIDById("mgp_recharge_center_lv");
		mgp_recharge_center_tip = this.getResourceIDById("mgp_recharge_center_tip");
		mgp_title_tv_charge_center = this.getResourceIDByString("mgp_title_tv_charge_center");
		mgp_payment_charge_center_info2 = this.getResourceIDByString("mgp_payment_charge_center_info2");
		mgp_payment_charge_center_mobile = this.getResourceIDByString("mgp_payment_charge_center_mobile");
		mgp_payment_charge_center_mobile_info = this.getResourceIDByString("mgp_payment_charge_center_mobile_info");
		mgp_payment_charge_center_game = this.getResourceIDByString("mgp_payment_charge_center_game");
		mgp_payment_charge_center_game_info = this.getResourceIDByString("mgp_payment_charge_center_game_info");
		// Drawables for the recharge center, resolved by drawable type rather than as views.
		mgp_payment_way_phone_card = this.getResourceIDByDrawable("mgp_payment_way_phone_card");
		mgp_payment_way_game_card = this.getResourceIDByDrawable("mgp_payment_way_game_card");
		mgp_recharge_center_item = this.getResourceIDByLayout("mgp_recharge_center_item");
		mgp_recharge_center_item_iv = this.getResourceIDById("mgp_recharge_center_item_iv");
		mgp_recharge_center_item_type_tv = this.getResourceIDById("mgp_recharge_center_item_type_tv");
		mgp_recharge_center_item_info_tv = this.getResourceIDById("mgp_recharge_center_item_info_tv");

		mgp_payment_way_card_prompt = this.getResourceIDByLayout("mgp_payment_way_card_prompt");
		mgp_payment_way_card_prompt_title = this.getResourceIDById("mgp_payment_way_card_prompt_title");
		mgp_payment_way_card_txt_title = this.getResourceIDById("mgp_payment_way_card_txt_title");
		mgp_payment_way_card_prompt_btn = this.getResourceIDById("mgp_payment_way_card_prompt_btn");
		mgp_payment_way_card_prompt_TextView1 = this.getResourceIDById("mgp_payment_way_card_prompt_TextView1");
		mgp_payment_way_card_prompt_TextView2 = this.getResourceIDById("mgp_payment_way_card_prompt_TextView2");
		mgp_pay_success_title = this.getResourceIDByString("mgp_pay_success_title");
		// Resolved as an array, unlike every other field.
		mgp_pay_result_txt = this.getResourceIDByArray("mgp_pay_result_txt");

		mgp_charge_recorder = this.getResourceIDByLayout("mgp_charge_recorder");
		mgp_charge_recorder_lv = this.getResourceIDById("mgp_charge_recorder_lv");
		mgp_charge_empty_ll = this.getResourceIDById("mgp_charge_empty_ll");
		mgp_charge_recorder_line = this.getResourceIDById("mgp_charge_recorder_line");
		mgp_charge_recorder_empty_ll = this.getResourceIDById("mgp_charge_recorder_empty_ll");
		mgp_charge_recorder_empty_iv = this.getResourceIDById("mgp_charge_recorder_empty_iv");
		mgp_charge_recorder_net_error = this.getResourceIDById("mgp_charge_recorder_net_error");
		mgp_payment_tv_payrecord = this.getResourceIDByString("mgp_payment_tv_payrecord");
		mgp_charge_recorder_item = this.getResourceIDByLayout("mgp_charge_recorder_item");
		mgp_charge_item_name_tv = this.getResourceIDById("mgp_charge_item_name_tv");
		mgp_charge_item_price_tv = this.getResourceIDById("mgp_charge_item_price_tv");
		mgp_charge_item_date_tv = this.getResourceIDById("mgp_charge_item_date_tv");
		mgp_charge_item_state_tv = this.getResourceIDById("mgp_charge_item_state_tv");
		mgp_onlineserver_feedback_server_tel = this.getResourceIDByString("mgp_onlineserver_feedback_server_tel");
		mgp_onlineserver_feedback_server_tel_error = this.getResourceIDByString("mgp_onlineserver_feedback_server_tel_error");
		mgp_feedback_refresh_nodata_text = this.getResourceIDByString("mgp_feedback_refresh_nodata_text");
		mgp_net_error_hint = this.getResourceIDByString("mgp_net_error_hint");
		mgp_drop_down_list_footer_default_text = this.getResourceIDByString("mgp_drop_down_list_footer_default_text");

		mgp_tenpay = this.getResourceIDByLayout("mgp_tenpay");
		mgp_tenpay_wv = this.getResourceIDById("mgp_tenpay_wv");
		mgp_tenpay_error_ll = this.getResourceIDById("mgp_tenpay_error_ll");
		mgp_net_error_refresh_btn_id = this.getResourceIDById("mgp_net_error_refresh_btn_id");
	}

	/**
	 * The five helpers differ only in which ResourceUtil lookup they call, and that choice fixes
	 * the resource type searched for the name.
	 */
	private int getResourceIDByLayout(String layoutName) {
		return mResourceUtil.getLayoutId(layoutName);
	}

	private int getResourceIDById(String idName) {
		return mResourceUtil.getId(idName);
	}

	private int getResourceIDByString(String stringName) {
		return mResourceUtil.getStringId(stringName);
	}

	private int getResourceIDByDrawable(String drawableName) {
		return mResourceUtil.getDrawableId(drawableName);
	}

	private int getResourceIDByArray(String arrayName) {
		return mResourceUtil.getArrayId(arrayName);
	}
}
