/*
 * Holds, in one process-wide instance, the integer resource ids the login and registration screens
 * need, looked up by name at runtime instead of through a generated R class. getInstance creates
 * the instance on its first call. The constructor fetches the ResourceUtil singleton and then runs
 * init, which fills every public field through one of five private helpers chosen by resource
 * type. Callers such as HisAccListAdapter and CYMGLoginToast read the fields directly and pass
 * them to inflate, findViewById or getString.
 */
package com.ixraro.mgp.sdk.mbi.account.id;

import android.content.Context;

import com.ixraro.mgp.sdk.mbi.utils.ResourceUtil;

/**
 * 账号模块（登录、注册）使用的资源id。
 * 所有id都在运行时通过ResourceUtil按名字和类型查找，名字必须与res中的资源名一致。
 */
public class AccResource {
	/**
	 * volatile ensures that a thread seeing a non-null reference in getInstance also sees the
	 * fields the constructor wrote, which the double-checked locking below depends on.
	 */
	private static volatile AccResource instance = null;
	/**
	 * Shared lookup object for all five helper methods; AccResource does not resolve any name
	 * itself.
	 */
	private ResourceUtil mResourceUtil;
	/**
	 * Flag that init sets true only after its last lookup has returned.
	 */
	private boolean mHadInit = false;

	/**
	 * 返回唯一实例，第一次调用时创建；之后传入的context不再使用。
	 */
	public static AccResource getInstance(Context context) {
		// Fast path with no locking once the instance exists.
		if (AccResource.instance == null) {
			// Locks on the class object so creation is serialized across threads.
			synchronized (AccResource.class) {
				// Checked again inside the lock so two threads that both passed the first test
				// still create only one instance.
				if (AccResource.instance == null) {
					AccResource.instance = new AccResource(context);
				}
			}
		}
		return AccResource.instance;
	}

	/**
	 * Private, so getInstance is the only way to build an instance.
	 */
	private AccResource(Context context) {
		// Must run before init, because every helper that init calls reads mResourceUtil.
		mResourceUtil = ResourceUtil.getInstance(context);
		// On a freshly built object the flag is still false, so this test always passes and init
		// runs once per instance.
		if (!mHadInit) {
			init(context);
		}
	}

	/** layout */
	public int mgp_cyou_protocol;
	/**
	 * The fields are public and not final, so any caller can overwrite one, and every reader of
	 * the shared instance would then see the new value.
	 */
	public int mgp_login_108;
	public int mgp_login_history_list;
	/**
	 * Row layout that HisAccListAdapter inflates for each history entry.
	 */
	public int mgp_login_history_list_item;
	public int mgp_login_root;
	public int mgp_quick_into;
	public int mgp_regist;
	public int mgp_regist_container;
	public int mgp_regist_for_mail;
	public int mgp_regist_for_mail_complete;
	/**
	 * Fields hold 0 until init assigns them; the constructor calls init, so a caller going through
	 * getInstance does not see that state.
	 */
	public int mgp_regist_for_tel;

	/** id */
	public int cyou_protocal_error_ll;
	/**
	 * The id fields name views inside the layouts above and are used with findViewById; each value
	 * is looked up under the resource type id.
	 */
	public int cyou_protocal_title;
	public int cyou_protocal_wv;
	public int login_btn_login;
	public int login_btn_oneKeyRegister;
	public int login_close_ImageView;
	public int login_container_ll;
	public int login_et_account;
	public int login_et_password;
	public int login_root_layout;
	public int login_tv_forgetPassword;
	public int mgp_login_his_container_ll;
	/**
	 * HisAccListAdapter finds each row's account TextView with this id and the row's delete button
	 * with the next one.
	 */
	public int mgp_login_his_list_item_acc_tv;
	public int mgp_login_his_list_item_del_btn;
	public int mgp_login_his_list_item_ll;
	public int mgp_login_his_lv;
	public int mgp_login_img_qq_ImageView;
	public int mgp_login_img_sina_ImageView;
	public int mgp_login_line;
	public int mgp_login_ll_qq_and_sina_LinearLayout;
	public int mgp_net_error_refresh_btn_id;
	public int mgp_regist_container_ll;
	public int mgp_regist_container_title;
	public int mgp_regist_for_mail_acc_et;
	public int mgp_regist_for_mail_complete_title;
	public int mgp_regist_for_mail_complete_tv1;
	public int mgp_regist_for_mail_pas_et;
	public int mgp_regist_for_mail_protocal_tv;
	public int mgp_regist_for_mail_regist_btn;
	public int mgp_regist_for_tel_acc_et;
	public int mgp_regist_for_tel_error_ll;
	public int mgp_regist_for_tel_pass_et;
	public int mgp_regist_for_tel_protocal_tv;
	public int mgp_regist_for_tel_regist_btn;
	public int mgp_regist_for_tel_validate_btn;
	public int mgp_regist_for_tel_validate_et;
	public int mgp_register_moving_cursor;
	public int mgp_register_onekey_tv;
	public int mgp_register_tel_tv;
	public int mgp_register_viewpager;
	public int mgp_title_left_ibtn;
	public int mgp_title_right_btn;
	public int mgp_title_tv;
	public int quick_into_account_et;
	public int quick_into_btn_know;
	public int quick_into_password_et;

	/** string */
	public int mgp_channel_UC;
	/**
	 * The string fields hold resource ids, not text; callers turn them into text through
	 * Context.getString.
	 */
	public int mgp_channel_cy;
	public int mgp_count_down;
	public int mgp_loading;
	public int mgp_login_dialog_cancel;
	public int mgp_login_dialog_login_failure;
	public int mgp_login_dialog_login_failure_21002;
	public int mgp_login_dialog_login_failure_21003;
	public int mgp_login_dialog_logining;
	public int mgp_login_dialog_retry;
	public int mgp_login_dialog_title;
	public int mgp_login_toast_account_error;
	public int mgp_login_toast_password_error;
	/**
	 * CYMGLoginToast uses this as a format string and passes the account name as its argument.
	 */
	public int mgp_login_toast_welcome;
	public int mgp_net_error_hint;
	public int mgp_please_wait;
	public int mgp_protocol_title;
	public int mgp_regist_check_password_length;
	public int mgp_regist_check_username_length;
	public int mgp_regist_get_validate;
	public int mgp_regist_mail_complete_hint1;
	public int mgp_regist_mail_error;
	public int mgp_regist_net_state_error;
	public int mgp_regist_password_error;
	public int mgp_regist_password_error2;
	public int mgp_regist_password_not_valide;
	public int mgp_regist_please_enter_password;
	public int mgp_regist_please_enter_username;
	public int mgp_regist_protocal;
	public int mgp_regist_registing;
	public int mgp_regist_success;
	public int mgp_regist_tel_acc_error;
	public int mgp_regist_username_not_valide;
	public int mgp_regist_username_not_valide2;
	public int mgp_regist_validate_had_send;
	public int mgp_registering;
	public int mgp_title_tv_regist;
	public int mgp_username_cannot_the_same_with_passwd;
	public int mgp_validate_num_not_valide;

	/** drawable */
	public int mgp_login_acc_hidden_his_arrow_up;
	public int mgp_login_acc_show_his_arrow_down;
	public int mgp_login_land_account;
	public int mgp_moving_cursor;
	public int mgp_regist_for_tel_validate_btn_xbg;

	/** color */
	public int mgp_sdk_color;

	/**
	 * Resolves every field in declared order: layouts, ids, strings, drawables, then the color. It
	 * is public, so a second call repeats all lookups and overwrites the fields with whatever is
	 * returned then. The context parameter is not read; the lookups go through the ResourceUtil
	 * obtained in the constructor.
	 */
	public void init(Context context) {
		// Each name passed here must match the resource name exactly. Renaming a resource means
		// changing the string here too, because nothing else ties the field to it.
		mgp_cyou_protocol = this.getResourceIDByLayout("mgp_cyou_protocol");
		mgp_login_108 = this.getResourceIDByLayout("mgp_login_108");
		mgp_login_history_list = this.getResourceIDByLayout("mgp_login_history_list");
		mgp_login_history_list_item = this.getResourceIDByLayout("mgp_login_history_list_item");
		mgp_login_root = this.getResourceIDByLayout("mgp_login_root");
		mgp_quick_into = this.getResourceIDByLayout("mgp_quick_into");
		mgp_regist = this.getResourceIDByLayout("mgp_regist");
		mgp_regist_container = this.getResourceIDByLayout("mgp_regist_container");
		mgp_regist_for_mail = this.getResourceIDByLayout("mgp_regist_for_mail");
		mgp_regist_for_mail_complete = this.getResourceIDByLayout("mgp_regist_for_mail_complete");
		mgp_regist_for_tel = this.getResourceIDByLayout("mgp_regist_for_tel");
		// Android resource names are unique only within a type, so the helper chosen here must
		// match the type the name was declared as.
		cyou_protocal_error_ll = this.getResourceIDById("cyou_protocal_error_ll");
		cyou_protocal_title = this.getResourceIDById("cyou_protocal_title");
		cyou_protocal_wv = this.getResourceIDById("cyou_protocal_wv");
		login_btn_login = this.getResourceIDById("login_btn_login");
		login_btn_oneKeyRegister = this.getResourceIDById("login_btn_oneKeyRegister");
		login_close_ImageView = this.getResourceIDById("login_close_ImageView");
		login_container_ll = this.getResourceIDById("login_container_ll");
		login_et_account = this.getResourceIDById("login_et_account");
		login_et_password = this.getResourceIDById("login_et_password");
		login_root_layout = this.getResourceIDById("login_root_layout");
		login_tv_forgetPassword = this.getResourceIDById("login_tv_forgetPassword");
		mgp_login_his_container_ll = this.getResourceIDById("mgp_login_his_container_ll");
		mgp_login_his_list_item_acc_tv = this.getResourceIDById("mgp_login_his_list_item_acc_tv");
		mgp_login_his_list_item_del_btn = this.getResourceIDById("mgp_login_his_list_item_del_btn");
		mgp_login_his_list_item_ll = this.getResourceIDById("mgp_login_his_list_item_ll");
		mgp_login_his_lv = this.getResourceIDById("mgp_login_his_lv");
		mgp_login_img_qq_ImageView = this.getResourceIDById("mgp_login_img_qq_ImageView");
		mgp_login_img_sina_ImageView = this.getResourceIDById("mgp_login_img_sina_ImageView");
		mgp_login_line = this.getResourceIDById("mgp_login_line");
		mgp_login_ll_qq_and_sina_LinearLayout = this.getResourceIDById("mgp_login_ll_qq_and_sina_LinearLayout");
		mgp_net_error_refresh_btn_id = this.getResourceIDById("mgp_net_error_refresh_btn_id");
		mgp_regist_container_ll = this.getResourceIDById("mgp_regist_container_ll");
		mgp_regist_container_title = this.getResourceIDById("mgp_regist_container_title");
		mgp_regist_for_mail_acc_et = this.getResourceIDById("mgp_regist_for_mail_acc_et");
		mgp_regist_for_mail_complete_title = this.getResourceIDById("mgp_regist_for_mail_complete_title");
		mgp_regist_for_mail_complete_tv1 = this.getResourceIDById("mgp_regist_for_mail_complete_tv1");
		mgp_regist_for_mail_pas_et = this.getResourceIDById("mgp_regist_for_mail_pas_et");
		mgp_regist_for_mail_protocal_tv = this.getResourceIDById("mgp_regist_for_mail_protocal_tv");
		mgp_regist_for_mail_regist_btn = this.getResourceIDById("mgp_regist_for_mail_regist_btn");
		mgp_regist_for_tel_acc_et = this.getResourceIDById("mgp_regist_for_tel_acc_et");
		mgp_regist_for_tel_error_ll = this.getResourceIDById("mgp_regist_for_tel_error_ll");
		mgp_regist_for_tel_pass_et = this.getResourceIDById("mgp_regist_for_tel_pass_et");
		mgp_regist_for_tel_protocal_tv = this.getResourceIDById("mgp_regist_for_tel_protocal_tv");
		mgp_regist_for_tel_regist_btn = this.getResourceIDById("mgp_regist_for_tel_regist_btn");
		mgp_regist_for_tel_validate_btn = this.getResourceIDById("mgp_regist_for_tel_validate_btn");
		mgp_regist_for_tel_validate_et = this.getResourceIDById("mgp_regist_for_tel_validate_et");
		mgp_register_moving_cursor = this.getResourceIDById("mgp_register_moving_cursor");
		mgp_register_onekey_tv = this.getResourceIDById("mgp_register_onekey_tv");
		mgp_register_tel_tv = this.getResourceIDById("mgp_register_tel_tv");
		mgp_register_viewpager = this.getResourceIDById("mgp_register_viewpager");
		mgp_title_left_ibtn = this.getResourceIDById("mgp_title_left_ibtn");
		mgp_title_right_btn = this.getResourceIDById("mgp_title_right_btn");
		mgp_title_tv = this.getResourceIDById("mgp_title_tv");
		quick_into_account_et = this.getResourceIDById("quick_into_account_et");
		quick_into_btn_know = this.getResourceIDById("quick_into_btn_know");
		quick_into_password_et = this.getResourceIDById("quick_into_password_et");
		// From here on, string names are resolved. Only the id is kept, so the text itself is read
		// at the time getString is called.
		mgp_channel_UC = this.getResourceIDByString("mgp_channel_UC");
		mgp_channel_cy = this.getResourceIDByString("mgp_channel_cy");
		mgp_count_down = this.getResourceIDByString("mgp_count_down");
		mgp_loading = this.getResourceIDByString("mgp_loading");
		mgp_login_dialog_cancel = this.getResourceIDByString("mgp_login_dialog_cancel");
		mgp_login_dialog_login_failure = this.getResourceIDByString("mgp_login_dialog_login_failure");
		mgp_login_dialog_login_failure_21002 = this.getResourceIDByString("mgp_login_dialog_login_failure_21002");
		mgp_login_dialog_login_failure_21003 = this.getResourceIDByString("mgp_login_dialog_login_failure_21003");
		mgp_login_dialog_logining = this.getResourceIDByString("mgp_login_dialog_logining");
		mgp_login_dialog_retry = this.getResourceIDByString("mgp_login_dialog_retry");
		mgp_login_dialog_title = this.getResourceIDByString("mgp_login_dialog_title");
		mgp_login_toast_account_error = this.getResourceIDByString("mgp_login_toast_account_error");
		mgp_login_toast_password_error = this.getResourceIDByString("mgp_login_toast_password_error");
		mgp_login_toast_welcome = this.getResourceIDByString("mgp_login_toast_welcome");
		mgp_net_error_hint = this.getResourceIDByString("mgp_net_error_hint");
		mgp_please_wait = this.getResourceIDByString("mgp_please_wait");
		mgp_protocol_title = this.getResourceIDByString("mgp_protocol_title");
		mgp_regist_check_password_length = this.getResourceIDByString("mgp_regist_check_password_length");
		mgp_regist_check_username_length = this.getResourceIDByString("mgp_regist_check_username_length");
		mgp_regist_get_validate = this.getResourceIDByString("mgp_regist_get_validate");
		mgp_regist_mail_complete_hint1 = this.getResourceIDByString("mgp_regist_mail_complete_hint1");
		mgp_regist_mail_error = this.getResourceIDByString("mgp_regist_mail_error");
		mgp_regist_net_state_error = this.getResourceIDByString("mgp_regist_net_state_error");
		mgp_regist_password_error = this.getResourceIDByString("mgp_regist_password_error");
		mgp_regist_password_error2 = this.getResourceIDByString("mgp_regist_password_error2");
		mgp_regist_password_not_valide = this.getResourceIDByString("mgp_regist_password_not_valide");
		mgp_regist_please_enter_password = this.getResourceIDByString("mgp_regist_please_enter_password");
		mgp_regist_please_enter_username = this.getResourceIDByString("mgp_regist_please_enter_username");
		mgp_regist_protocal = this.getResourceIDByString("mgp_regist_protocal");
		mgp_regist_registing = this.getResourceIDByString("mgp_regist_registing");
		mgp_regist_success = this.getResourceIDByString("mgp_regist_success");
		mgp_regist_tel_acc_error = this.getResourceIDByString("mgp_regist_tel_acc_error");
		mgp_regist_username_not_valide = this.getResourceIDByString("mgp_regist_username_not_valide");
		mgp_regist_username_not_valide2 = this.getResourceIDByString("mgp_regist_username_not_valide2");
		mgp_regist_validate_had_send = this.getResourceIDByString("mgp_regist_validate_had_send");
		mgp_registering = this.getResourceIDByString("mgp_registering");
		mgp_title_tv_regist = this.getResourceIDByString("mgp_title_tv_regist");
		mgp_username_cannot_the_same_with_passwd = this.getResourceIDByString("mgp_username_cannot_the_same_with_passwd");
		mgp_validate_num_not_valide = this.getResourceIDByString("mgp_validate_num_not_valide");
		// Only ids are fetched here; no Drawable object is created.
		mgp_login_acc_hidden_his_arrow_up = this.getResourceIDByDrawable("mgp_login_acc_hidden_his_arrow_up");
		mgp_login_acc_show_his_arrow_down = this.getResourceIDByDrawable("mgp_login_acc_show_his_arrow_down");
		mgp_login_land_account = this.getResourceIDByDrawable("mgp_login_land_account");
		mgp_moving_cursor = this.getResourceIDByDrawable("mgp_moving_cursor");
		mgp_regist_for_tel_validate_btn_xbg = this.getResourceIDByDrawable("mgp_regist_for_tel_validate_btn_xbg");
		// Single color lookup; the caller still has to resolve this id into a color value.
		mgp_sdk_color = this.getResourceIDByColor("mgp_sdk_color");
		// Set only after every lookup has returned, so it is true only once init has run to the
		// end.
		mHadInit = true;
	}

	/**
	 * Each of the five helpers forwards one name to the matching ResourceUtil method and returns
	 * its result unchanged; what comes back for an unknown name depends on ResourceUtil.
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

	private int getResourceIDByColor(String colorName) {
		return mResourceUtil.getColorId(colorName);
	}

}
