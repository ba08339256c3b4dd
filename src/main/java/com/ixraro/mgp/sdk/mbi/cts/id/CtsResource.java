/*
 * Resolves the integer Android resource IDs that the online-service and feedback screens use,
 * looking each one up by its resource name instead of through compile-time R constants.
 * getInstance builds one shared object. Its constructor gets a ResourceUtil for the given context
 * and then runs init, which fills every public int field through one of the private
 * getResourceIDBy helpers. Each helper fixes the resource type (layout, id, string, style, color,
 * array, dimen or drawable) and hands the name to the matching ResourceUtil method. Callers read
 * the public fields directly after getInstance returns, so the values depend on init having run in
 * the constructor.
 */
package com.ixraro.mgp.sdk.mbi.cts.id;

import android.content.Context;

import com.ixraro.mgp.sdk.mbi.pay.id.PayResource;
import com.ixraro.mgp.sdk.mbi.utils.ResourceUtil;

public class CtsResource {
	/**
	 * volatile so that a thread reading a non-null instance outside the lock also sees the fields
	 * that the constructor and init wrote before the reference was published. Without it, the
	 * double-checked test in getInstance could hand out an object whose fields are not yet filled.
	 */
	private static volatile CtsResource instance = null;
	/**
	 * Set once in the constructor, before init runs, and used by every lookup helper, so init
	 * depends on it being assigned first.
	 */
	private ResourceUtil mResourceUtil;
	/**
	 * Starts false, so the constructor's check passes when the object is built and init runs
	 * during construction.
	 */
	private boolean mHadInit = false;

	/**
	 * Double-checked creation: the unlocked null test keeps later calls lock-free. The second test
	 * inside the lock stops two threads that both saw null from each building an instance. The
	 * context passed on the call that creates the object is the one whose ResourceUtil is kept. On
	 * every later call the context argument is ignored and the existing object is returned.
	 */
	public static CtsResource getInstance(Context context) {
		if (CtsResource.instance == null) {
			// The lock is the PayResource class object rather than this class, so creation here is
			// serialized with any other code that synchronizes on that same class object.
			synchronized (PayResource.class) {
				if (CtsResource.instance == null) {
					CtsResource.instance = new CtsResource(context);
				}
			}
		}
		return CtsResource.instance;
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	private CtsResource(Context context) {
		// Must come before init, since every getResourceIDBy helper calls through mResourceUtil.
		mResourceUtil = ResourceUtil.getInstance(context);
		if (!mHadInit) {
			init(context);
		}
	}

	/**
	 * Layout resource IDs filled by getResourceIDByLayout in init. mgp_onlineserver_root_layout is
	 * the exception in this group and is resolved as a view id instead.
	 */
	public int mgp_onlineserver_root_1_03;
	public int mgp_onlineserver_root_layout;
	public int mgp_onlineserver_feedback_1_03;
	public int mgp_onlineserver_question_dialog;
	public int mgp_onlineserver_custom_dialog;

	/**
	 * Resolved as a view id through getResourceIDById, not as a string, even though the name reads
	 * like title text.
	 */
	public int mgp_onlineserver_feedback_1_03_title;

	/** 问题描述 */
	public int mgp_onlineserver_feedback_1_03_question_TextView;
	/** 滚动控件 */
	public int mgp_onlineserver_feedback_1_03_ScrollView;
	/** 滚动高度 */
	public int mgp_onlineserver_feedback_1_03_ScrollEditLayout;
	/** 反馈详细信息显示区域 */
	public int mgp_onlineserver_feedback_1_03_content_EditText;
	/** 反馈需要联系的手机(市话和手机) */
	public int mgp_onlineserver_feedback_1_03_phone_EditText;
	/** 提交反馈按钮 */
	public int mgp_onlineserver_feedback_1_03_feedback_button;

	/** 在线咨询区域 */
	public int mgp_onlineserver_feedback_1_03_onlineIM_LinearLayout;
	/** 拨打客服电话区域 */
	public int mgp_onlineserver_feedback_1_03_serverTEL_LinearLayout;
	/** 进入游戏论坛区域 */
	public int mgp_onlineserver_feedback_1_03_intoBBS_LinearLayout;
	public int mgp_onlineserver_feedback_1_03_LinearLayout;
	/** 错误区域 */
	public int mgp_onlineserver_feedback_1_03_error_ll;
	/**
	 * Resolved with getResourceIDById like the feedback view ids above it.
	 */
	public int mgp_onlineserver_question_dialog_RadioGroup;

	/**
	 * View ids resolved with getResourceIDById. They identify views inside an inflated layout, so
	 * they go to findViewById-style calls, not to inflate.
	 */
	public int mgp_onlineserver_dialog_screen_LinearLayout;
	public int mgp_onlineserver_dialog_root_LinearLayout;
	public int mgp_onlineserver_dialog_close_ImageView;
	public int mgp_onlineserver_dialog_notdata_LinearLayout;
	public int mgp_onlineserver_dialog_notdata_Button;
	public int mgp_onlineserver_dialog_error_LinearLayout;
	public int mgp_onlineserver_dialog_list_LinearLayout;
	public int mgp_onlineserver_dialog_listView;

	/**
	 * A view id, unlike mgp_net_error_hint further down, which init resolves as a string ID.
	 */
	public int mgp_net_error_refresh_btn_id;

	/**
	 * String resource IDs, not view ids. init resolves this pair through getResourceIDByString, so
	 * they suit string-taking APIs such as setText(int) or getString.
	 */
	public int mgp_title_tv_onlineserver;
	public int mgp_title_btn_onlineserver;

	/**
	 * String IDs, all resolved through getResourceIDByString. Each lookup is independent, so the
	 * order in which init assigns them has no effect.
	 */
	public int mgp_login_dialog_title;
	public int mgp_onlineserver_feedback_dialog_commit_error;
	public int mgp_login_dialog_retry;
	public int mgp_login_dialog_cancel;
	public int mgp_onlineserver_feedback_toast_im_and_bbs_error;
	public int mgp_drop_down_list_footer_default_text;

	public int mgp_net_error_hint;

	/**
	 * String IDs for feedback submission messages. mgp_comitting is looked up with exactly that
	 * spelling, so the literal in init has to match the resource name even if the field is
	 * renamed.
	 */
	public int mgp_comitting;
	public int mgp_onlineserver_feedback_toast_commit;
	public int mgp_onlineserver_feedback_toast_all_error;
	public int mgp_onlineserver_feedback_toast_question_error;
	public int mgp_onlineserver_feedback_toast_content_error;
	public int mgp_onlineserver_feedback_toast_phone_null;
	public int mgp_onlineserver_feedback_toast_phone_error;
	public int mgp_onlineserver_feedback_server_tel;
	public int mgp_onlineserver_feedback_server_tel_error;

	/**
	 * Style ID, the only field resolved through getResourceIDByStyle. It can be used where Android
	 * expects a style resource, such as a Dialog theme argument.
	 */
	public int mgp_onlineserver_custom_dialog_style;
	/**
	 * Color resource ID, not a color value. A caller has to resolve it through Resources to get an
	 * ARGB int.
	 */
	public int mgp_black;
	/** 我的反馈主布局 */
	public int mgp_feedback_query;
	/** 我的反馈popupwindow布局 */
	public int mgp_feedback_query_popup_dialog;
	/** 我的反馈popupwindowitem布局 */
	public int mgp_feedback_query_popup_item_text;
	/** 我的反馈listview控件 */
	public int mgp_feedback_query_lv;
	public int mgp_feedback_query_driver_tv;
	/** 我的反馈empty控件 */
	public int mgp_feedback_query_empty_ll;
	public int mgp_feedback_query_empty_tv;
	/**
	 * Resolved through getResourceIDById rather than getResourceIDByLayout, so it names a view
	 * inside an inflated layout and is not a layout that can be inflated.
	 */
	public int mgp_feedback_query_error_layout;
	/**
	 * Despite its title-like name, init resolves this as a view id, not a string.
	 */
	public int mgp_onlineserver_feedback_query_title;
	/**
	 * Title bar view ids with generic names. Android gives each id name one value, so any layout
	 * that declares the same name shares these values.
	 */
	public int mgp_title_left_ibtn;
	public int mgp_title_tv;
	public int mgp_title_right_btn;

	public int mgp_feedback_query_lv_dialog;
	/**
	 * View id looked up by the bare name tv_text, without the mgp_ prefix the other entries carry.
	 */
	public int tv_text;
	/**
	 * String IDs for the feedback title bar and the loading text.
	 */
	public int mgp_title_tv_feedback;
	public int mgp_title_btn_feedback;
	public int mgp_loading;

	/**
	 * String IDs for empty-list and no-data messages.
	 */
	public int mgp_no_feedback_text;
	public int mgp_feedback_replyied_empty_text;
	public int mgp_feedback_noreply_empty_text;
	public int mgp_feedback_refresh_nodata_text;
	/**
	 * Array resource ID resolved through getResourceIDByArray. Only the ID is stored here, and
	 * callers read the array contents themselves.
	 */
	public int mgp_feedback_query_filter;

	/**
	 * Layout ID of a list row, followed by five string IDs numbered 1 to 5.
	 */
	public int mgp_onlineserver_custom_dialog_list_item;
	public int mgp_onlineserver_feedback_dialog_order_status_1;
	public int mgp_onlineserver_feedback_dialog_order_status_2;
	public int mgp_onlineserver_feedback_dialog_order_status_3;
	public int mgp_onlineserver_feedback_dialog_order_status_4;
	public int mgp_onlineserver_feedback_dialog_order_status_5;

	/**
	 * View ids inside the row layout above, resolved through getResourceIDById.
	 */
	public int mgp_onlineserver_custom_dialog_list_item_date_TextView;
	public int mgp_onlineserver_custom_dialog_list_item_amount_TextView;
	public int mgp_onlineserver_custom_dialog_list_item_state_TextView;
	/**
	 * Layout ID for one row of the feedback query list. The ids after it use the spelling qurey,
	 * and that spelling must match the resource names exactly for the lookups to find them.
	 */
	public int mgp_feedback_query_item;
	public int mgp_feedback_qurey_item_time_tv;
	public int mgp_feedback_qurey_item_dot_iv;
	public int mgp_feedback_qurey_item_date_tv;
	public int mgp_feedback_qurey_item_classification_tv;
	public int mgp_feedback_qurey_item_question_tv;
	public int mgp_feedback_qurey_item_state_tv;
	public int mgp_feedback_qurey_item_operation;
	public int mgp_feedback_operation_tv;
	public int mgp_feedback_qurey_item_arrow_iv;
	/**
	 * 回复信息
	 */
	public int mgp_feedback_item_viewstub_ll;
	public int mgp_feedback_item_reply_tv;
	public int mgp_feedback_qurey_item_operation_reply;
	public int mgp_feedback_operation_reply_tv;
	public int mgp_feedback_qurey_item_arrow_reply_iv;

	/**
	 * Dimension resource IDs, the only getResourceIDByDimen lookups. Each holds an ID, so a pixel
	 * size still has to be read through Resources, for example getDimensionPixelSize.
	 */
	public int mgp_list_line_margin_left;
	public int mgp_feedback_list_item_triangle_margin_bottom;
	/** 未回复 */
	public int mgp_feedback_query_status_noreply;
	/** 详情 */
	public int mgp_feedback_query_detail;
	/** 返回 */
	public int mgp_feedback_query_close;
	/** 已回复 */
	public int mgp_feedback_query_status_reply;
	/** 时间 */
	public int mgp_feedback_query_date;
	/** 图片箭头 */
	public int mgp_feedback_arrow_down;
	/**
	 * Drawable ID paired with mgp_feedback_arrow_down above; both come from
	 * getResourceIDByDrawable.
	 */
	public int mgp_feedback_arrow_up;
	/** 状态颜色 */
	public int mgp_order_state_color;
	public int mgp_feedback_question_type_value;
	public int mgp_feedback_question_type_color;

	/**
	 * Assigns every public field from its resource name. The string literal on each line repeats
	 * the field name, so a new resource needs three things: a field, a line here, and the helper
	 * that matches its resource type. The lookups are independent of one another. Calling init
	 * again repeats them all with the same mResourceUtil; the context parameter is not read.
	 */
	public void init(Context context) {
		// Layouts and view ids come first. Using the wrong helper, for example getResourceIDById
		// for a layout name, would search the wrong resource type.
		mgp_onlineserver_root_1_03 = this
				.getResourceIDByLayout("mgp_onlineserver_root_1_03");
		mgp_onlineserver_root_layout = this
				.getResourceIDById("mgp_onlineserver_root_layout");
		mgp_onlineserver_feedback_1_03 = this
				.getResourceIDByLayout("mgp_onlineserver_feedback_1_03");
		mgp_onlineserver_question_dialog = this
				.getResourceIDByLayout("mgp_onlineserver_question_dialog");
		mgp_onlineserver_custom_dialog = this
				.getResourceIDByLayout("mgp_onlineserver_custom_dialog");
		mgp_onlineserver_feedback_1_03_title = this
				.getResourceIDById("mgp_onlineserver_feedback_1_03_title");
		mgp_onlineserver_feedback_1_03_question_TextView = this
				.getResourceIDById("mgp_onlineserver_feedback_1_03_question_TextView");
		mgp_onlineserver_feedback_1_03_ScrollView = this
				.getResourceIDById("mgp_onlineserver_feedback_1_03_ScrollView");
		mgp_onlineserver_feedback_1_03_ScrollEditLayout = this
				.getResourceIDById("mgp_onlineserver_feedback_1_03_ScrollEditLayout");
		mgp_onlineserver_feedback_1_03_content_EditText = this
				.getResourceIDById("mgp_onlineserver_feedback_1_03_content_EditText");
		mgp_onlineserver_feedback_1_03_phone_EditText = this
				.getResourceIDById("mgp_onlineserver_feedback_1_03_phone_EditText");
		mgp_onlineserver_feedback_1_03_feedback_button = this
				.getResourceIDById("mgp_onlineserver_feedback_1_03_feedback_button");
		mgp_onlineserver_feedback_1_03_onlineIM_LinearLayout = this
				.getResourceIDById("mgp_onlineserver_feedback_1_03_onlineIM_LinearLayout");
		mgp_onlineserver_feedback_1_03_serverTEL_LinearLayout = this
				.getResourceIDById("mgp_onlineserver_feedback_1_03_serverTEL_LinearLayout");
		mgp_onlineserver_feedback_1_03_intoBBS_LinearLayout = this
				.getResourceIDById("mgp_onlineserver_feedback_1_03_intoBBS_LinearLayout");
		mgp_onlineserver_feedback_1_03_LinearLayout = this
				.getResourceIDById("mgp_onlineserver_feedback_1_03_LinearLayout");
		mgp_onlineserver_feedback_1_03_error_ll = this
				.getResourceIDById("mgp_onlineserver_feedback_1_03_error_ll");
		mgp_onlineserver_question_dialog_RadioGroup = this
				.getResourceIDById("mgp_onlineserver_question_dialog_RadioGroup");
		mgp_onlineserver_dialog_screen_LinearLayout = this
				.getResourceIDById("mgp_onlineserver_dialog_screen_LinearLayout");
		mgp_onlineserver_dialog_root_LinearLayout = this
				.getResourceIDById("mgp_onlineserver_dialog_root_LinearLayout");
		mgp_onlineserver_dialog_close_ImageView = this
				.getResourceIDById("mgp_onlineserver_dialog_close_ImageView");
		mgp_onlineserver_dialog_notdata_LinearLayout = this
				.getResourceIDById("mgp_onlineserver_dialog_notdata_LinearLayout");
		mgp_onlineserver_dialog_notdata_Button = this
				.getResourceIDById("mgp_onlineserver_dialog_notdata_Button");
		mgp_onlineserver_dialog_error_LinearLayout = this
				.getResourceIDById("mgp_onlineserver_dialog_error_LinearLayout");
		mgp_onlineserver_dialog_list_LinearLayout = this
				.getResourceIDById("mgp_onlineserver_dialog_list_LinearLayout");
		mgp_onlineserver_dialog_listView = this
				.getResourceIDById("mgp_onlineserver_dialog_listView");
		mgp_net_error_refresh_btn_id = this
				.getResourceIDById("mgp_net_error_refresh_btn_id");
		// From here the entries are strings, resolved through getResourceIDByString.
		mgp_title_tv_onlineserver = this
				.getResourceIDByString("mgp_title_tv_onlineserver");
		mgp_title_btn_onlineserver = this
				.getResourceIDByString("mgp_title_btn_onlineserver");
		mgp_login_dialog_title = this
				.getResourceIDByString("mgp_login_dialog_title");
		mgp_onlineserver_feedback_dialog_commit_error = this
				.getResourceIDByString("mgp_onlineserver_feedback_dialog_commit_error");
		mgp_login_dialog_retry = this
				.getResourceIDByString("mgp_login_dialog_retry");
		mgp_login_dialog_cancel = this
				.getResourceIDByString("mgp_login_dialog_cancel");
		mgp_onlineserver_feedback_toast_im_and_bbs_error = this
				.getResourceIDByString("mgp_onlineserver_feedback_toast_im_and_bbs_error");

		mgp_drop_down_list_footer_default_text = this
				.getResourceIDByString("mgp_drop_down_list_footer_default_text");

		mgp_net_error_hint = this.getResourceIDByString("mgp_net_error_hint");

		mgp_comitting = this.getResourceIDByString("mgp_comitting");
		mgp_onlineserver_feedback_toast_commit = this
				.getResourceIDByString("mgp_onlineserver_feedback_toast_commit");
		mgp_onlineserver_feedback_toast_all_error = this
				.getResourceIDByString("mgp_onlineserver_feedback_toast_all_error");
		mgp_onlineserver_feedback_toast_question_error = this
				.getResourceIDByString("mgp_onlineserver_feedback_toast_question_error");
		mgp_onlineserver_feedback_toast_content_error = this
				.getResourceIDByString("mgp_onlineserver_feedback_toast_content_error");
		mgp_onlineserver_feedback_toast_phone_null = this
				.getResourceIDByString("mgp_onlineserver_feedback_toast_phone_null");
		mgp_onlineserver_feedback_toast_phone_error = this
				.getResourceIDByString("mgp_onlineserver_feedback_toast_phone_error");
		mgp_onlineserver_feedback_server_tel = this
				.getResourceIDByString("mgp_onlineserver_feedback_server_tel");

		mgp_onlineserver_feedback_server_tel_error = this
				.getResourceIDByString("mgp_onlineserver_feedback_server_tel_error");

		// The single style lookup and the single color lookup in init.
		mgp_onlineserver_custom_dialog_style = this
				.getResourceIDByStyle("mgp_onlineserver_custom_dialog_style");
		mgp_black = this.getResourceIDByColor("mgp_black");
		// Layouts for the feedback query screen and its popup, followed by the view ids used
		// within them.
		mgp_feedback_query = this.getResourceIDByLayout("mgp_feedback_query");
		mgp_feedback_query_popup_dialog = this
				.getResourceIDByLayout("mgp_feedback_query_popup_dialog");
		mgp_feedback_query_popup_item_text = this
				.getResourceIDByLayout("mgp_feedback_query_popup_item_text");
		mgp_feedback_query_lv = this.getResourceIDById("mgp_feedback_query_lv");
		mgp_feedback_query_driver_tv = this
				.getResourceIDById("mgp_feedback_query_driver_tv");
		mgp_feedback_query_empty_ll = this
				.getResourceIDById("mgp_feedback_query_empty_ll");
		mgp_feedback_query_empty_tv = this
				.getResourceIDById("mgp_feedback_query_empty_tv");
		mgp_feedback_query_error_layout = this
				.getResourceIDById("mgp_feedback_query_error_layout");
		mgp_onlineserver_feedback_query_title = this
				.getResourceIDById("mgp_onlineserver_feedback_query_title");
		mgp_title_left_ibtn = this.getResourceIDById("mgp_title_left_ibtn");
		mgp_title_tv = this.getResourceIDById("mgp_title_tv");
		mgp_title_right_btn = this.getResourceIDById("mgp_title_right_btn");
		mgp_feedback_query_lv_dialog = this
				.getResourceIDById("mgp_feedback_query_lv_dialog");
		// The one lookup whose name lacks the mgp_ prefix.
		tv_text = this.getResourceIDById("tv_text");
		mgp_title_tv_feedback = this
				.getResourceIDByString("mgp_title_tv_feedback");
		mgp_title_btn_feedback = this
				.getResourceIDByString("mgp_title_btn_feedback");
		mgp_loading = this.getResourceIDByString("mgp_loading");
		mgp_no_feedback_text = this.getResourceIDByString("mgp_no_feedback_text");
		mgp_feedback_replyied_empty_text = this
				.getResourceIDByString("mgp_feedback_replyied_empty_text");
		mgp_feedback_noreply_empty_text = this
				.getResourceIDByString("mgp_feedback_noreply_empty_text");
		mgp_feedback_refresh_nodata_text = this
				.getResourceIDByString("mgp_feedback_refresh_nodata_text");
		// The first array lookup; the returned ID refers to an array resource, not a string.
		mgp_feedback_query_filter = this
				.getResourceIDByArray("mgp_feedback_query_filter");
		// Dialog list row layout, followed by its five numbered order-status strings.
		mgp_onlineserver_custom_dialog_list_item = this
				.getResourceIDByLayout("mgp_onlineserver_custom_dialog_list_item");
		mgp_onlineserver_feedback_dialog_order_status_1 = this
				.getResourceIDByString("mgp_onlineserver_feedback_dialog_order_status_1");
		mgp_onlineserver_feedback_dialog_order_status_2 = this
				.getResourceIDByString("mgp_onlineserver_feedback_dialog_order_status_2");
		mgp_onlineserver_feedback_dialog_order_status_3 = this
				.getResourceIDByString("mgp_onlineserver_feedback_dialog_order_status_3");
		mgp_onlineserver_feedback_dialog_order_status_4 = this
				.getResourceIDByString("mgp_onlineserver_feedback_dialog_order_status_4");
		mgp_onlineserver_feedback_dialog_order_status_5 = this
				.getResourceIDByString("mgp_onlineserver_feedback_dialog_order_status_5");
		mgp_onlineserver_custom_dialog_list_item_date_TextView = this
				.getResourceIDById("mgp_onlineserver_custom_dialog_list_item_date_TextView");
		mgp_onlineserver_custom_dialog_list_item_amount_TextView = this
				.getResourceIDById("mgp_onlineserver_custom_dialog_list_item_amount_TextView");
		mgp_onlineserver_custom_dialog_list_item_state_TextView = this
				.getResourceIDById("mgp_onlineserver_custom_dialog_list_item_state_TextView");
		// Feedback query row layout, followed by the ids of its child views.
		mgp_feedback_query_item = this
				.getResourceIDByLayout("mgp_feedback_query_item");
		mgp_feedback_qurey_item_time_tv = this
				.getResourceIDById("mgp_feedback_qurey_item_time_tv");
		mgp_feedback_qurey_item_dot_iv = this
				.getResourceIDById("mgp_feedback_qurey_item_dot_iv");
		mgp_feedback_qurey_item_date_tv = this
				.getResourceIDById("mgp_feedback_qurey_item_date_tv");
		mgp_feedback_qurey_item_classification_tv = this
				.getResourceIDById("mgp_feedback_qurey_item_classification_tv");
		mgp_feedback_qurey_item_question_tv = this
				.getResourceIDById("mgp_feedback_qurey_item_question_tv");
		mgp_feedback_qurey_item_state_tv = this
				.getResourceIDById("mgp_feedback_qurey_item_state_tv");
		mgp_feedback_qurey_item_operation = this
				.getResourceIDById("mgp_feedback_qurey_item_operation");
		mgp_feedback_operation_tv = this
				.getResourceIDById("mgp_feedback_operation_tv");
		mgp_feedback_qurey_item_arrow_iv = this
				.getResourceIDById("mgp_feedback_qurey_item_arrow_iv");
		mgp_feedback_item_viewstub_ll = this
				.getResourceIDById("mgp_feedback_item_viewstub_ll");
		mgp_feedback_item_reply_tv = this
				.getResourceIDById("mgp_feedback_item_reply_tv");
		mgp_feedback_qurey_item_operation_reply = this
				.getResourceIDById("mgp_feedback_qurey_item_operation_reply");
		mgp_feedback_operation_reply_tv = this
				.getResourceIDById("mgp_feedback_operation_reply_tv");
		mgp_feedback_qurey_item_arrow_reply_iv = this
				.getResourceIDById("mgp_feedback_qurey_item_arrow_reply_iv");
		// The two dimension lookups.
		mgp_list_line_margin_left = this
				.getResourceIDByDimen("mgp_list_line_margin_left");
		mgp_feedback_list_item_triangle_margin_bottom = this
				.getResourceIDByDimen("mgp_feedback_list_item_triangle_margin_bottom");
		// Status and label strings for feedback query rows.
		mgp_feedback_query_status_noreply = this
				.getResourceIDByString("mgp_feedback_query_status_noreply");
		mgp_feedback_query_detail = this
				.getResourceIDByString("mgp_feedback_query_detail");
		mgp_feedback_query_close = this
				.getResourceIDByString("mgp_feedback_query_close");
		mgp_feedback_query_status_reply = this
				.getResourceIDByString("mgp_feedback_query_status_reply");
		mgp_feedback_query_date = this
				.getResourceIDByString("mgp_feedback_query_date");
		// Drawables, then the final array lookups.
		mgp_feedback_arrow_down = this
				.getResourceIDByDrawable("mgp_feedback_arrow_down");
		mgp_feedback_arrow_up = this
				.getResourceIDByDrawable("mgp_feedback_arrow_up");
		mgp_order_state_color = this
				.getResourceIDByArray("mgp_order_state_color");
		mgp_feedback_question_type_value = this
				.getResourceIDByArray("mgp_feedback_question_type_value");
		mgp_feedback_question_type_color = this
				.getResourceIDByArray("mgp_feedback_question_type_color");
	}

	/**
	 * Passes the name straight to ResourceUtil's layout lookup and returns its result unchanged;
	 * nothing here checks that result.
	 */
	private int getResourceIDByLayout(String layoutName) {
		return mResourceUtil.getLayoutId(layoutName);
	}

	/**
	 * Same pattern for view ids; callers get whatever getId returns for the name.
	 */
	private int getResourceIDById(String idName) {
		return mResourceUtil.getId(idName);
	}

	/**
	 * String lookup; this is the helper used most often in init.
	 */
	private int getResourceIDByString(String stringName) {
		return mResourceUtil.getStringId(stringName);
	}

	/**
	 * Drawable lookup, used only for the two arrow fields.
	 */
	private int getResourceIDByDrawable(String drawableName) {
		return mResourceUtil.getDrawableId(drawableName);
	}

	/**
	 * Array lookup, used for the filter, state-color and question-type fields.
	 */
	private int getResourceIDByArray(String arrayName) {
		return mResourceUtil.getArrayId(arrayName);
	}

	/**
	 * Style lookup, used only for the custom dialog style field.
	 */
	private int getResourceIDByStyle(String styleName) {
		return mResourceUtil.getStyleId(styleName);
	}

	/**
	 * Color lookup, used only for mgp_black.
	 */
	private int getResourceIDByColor(String colorName) {
		return mResourceUtil.getColorId(colorName);
	}
	
	/**
	 * Dimension lookup, used only for the two margin fields.
	 */
	private int getResourceIDByDimen(String dimenName) {
		return mResourceUtil.getDimenId(dimenName);
	}
}
