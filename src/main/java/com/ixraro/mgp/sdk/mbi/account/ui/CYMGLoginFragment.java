/*
 * Runs the account login screen inside CYMGLoginActivity: it validates the typed account and
 * password, starts a password login through CyouLoginUtils or a QQ or Weibo authorization, and
 * finishes the activity when one succeeds. View setup always runs initView, initDialog, initData,
 * initEvent and showOrHideQQAndSina, both on first creation and after a configuration change. The
 * history-account popup can only be built once the account field has been laid out and measured.
 * Its rows come from LocalAccSPUtil, and HisAccListAdapter reports picks and deletions back
 * through a Handler into handleMessage. The latest typed account name is kept in a field so it
 * survives the view being rebuilt.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.adapter.HisAccListAdapter;
import com.ixraro.mgp.sdk.mbi.account.adapter.MyEmailDropListAdapter;
import com.ixraro.mgp.sdk.mbi.account.id.AccResource;
import com.ixraro.mgp.sdk.mbi.account.utils.CyouLoginUtils;
import com.ixraro.mgp.sdk.mbi.account.utils.LocalAccSPUtil;
import com.ixraro.mgp.sdk.mbi.account.utils.QQLoginUtil;
import com.ixraro.mgp.sdk.mbi.account.utils.WeiboLoginUtil;
import com.ixraro.mgp.sdk.mbi.account.widget.CustomEditText;
import com.ixraro.mgp.sdk.mbi.common.CYMGCallbackHelper;
import com.ixraro.mgp.sdk.mbi.config.CYMGPrompt;
import com.ixraro.mgp.sdk.mbi.config.HttpContants;
import com.ixraro.mgp.sdk.mbi.db.CYMGDBMaster;
import com.ixraro.mgp.sdk.mbi.entity.HisAccBean;
import com.ixraro.mgp.sdk.mbi.log.CYLog;
import com.ixraro.mgp.sdk.mbi.mbi.manager.CMBILogManager;
import com.ixraro.mgp.sdk.mbi.mbi.manager.MBILogManager;
import com.ixraro.mgp.sdk.mbi.ui.base.BaseFragment;
import com.ixraro.mgp.sdk.mbi.ui.widget.WaitingDialog;
import com.ixraro.mgp.sdk.mbi.utils.DesUtil;
import com.ixraro.mgp.sdk.mbi.utils.MetaDataValueUtils;
import com.ixraro.mgp.sdk.mbi.utils.MyToast;
import com.ixraro.mgp.sdk.mbi.utils.NetWorkUtils;
import com.ixraro.mgp.sdk.mbi.utils.SettingSPUtil;
import com.ixraro.mgp.sdk.mbi.utils.SystemUtils;
import com.ixraro.mgp.sdk.mbi.utils.UserInfoSPUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class CYMGLoginFragment extends BaseFragment implements View.OnClickListener, TextView.OnEditorActionListener, Handler.Callback {
	private CYLog log = CYLog.getInstance();

	private CustomEditText mAccountEt; // 用户名输入框
	private EditText mPasswordEt; // 密码输入框

	private TextView mForgetPasswordTv; // 忘记密码

	private Button mLoginBtn; // 登录
	private Button mOneKeyRegisterBtn; // 一点注册
	private ImageView mQQLoginImg; // QQ登录
	private ImageView mSinaLoginImg; // sina登录
	private ImageView mOtherLoginLine; // 分割线
	private ImageView mCloseBtn; // 关闭按钮
	private LinearLayout mOtherLoginLayou; // QQ登录和sina登录容器

	private Activity mContext; // Activity上下文
	private WaitingDialog mWaitingDialog; // 进度条
	private AlertDialog.Builder mAlertDialog;// 错误信息提示框

	private CyouLoginUtils mCyouLoginUtils = null;

	private QQLoginUtil mQQLoginUtil = null;

	private WeiboLoginUtil mWeiboLoginUtil = null;

	/**
	 * Set only by checkET after every check passes; cyouLogin sends this value, not mUsername.
	 */
	private String mUsername_lower = null; // 经过转小写的username
	/**
	 * Also written in onStop, so initData can put the last typed text back after the view is
	 * re-inflated.
	 */
	private String mUsername = null; // 用户输入的username
	private String mPassword = null; // 用户输入的密码

	private MyEmailDropListAdapter mAdapter;
	public static final int RESULT_CODE_REGIST = 1;

	private LinearLayout mLoginContainerLl;
	private PopupWindow selectPopupWindow;
	private LinearLayout mHisListItemLl;

	/**
	 * Set to true when the popup is built by the layout listener in initView.
	 */
	private boolean isPupopWindowInited = false;

	/**
	 * Measured width of the account field, used as the popup width so the drop-down lines up with
	 * the field.
	 */
	private int pwidth;
	private ListView mHistoryAccLv;
	private View mHisListItemView;
	private LinearLayout mLoginHisContainerLl;
	private LocalAccSPUtil mAccSPUtil;
	private List<HisAccBean> mAccList;
	private HisAccListAdapter hisAccAdapter;

	/**
	 * Created in initPopuWindow with this fragment as its callback, then handed to
	 * HisAccListAdapter so row actions reach handleMessage.
	 */
	private Handler handler;

	/**
	 * True when the history list had more than five entries at build time; only then does
	 * handleMessage shrink the list height after deletions.
	 */
	private boolean mIsHisListCountMore5 = false;

	private CYMGDBMaster mDBMaster;

	/**
	 * @return the mAccountEt
	 */
	public CustomEditText getmAccountEt() {
		// Returns the field from the latest inflation; onConfigurationChanged replaces it with a
		// new instance.
		return mAccountEt;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		log.d("onCreate");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		log.d("onAttach");
		mContext = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		log.d("onCreateView");
		// 登录页面打开 A登录页面
		CMBILogManager.printEventLog(mContext, "0", "110011", "");

		// The init calls below only look up views and attach listeners, so they must run after
		// this inflation.
		View view = inflater.inflate(AccResource.getInstance(mContext).mgp_login_108, container, false);
		initView(view);
		initDialog();
		showOrHideQQAndSina();
		initData();
		initEvent();
		return view;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		log.d("onConfigurationChanged");

		// The fragment's root view must be a ViewGroup; its children are swapped for a fresh
		// inflation instead of recreating the fragment.
		ViewGroup parentView = (ViewGroup) getView();
		parentView.removeAllViews();
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(AccResource.getInstance(mContext).mgp_login_108, parentView, false); 
		// Every view field now points at the new layout, so the listeners, dialogs and the QQ/Sina
		// visibility below must be applied again to the new views.
		initView(view);

		parentView.addView(view);
		

		initData();
		initEvent();
		initDialog();
		showOrHideQQAndSina();
	}

	@Override
	public void onResume() {
		super.onResume();
		log.d("onResume");

		// The host must be a CYMGLoginActivity; a non-empty name it supplies overrides whatever
		// initData filled in.
		String username = ((CYMGLoginActivity) mContext).getUsername();

		if (!TextUtils.isEmpty(username)) {
			mAccountEt.setText(username);
		}

		CMBILogManager.page_A_Login(mContext);

	}

	@Override
	public void onPause() {
		super.onPause();
		log.d("onPause");
		SystemUtils.dissmisSoftInput(mContext);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Saves the account text so a later initData can restore it.
		mUsername = mAccountEt.getText().toString();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dialog cleanup runs only when the stored login type is "c"; qqLogin stores "q".
		if ("c".equals(UserInfoSPUtil.getType(mContext))) {
			if (mAlertDialog != null) {
				mAlertDialog = null;
			}
			WaitingDialog.DestroyWaitingDialog(mWaitingDialog);
		}
	}

	/**
	 * 获取id并初始化ui
	 * 
	 * @param view
	 */
	private void initView(View view) {
		mCloseBtn = (ImageView) view.findViewById(AccResource.getInstance(mContext).login_close_ImageView);
		mLoginBtn = (Button) view.findViewById(AccResource.getInstance(mContext).login_btn_login);
		mOneKeyRegisterBtn = (Button) view.findViewById(AccResource.getInstance(mContext).login_btn_oneKeyRegister);
		mOtherLoginLayou = (LinearLayout) view.findViewById(AccResource.getInstance(mContext).mgp_login_ll_qq_and_sina_LinearLayout);
		mQQLoginImg = (ImageView) view.findViewById(AccResource.getInstance(mContext).mgp_login_img_qq_ImageView);
		mSinaLoginImg = (ImageView) view.findViewById(AccResource.getInstance(mContext).mgp_login_img_sina_ImageView);
		mOtherLoginLine = (ImageView) view.findViewById(AccResource.getInstance(mContext).mgp_login_line);

		mAccountEt = (CustomEditText) view.findViewById(AccResource.getInstance(mContext).login_et_account);
		mLoginContainerLl = (LinearLayout) view.findViewById(AccResource.getInstance(mContext).login_container_ll);

		ViewTreeObserver vto = mAccountEt.getViewTreeObserver();
		// Measured sizes are only known after layout, so the popup is built here instead of in
		// initView.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			public void onGlobalLayout() {
				// Removed straight away so the popup is built once per inflated layout, not on
				// every layout pass.
				mAccountEt.getViewTreeObserver().removeGlobalOnLayoutListener(this);

				pwidth = mAccountEt.getMeasuredWidth();

				initPopuWindow();
			}
		});

		mPasswordEt = (EditText) view.findViewById(AccResource.getInstance(mContext).login_et_password);

		mForgetPasswordTv = (TextView) view.findViewById(AccResource.getInstance(mContext).login_tv_forgetPassword);
		/** 设置忘记密码的字体下划线样式 */
		mForgetPasswordTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	}

	/**
	 * 初始化dialog
	 */
	private void initDialog() {
		mWaitingDialog = new WaitingDialog(mContext);
		mWaitingDialog.setMessage(mContext.getString(AccResource.getInstance(mContext).mgp_loading));
		mAlertDialog = new AlertDialog.Builder(mContext);
		mAlertDialog.setTitle(mContext.getString(AccResource.getInstance(mContext).mgp_login_dialog_title));
		// The retry button calls cyouLogin again with the name and password kept from the last
		// checkET.
		mAlertDialog.setPositiveButton(mContext.getString(AccResource.getInstance(mContext).mgp_login_dialog_retry), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				cyouLogin();
			}
		});
		mAlertDialog.setNegativeButton(mContext.getString(AccResource.getInstance(mContext).mgp_login_dialog_cancel), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
	}

	@Override
	protected void initData() {
		// The stored username goes in first, and a non-empty mUsername then overwrites it, so text
		// typed in this session wins.
		String username = UserInfoSPUtil.getUsername(mContext);
		if (!TextUtils.isEmpty(username)) {
			mAccountEt.setText(username);
		}

		if (!TextUtils.isEmpty(mUsername)) {
			mAccountEt.setText(mUsername);
		}

		mDBMaster = new CYMGDBMaster(mContext);
	}

	@Override
	protected void initEvent() {
		mCloseBtn.setOnClickListener(this);
		mLoginBtn.setOnClickListener(this);
		mOneKeyRegisterBtn.setOnClickListener(this);
		mQQLoginImg.setOnClickListener(this);
		mSinaLoginImg.setOnClickListener(this);
		mForgetPasswordTv.setOnClickListener(this);

		mAccountEt.setDrawableClickListener(new CustomEditText.DrawableClickListener() {

			@Override
			public void onClick(DrawablePosition target) {

				// Only the right-hand drawable, the history arrow, reacts; the left account icon
				// is ignored.
				switch (target) {
				case LEFT:
					break;
				case RIGHT:
					Log.e("------------->>>>>", "right drawable clicked!!");

					closeKeyBoard();

					// Relies on selectPopupWindow having been built by the layout listener in
					// initView.
					popupWindwShowing();

					changeArrow(false);
					break;
				default:
					break;
				}

			}

		});

		mAccountEt.setOnEditorActionListener(this);
		mPasswordEt.setOnEditorActionListener(this);
	}

	/**
	 * 改变箭头状态
	 * 
	 * @param isDisMiss
	 */
	private void changeArrow(boolean isDisMiss) {
		Drawable accountIcon = mContext.getResources().getDrawable(
				AccResource.getInstance(mContext).mgp_login_land_account);
		Drawable arrowIcon;
		// true puts back the down arrow (list closed), false shows the up arrow (list open); the
		// account icon always stays on the left.
		if (isDisMiss) {
			arrowIcon = mContext.getResources().getDrawable(
					AccResource.getInstance(mContext).mgp_login_acc_show_his_arrow_down);
		} else {
			arrowIcon = mContext.getResources().getDrawable(
					AccResource.getInstance(mContext).mgp_login_acc_hidden_his_arrow_up);
		}

		mAccountEt.setCompoundDrawablesWithIntrinsicBounds(accountIcon, null, arrowIcon, null);
	}

	/**
	 * 初始化账号PopupWindow
	 */
	private void initPopuWindow() {
		isPupopWindowInited = true;
		handler = new Handler(this);
		// 加载历史账号数据和弹出框的布局
		initDatas();
		View loginwindow = mContext.getLayoutInflater().inflate(
				AccResource.getInstance(mContext).mgp_login_history_list, null);

		mHistoryAccLv = (ListView) loginwindow.findViewById(AccResource.getInstance(mContext).mgp_login_his_lv);
		mLoginHisContainerLl = (LinearLayout) loginwindow
				.findViewById(AccResource.getInstance(mContext).mgp_login_his_container_ll);
		hisAccAdapter = new HisAccListAdapter(mContext, handler, mAccList);
		mHistoryAccLv.setAdapter(hisAccAdapter);
		// With more than five saved accounts the list is capped at five rows' height and scrolls;
		// shorter lists keep their layout height.
		if (null != mAccList && mAccList.size() > 5) {
			mIsHisListCountMore5 = true;
			changeHisListHeight(5);
		}
		// Focusable, so the popup takes touch and key events while it is shown.
		selectPopupWindow = new PopupWindow(loginwindow, pwidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);

		selectPopupWindow.setOutsideTouchable(true);
		selectPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// However the popup closes (a pick, an outside touch or Back), the arrow goes back
				// to pointing down.
				changeArrow(true);
			}

		});

		// We need to use it, if we want to use BackPress event and also touch
		// event out of popupwindow
		selectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * 按条目数调整历史账号列表的高度
	 * 
	 * @param count
	 */
	private void changeHisListHeight(int count) {
		mHisListItemView = mContext.getLayoutInflater().inflate(
				AccResource.getInstance(mContext).mgp_login_history_list_item, null);
		mHisListItemLl = (LinearLayout) mHisListItemView.findViewById(AccResource.getInstance(mContext).mgp_login_his_list_item_ll);
		float scale = mContext.getResources().getDisplayMetrics().density;

		// The item layout's tag holds the row height in dp as an integer string. For example, a
		// tag of 40 at density 2.0 gives 40*2.0+0.5 = 80.5, truncated to 80 px.
		int pixels = (int) (Integer.parseInt(mHisListItemLl.getTag().toString()) * scale + 0.5f);// 根据手机分辨率从dp转成px

		// Adds one pixel per row on top of the row heights; five rows of 80 px give 80*5+5 = 405
		// px.
		int listHeigt = pixels * count + count;

		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mHistoryAccLv.getLayoutParams();
		layoutParams.height = listHeigt;
		mHistoryAccLv.setLayoutParams(layoutParams);
	}

	private void initDatas() {
		/** 初始化sp工具类 */
		mAccSPUtil = LocalAccSPUtil.getInstance();
		/** 初始化accSPUtil对象 */
		mAccSPUtil.initSp(mContext);
		// mAccList is the same list instance the adapter is given in initPopuWindow.
		mAccList = mAccSPUtil.getAll();
	}

	@Override
	public void onClick(View v) {
		// View ids are matched against ids resolved through AccResource at run time.
		if (v.getId() == AccResource.getInstance(mContext).login_close_ImageView) {// 关闭
			// 登录页面关闭 A1登录取消
			CMBILogManager.action_A_Login_Close(mContext);

			mContext.finish();
		} else if (v.getId() == AccResource.getInstance(mContext).login_btn_login) {// 登录
			// 登录页面 更改登录点击事件 A3登录
			CMBILogManager.action_A_Login_Login(mContext);

			// The login event is logged on every tap, even when checkET rejects the input and no
			// request is sent.
			if (checkET()) {
				cyouLogin();
			}
		} else if (v.getId() == AccResource.getInstance(mContext).login_btn_oneKeyRegister) {// 一键注册
			// 登录页面 更改一键注册点击事件 A2注册
			CMBILogManager.action_A_Login_OneKeyRegister(mContext);
			MBILogManager.printRegisterButLog(mContext);// 增加注册埋点

			Intent intent = new Intent(mContext, CYMGRegistActivity.class);
			// Opens the registration screen for a result, with request code RESULT_CODE_REGIST
			// (1).
			startActivityForResult(intent, RESULT_CODE_REGIST);
		} else if (v.getId() == AccResource.getInstance(mContext).login_tv_forgetPassword) {// 跳转到修改密码页面
			// 登录页面 更改忘记密码点击事件 A4找回密码
			CMBILogManager.action_A_Login_ForgetPswd(mContext);

			Intent intent = new Intent();
			// Opens the forgot-password URL in whatever app handles a VIEW intent.
			intent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse(HttpContants.FORGET_PASSWORD);
			intent.setData(content_url);
			startActivity(intent);
		} else if (v.getId() == AccResource.getInstance(mContext).mgp_login_img_qq_ImageView) {// QQ登录
			CMBILogManager.action_A_Login_QQ(mContext); // 登录页面 更改QQ登录点击事件
			qqLogin();
		} else if (v.getId() == AccResource.getInstance(mContext).mgp_login_img_sina_ImageView) {// 新浪微博登录
			CMBILogManager.action_A_Login_SINA(mContext); // 登录页面 更改SINA登录点击事件
			weiboLogin();
		}
	}

	public void popupWindwShowing() {
		// Anchored under the account field and raised by 3 px so it meets the field's edge.
		selectPopupWindow.showAsDropDown(mAccountEt, 0, -3); // 设置layout在PopupWindow中显示的位置
	}

	private void closeKeyBoard() {

		// peekDecorView returns null if the window has no decor yet; then there is no keyboard to
		// hide.
		View view = mContext.getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) mContext
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}

	}

	public void dismiss() {
		selectPopupWindow.dismiss();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returning true for every action consumes it, including the ones that do nothing here.
		switch (actionId) {
		case EditorInfo.IME_ACTION_NEXT:
			mPasswordEt.requestFocus();
			break;
		// The GO key runs the same checks and login as the login button.
		case EditorInfo.IME_ACTION_GO:
			if (checkET()) {
				cyouLogin();
			}
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * 畅游登录
	 */
	private void cyouLogin() {
		// A new helper is made per attempt; the password goes out DES-encrypted, and desPassword
		// yields null if encryption throws.
		mCyouLoginUtils = new CyouLoginUtils(mContext);
		mCyouLoginUtils.userLoginRequest(mUsername_lower, desPassword(mPassword), new CyouLoginUtils.CyouLoginListener() {

			@Override
			public void onStart() {
				// The waiting dialog uses the HTTP client's timeout, and on expiry reports code
				// 404, the same path that shows the network-error message.
				mWaitingDialog.setDismissListener(mCyouLoginUtils.getMyHttpClient().getTimeout(),
						new WaitingDialog.MyDialogDismissListener() {

							@Override
							public void onTimeOutDismiss() {
								showLoginDialog(404);
							}
						});
				mWaitingDialog.setMessage(mContext.getString(AccResource.getInstance(mContext).mgp_login_dialog_logining));
				WaitingDialog.showWaitingDialog(mWaitingDialog);
			}

			@Override
			public void onSuccess() {
				WaitingDialog.DismissWaitingDialog(mWaitingDialog);

				((CYMGLoginActivity) mContext).finish();
			}

			@Override
			public void onError(int error_code) {
				showLoginDialog(error_code);
			}
		});
		// Only the helper for the most recent login method is kept; the other two are released.
		mWeiboLoginUtil = null;
		mQQLoginUtil = null;
	}

	/**
	 * QQ授权登录
	 */
	private void qqLogin() {
		mQQLoginUtil = new QQLoginUtil(mContext);
		mQQLoginUtil.qqLogin(new IUiListener() {

			@Override
			public void onError(UiError values) {
				log.d("QQLoginOnError = " + values);

			}

			@Override
			public void onComplete(JSONObject values) {
				log.d("QQLoginOnComplete");

				// A null or empty response skips storing and the callback, but the activity below
				// is still finished.
				if (null != values && !TextUtils.isEmpty(values.toString())) {
					try {
						// QQ授权登陆点击
						CMBILogManager.printEventLog(mContext, "0", "110020", "");
						// getString throws if openid or access_token is missing; the catch logs it
						// and the result callback is skipped.
						String uid = values.getString("openid");
						String token = values.getString("access_token");
						UserInfoSPUtil.setUid(mContext, uid);
						UserInfoSPUtil.setToken(mContext, token);
						// Saves uid, token and type "q" in UserInfoSPUtil before the result
						// callback is sent.
						UserInfoSPUtil.setType(mContext, "q");

						String userIp = NetWorkUtils.getLocalIpAddress(mContext);
						String deviceid = SystemUtils.getDeviceId(mContext);
						String qq_appid = MetaDataValueUtils.getQQAppId(mContext);

						Bundle bundle = new Bundle();
						bundle.putString("uid", uid);
						bundle.putString("token", token);
						bundle.putString("type", "q");
						bundle.putString("userip", userIp);
						bundle.putString("deviceid", deviceid);
						bundle.putString("appid", qq_appid);
						bundle.putString("channel_id", MetaDataValueUtils.getChannelID(mContext));
						bundle.putString("opcode", "10001");

						CYMGCallbackHelper.callbackResult(CYMGCallbackHelper.getLoginResult(
								CYMGPrompt.CODE_LOGIN_SUCCESS, bundle, mContext));
					} catch (Exception e) {
						log.e(e);
					}
				}
				((CYMGLoginActivity) mContext).finish();
			}

			@Override
			public void onCancel() {
				log.d("QQLoginOnCancel");
			}

		});
		mCyouLoginUtils = null;
		mWeiboLoginUtil = null;
	}

	/**
	 * 新浪授权登录
	 */
	private void weiboLogin() {
		mWeiboLoginUtil = new WeiboLoginUtil(mContext);
		// The Weibo auth object has to be initialised before authCodeLogin is called.
		mWeiboLoginUtil.initWeiboAuth();
		mWeiboLoginUtil.authCodeLogin(new WeiboLoginUtil.WeiboLoginListener() {
			@Override
			public void onLoginError() {
				log.d("weiboLoginError");
			}

			@Override
			public void onLoginComplete() {
				// Only completion closes the screen; error and cancel only log and leave the user
				// on the login page.
				log.d("weiboLoginComplete");
				((CYMGLoginActivity) mContext).finish();
			}

			@Override
			public void onLoginCancel() {
				log.d("weiboLoginCancel");
			}
		});
		mCyouLoginUtils = null;
		mQQLoginUtil = null;
	}

	/**
	 * 登录失败弹出的dialog，根据不同的错误码给出不同的提示
	 * 
	 * @param error_code
	 */
	private void showLoginDialog(int error_code) {
		// The waiting dialog is closed first so the prompt below is not hidden behind it.
		WaitingDialog.DismissWaitingDialog(mWaitingDialog);
		// Code 404 and any code not listed below get the retry/cancel dialog, while 21011, 21002
		// and 21003 only show a toast.
		if (error_code == 404) {
			mAlertDialog.setMessage(mContext.getString(AccResource.getInstance(mContext).mgp_net_error_hint));
			mAlertDialog.show();
		} else if (error_code == 21011) {
			MyToast.showToast(mContext,
					mContext.getString(AccResource.getInstance(mContext).mgp_login_toast_account_error));
		} else if (error_code == 21002) {
			MyToast.showToast(mContext,
					mContext.getString(AccResource.getInstance(mContext).mgp_login_dialog_login_failure_21002));
		} else if (error_code == 21003) {
			MyToast.showToast(mContext,
					mContext.getString(AccResource.getInstance(mContext).mgp_login_dialog_login_failure_21003));
			// For 21003 the password field is cleared as well, so the user has to type it again.
			mPasswordEt.setText("");
		} else {
			mAlertDialog.setMessage(mContext.getString(AccResource.getInstance(mContext).mgp_login_dialog_login_failure));
			mAlertDialog.show();
		}
	}

	/**
	 * 检查用户输入
	 * 
	 * @return 是否正确的输入
	 */
	private boolean checkET() {
		boolean flag = false;

		// Both fields are trimmed before checking, so a name of only spaces counts as empty.
		mUsername = mAccountEt.getText().toString().trim();
		mPassword = mPasswordEt.getText().toString().trim();

		// Checks run in order and the first failure shows its toast: empty account, empty
		// password, password shorter than 4, then bad characters.
		if (mUsername.length() == 0) {
			MyToast.showToast(mContext,
					mContext.getString(AccResource.getInstance(mContext).mgp_login_toast_account_error));
		} else if (TextUtils.isEmpty(mPassword)) {
			MyToast.showToast(mContext,
					mContext.getString(AccResource.getInstance(mContext).mgp_login_toast_password_error));
		} else if (mPassword.length() < 4) {
			MyToast.showToast(mContext,
					mContext.getString(AccResource.getInstance(mContext).mgp_regist_password_error));
		} else if (!checkPass(mPassword)) {
			MyToast.showToast(mContext,
					mContext.getString(AccResource.getInstance(mContext).mgp_regist_password_not_valide));
		} else {
			flag = true;
			// Lower-cased here only; for example "  Alice " is trimmed to "Alice" and sent as
			// "alice".
			mUsername_lower = mUsername.toLowerCase();
		}

		return flag;
	}

	/**
	 * Fills both fields directly without running checkET, and needs the view to exist.
	 */
	public void setAccAndPas(String acc, String pas) {
		mAccountEt.setText(acc);
		mPasswordEt.setText(pas);
	}

	/**
	 * 用正则表达式验证密码
	 * 
	 * @return 是否正确
	 */
	private boolean checkPass(String password) {
		boolean isValide = false;
		// Accepts one or more characters and rejects any password containing straight or curly
		// quote marks, a space, or an ASCII or full-width comma.
		String regexStr = "^[^'“'”'‘'’'\"\\ ,，]+$";
		Pattern p = Pattern.compile(regexStr);
		Matcher m = p.matcher(password);
		isValide = m.matches();
		return isValide;
	}

	/**
	 * DES加密 ， 用户登录和注册校验用户时 使用
	 * 
	 * @param password
	 * @return 加密后的密码
	 */
	private String desPassword(String password) {
		String result = null;
		try {
			result = new DesUtil().encrypt(password);
		} catch (Exception e) {
			log.e(e);
		}
		return result;
	}

	/**
	 * 判断 APPID是否为空，如果为空 ，隐藏qq ；判断APPKEY是否为空，如果为空，隐藏sina
	 */
	private void showOrHideQQAndSina() {
		String qq_appid = MetaDataValueUtils.getQQAppId(mContext);
		String sina_appkey = MetaDataValueUtils.getSinaAppKey(mContext);
		String sina_appSecret = MetaDataValueUtils.getSinaAppSecret(mContext);
		// The whole row is hidden only when QQ and Sina are both unavailable; Sina counts as
		// available only if both key and secret are set.
		if (TextUtils.isEmpty(qq_appid) && (TextUtils.isEmpty(sina_appkey) || TextUtils.isEmpty(sina_appSecret))) {
			hideQQAndSian();
		}
		if (TextUtils.isEmpty(qq_appid)) {
			hideQQ();
		}
		if (TextUtils.isEmpty(sina_appkey) || TextUtils.isEmpty(sina_appSecret)) {
			hideSian();
		}
	}

	/**
	 * 隐藏 qqLogin 和 sinaLogin
	 */
	private void hideQQAndSian() {

		mOtherLoginLayou.setVisibility(View.GONE);
	}

	/**
	 * 隐藏 qqLogin 和 分割的线
	 */
	private void hideQQ() {

		mQQLoginImg.setVisibility(View.GONE);
		/** 竖屏时，将分割线隐藏 */
		if (SettingSPUtil.getScreenOrientation(mContext) == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
			mOtherLoginLine.setVisibility(View.GONE);
		}
	}

	/**
	 * 隐藏 sinaLogin分割的线
	 */
	private void hideSian() {

		mSinaLoginImg.setVisibility(View.GONE);
		/** 竖屏时，将分割线隐藏 */
		if (SettingSPUtil.getScreenOrientation(mContext) == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
			mOtherLoginLine.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		Bundle data = msg.getData();
		switch (msg.what) {
		case 1:// 选择账号
			// A pick (what 1) closes the popup and copies that entry's account into the field,
			// which also closes the popup through its dismiss listener.
			int selIndex = data.getInt("selIndex");
			dismiss();
			mAccountEt.setText(mAccList.get(selIndex).getmAcc());
			break;
		case 2:// 删除账号
			int delIndex = data.getInt("delIndex");
			// A deletion (what 2) removes the entry through LocalAccSPUtil and refreshes the
			// adapter, which reads mAccList.
			mAccSPUtil.delete(mAccList.get(delIndex));
			hisAccAdapter.notifyDataSetChanged();
			// The height is recomputed only if the list started with more than five entries and
			// now reports fewer than five.
			if (mIsHisListCountMore5 && mAccList.size() < 5) {
				changeHisListHeight(mAccList.size());
			}
			break;
		}

		// Returning false lets the Handler run its own handleMessage after this one.
		return false;
	}

}
