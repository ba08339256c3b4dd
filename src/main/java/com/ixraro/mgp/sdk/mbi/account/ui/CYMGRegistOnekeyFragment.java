/*
 * Runs a one-key registration screen. When it first builds its view it sends the device id to the
 * server and writes the returned account name into the account field. A button tap or the
 * keyboard's Go action validates the account and password, then posts them with the password
 * encrypted to a combined register-and-login endpoint. On success it stores uid, token, username
 * and type, reports a login result through the callback helper, sets the activity result, finishes
 * the activity and records the account in a local history. Failures show either a toast or a
 * retry/cancel alert, and both alert buttons reuse the name and password kept in mUsername and
 * mPassword.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixraro.mgp.sdk.mbi.account.id.AccResource;
import com.ixraro.mgp.sdk.mbi.account.utils.CyouLoginUtils;
import com.ixraro.mgp.sdk.mbi.account.utils.LocalAccSPUtil;
import com.ixraro.mgp.sdk.mbi.common.CYMGCallbackHelper;
import com.ixraro.mgp.sdk.mbi.config.CYMGPrompt;
import com.ixraro.mgp.sdk.mbi.config.HttpContants;
import com.ixraro.mgp.sdk.mbi.entity.ErrorInfo;
import com.ixraro.mgp.sdk.mbi.entity.HisAccBean;
import com.ixraro.mgp.sdk.mbi.http.MyAsyncResponseHandler;
import com.ixraro.mgp.sdk.mbi.http.MyHttpClient;
import com.ixraro.mgp.sdk.mbi.log.CYLog;
import com.ixraro.mgp.sdk.mbi.mbi.manager.CMBILogManager;
import com.ixraro.mgp.sdk.mbi.mbi.manager.MBILogManager;
import com.ixraro.mgp.sdk.mbi.ui.base.BaseFragment;
import com.ixraro.mgp.sdk.mbi.ui.widget.WaitingDialog;
import com.ixraro.mgp.sdk.mbi.utils.DesUtil;
import com.ixraro.mgp.sdk.mbi.utils.JSONUtil;
import com.ixraro.mgp.sdk.mbi.utils.MetaDataValueUtils;
import com.ixraro.mgp.sdk.mbi.utils.MyToast;
import com.ixraro.mgp.sdk.mbi.utils.NetWorkUtils;
import com.ixraro.mgp.sdk.mbi.utils.StringUtils;
import com.ixraro.mgp.sdk.mbi.utils.SystemUtils;
import com.ixraro.mgp.sdk.mbi.utils.UserInfoSPUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own clicks and keyboard editor actions. The host activity must be a
 * CYMGRegistActivity, because the dialog, span and success callbacks cast mContext to that type.
 */
public class CYMGRegistOnekeyFragment extends BaseFragment implements
	View.OnClickListener, TextView.OnEditorActionListener {

    private EditText mAccountEt;
    private EditText mPasswordEt;
    private Button mKnowBtn;
    private Activity mContext;
    private TextView mCyProtocalTv;
    /**
     * Applied as a length filter to both input fields, so typed text never exceeds the
     * 16-character upper bound that verifyParams also checks.
     */
    private static final int INPUT_MAX_LENGTH = 16;
    private CYLog log = CYLog.getInstance();
    /**
     * Holds a builder, not a dialog: each show() call creates a new dialog with the same title,
     * message and buttons. initDialog rebuilds it and onDestroy drops it.
     */
    private AlertDialog.Builder mAlertDialog;
    /**
     * Set in onDestroy. The register handlers check it before dismissing dialogs or reading the
     * response, so a reply that arrives after destruction only logs its event.
     */
    private boolean isDestroy = false;

    public EditText getAccountEt() {
	return mAccountEt;
    }

    public EditText getPasswordEt() {
	return mPasswordEt;
    }

    public Bundle mData;
    private WaitingDialog mWaitingDialog;
    /**
     * Last account and password read from the fields, written on submit and in onStop. initData
     * restores them into rebuilt fields, and the retry button and the success path read them.
     * userRegister overwrites mPassword with the encrypted form.
     */
    private String mUsername;
    private String mPassword;
    private boolean isLoad = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	mData = getArguments();
    }

    @Override
    public void onAttach(Activity activity) {
	super.onAttach(activity);
	mContext = activity;
    }

    @Override
    public void onResume() {
	super.onResume();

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
	// Snapshots the typed text so a later initData call can refill the fields if the view is
	// rebuilt.
	mUsername = mAccountEt.getText().toString();
	mPassword = mPasswordEt.getText().toString();

    }

    @Override
    public void onDestroy() {
	super.onDestroy();
	isDestroy = true;
	// Releases the waiting dialog before isDestroy-guarded handlers could reach it; the alert
	// builder reference is dropped too.
	WaitingDialog.DestroyWaitingDialog(mWaitingDialog);
	if (mAlertDialog != null) {
	    mAlertDialog = null;
	}

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	// initView must run first because initDialog, initData and initEvent all use its views.
	// initDialog must run before initData, which sets the waiting dialog's message.
	View view = inflater.inflate(
		AccResource.getInstance(mContext).mgp_quick_into, container,
		false);
	initView(view);
	initDialog();
	initData();
	initEvent();
	return view;

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
	super.onConfigurationChanged(newConfig);
	// Rebuilds the content in place instead of letting the activity be recreated. The current root
	// must be a ViewGroup; its children are cleared, a fresh layout is added inside it, and the
	// same init sequence rebinds views and listeners.
	ViewGroup parentView = (ViewGroup) getView();
	parentView.removeAllViews();
	LayoutInflater inflater = (LayoutInflater) mContext
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	View view = inflater.inflate(
		AccResource.getInstance(mContext).mgp_quick_into, parentView,
		false);
	initView(view);
	initDialog();
	initData();
	initEvent();
	parentView.addView(view);
    }

    private void initView(View view) {
	mCyProtocalTv = (TextView) view
		.findViewById(AccResource.getInstance(mContext).mgp_regist_for_tel_protocal_tv);
	mKnowBtn = (Button) view
		.findViewById(AccResource.getInstance(mContext).quick_into_btn_know);
	mAccountEt = (EditText) view
		.findViewById(AccResource.getInstance(mContext).quick_into_account_et);
	// Caps the account field at INPUT_MAX_LENGTH characters; the password field below gets the
	// same cap.
	mAccountEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(INPUT_MAX_LENGTH) });
	mPasswordEt = (EditText) view
		.findViewById(AccResource.getInstance(mContext).quick_into_password_et);
	mPasswordEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(INPUT_MAX_LENGTH) });
	// 让mPassWordEt不能长按复制,只能输入不能粘贴
	mPasswordEt.setLongClickable(false);

    }

    private void initDialog() {
	// a dialog still showing after a configuration change stays the one its request dismisses
	if (mWaitingDialog == null) {
	    mWaitingDialog = new WaitingDialog(mContext);
	}

	// A fresh builder is created on every call so its button listeners and strings use the current
	// mContext.
	if (mAlertDialog != null) {
	    mAlertDialog = null;
	}
	// 创建一个builder对象
	mAlertDialog = new AlertDialog.Builder(mContext);
	// 标题
	mAlertDialog.setTitle(mContext
		.getString(AccResource.getInstance(mContext).mgp_login_dialog_title));
	mAlertDialog
		.setPositiveButton(
			mContext.getString(AccResource
				.getInstance(mContext).mgp_login_dialog_retry),
			new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog,
				    int which) {

				// Retry re-sends the last submitted name and password; userRegisterAndLogin
				// encrypts the password again on each call.
				userRegisterAndLogin(mUsername, mPassword);
			    }
			});
	mAlertDialog
		.setNegativeButton(
			mContext.getString(AccResource
				.getInstance(mContext).mgp_login_dialog_cancel),
			new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog,
				    int which) {
				// 创建一个意图对象

				Intent intent = new Intent();

				// Cancel returns result false plus the attempted account name under "cn", using
				// RESULT_CODE_REGIST, then closes the activity.
				intent.putExtra("result", false);
				intent.putExtra("cn", mUsername);

				((CYMGRegistActivity) mContext).setResult(
					CYMGLoginFragment.RESULT_CODE_REGIST,
					intent);

				((CYMGRegistActivity) mContext).finish();
			    }
			});

    }

    @Override
    protected void initData() {
	mWaitingDialog.setMessage(mContext.getString(AccResource.getInstance(
		mContext).mgp_loading));
	// LinkMovementMethod is required for the ClickSpan inside the protocol text to receive taps.
	mCyProtocalTv.setMovementMethod(LinkMovementMethod.getInstance());
	String str = mContext
		.getString(AccResource.getInstance(mContext).mgp_regist_protocal);
	mCyProtocalTv.setText(StringUtils.getCYProtocol(str, new ClickSpan()));
	if (!isLoad) {
	    requestCN(mContext);
	    isLoad = true;
	}
	// Restores text saved in onStop or on submit, which matters after a configuration change
	// rebuilds the fields empty.
	if (!TextUtils.isEmpty(mUsername)) {
	    mAccountEt.setText(mUsername);
	}
	if (!TextUtils.isEmpty(mPassword)) {
	    mPasswordEt.setText(mPassword);
	}
    }

    @Override
    protected void initEvent() {
	mKnowBtn.setOnClickListener(this);
	// Tapping the account field only logs an analytics event; see onClick.
	mAccountEt.setOnClickListener(this);
	mAccountEt.setOnEditorActionListener(this);
	mPasswordEt.setOnEditorActionListener(this);
    }

    @Override
    public void onClick(View v) {
	// A button tap and the keyboard Go action follow the same path: log the event, read both
	// fields, validate, then submit.
	if (v.getId() == AccResource.getInstance(mContext).quick_into_btn_know)// 知道了
	{
	    // 射自定义事件，
	    CMBILogManager.action_A_Register_IntoGame(mContext);
	    mUsername = mAccountEt.getText().toString();
	    mPassword = mPasswordEt.getText().toString();
	    if (verifyParams(mUsername, mPassword)) {
		userRegisterAndLogin(mUsername, mPassword);
	    }

	} else if (v.getId() == AccResource.getInstance(mContext).quick_into_account_et) {
	    CMBILogManager.action_A_Register_UserEditText(mContext);
	}

    }

    /**
     * Opens the protocol page by asking the activity to switch fragments. updateDrawState is left
     * empty so the default link colour and underline are not applied.
     */
    private class ClickSpan extends ClickableSpan {

	@Override
	public void onClick(View widget) {
	    if (mContext != null) {
		((CYMGRegistActivity) mContext).changeFragment(
			CYMGRegistActivity.REGIST,
			CYMGRegistActivity.PROTOCOL, null);

	    }

	}

	// 不使用默认的链接样式
	@Override
	public void updateDrawState(TextPaint ds) {
	}
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	// Returns true for every action id, so the keyboard's default handling is consumed even for
	// actions other than Go and Next. Next moves focus to the password field.
	switch (actionId) {

	case EditorInfo.IME_ACTION_GO:
	    // 射自定义事件，
	    CMBILogManager.action_A_Register_IntoGame(mContext);
	    mUsername = mAccountEt.getText().toString();
	    mPassword = mPasswordEt.getText().toString();
	    if (verifyParams(mUsername, mPassword)) {
		userRegisterAndLogin(mUsername, mPassword);
	    }
	    break;

	case EditorInfo.IME_ACTION_NEXT:
	    mPasswordEt.requestFocus();
	    break;
	}
	return true;
    }

    /**
     * Does nothing when there is no network, leaving the account field as it is. On success it
     * reads "cn"; a missing key makes getString throw, which is caught and logged, and an empty
     * value leaves the field unchanged. This handler does not check isDestroy.
     */
    private void requestCN(final Context context) {
	if (NetWorkUtils.isNetworkConnected(context)) {

	    String deviceid = SystemUtils.getDeviceId(context);

	    Map<String, String> params = new HashMap<String, String>();
	    params.put("device_id", deviceid);

	    MyHttpClient httpClient = new MyHttpClient(context);
	    httpClient.post(
		    HttpContants.getURL(HttpContants.USER_AUTO_CREATE_CN_REGISTER),
		    params, new MyAsyncResponseHandler() {
			@Override
			public void onStart() {
			    WaitingDialog.showWaitingDialog(mWaitingDialog);
			};

			@Override
			public void onSuccess(int statusCode, String content) {
			    log.d("requestCN,onSuccess,content:" + content);
			    WaitingDialog.DismissWaitingDialog(mWaitingDialog);
			    if (!StringUtils.isEmpty(content)) {
				try {
				    JSONObject obj = new JSONObject(content);
				    String auto_acc = "";
				    auto_acc = obj.getString("cn");
				    if (!TextUtils.isEmpty(auto_acc)) {
					mAccountEt.setText(auto_acc);
				    }

				} catch (Exception e) {
				    log.e(e);
				}

			    }

			};

			@Override
			public void onFailure(int statusCode, Throwable error,
				String content) {
			    log.d("requestCN,onFailure,content:" + content);
			    WaitingDialog.DismissWaitingDialog(mWaitingDialog);
			};

		    });

	}
    }

    /**
     * Register-only path. It encrypts the password into mPassword; if encryption throws, mPassword
     * keeps its previous value. A reply whose "message" is "success" logs the registration and
     * logs in with the stored name and encrypted password, and other messages are ignored. A
     * failure shows the server's client message or a network-error toast.
     */
    private void userRegister(String username, String password) {
	mUsername = username;
	try {
	    mPassword = new DesUtil().encrypt(password);
	} catch (Exception e1) {
	    log.e(e1);
	}

	final String deviceid = SystemUtils.getDeviceId(mContext);
	SystemUtils.getNativePhoneNumber(mContext);

	Map<String, String> params = new HashMap<String, String>();

	params.put("device_id", deviceid);
	params.put("cn", mUsername);
	params.put("password", mPassword);

	final MyHttpClient httpClient = new MyHttpClient(mContext);
	httpClient.post(HttpContants.getURL(HttpContants.USER_REGISTER),
		params, new MyAsyncResponseHandler() {
		    @Override
		    public void onStart() {
			CMBILogManager.printEventLog(mContext,
				"0",
				"110031", "");
			// Ties the waiting dialog to the HTTP timeout; if the dialog times out, a
			// network-error toast is shown.
			mWaitingDialog.setDismissListener(httpClient
				.getTimeout(),
				new WaitingDialog.MyDialogDismissListener() {

				    @Override
				    public void onTimeOutDismiss() {
					Toast.makeText(
						mContext,
						AccResource
							.getInstance(
								mContext).mgp_net_error_hint,
						Toast.LENGTH_LONG).show();

				    }
				});
			mWaitingDialog

				.setMessage(mContext
					.getString(AccResource
						.getInstance(mContext).mgp_registering));

			WaitingDialog.showWaitingDialog(mWaitingDialog);

		    };

		    @Override
		    public void onSuccess(int statusCode, String content) {
			CMBILogManager.printEventLog(mContext,
				"0",
				"120031", "");
			log.d("userRegister,onSuccess,content:" + content);

			if (!isDestroy) {
			    WaitingDialog.DismissWaitingDialog(mWaitingDialog);
			    if (!TextUtils.isEmpty(content)) {
				try {
				    JSONObject obj = new JSONObject(content);
				    String message = obj.getString("message");
				    if ("success".equals(message)) {
					// Sets the MBI account's user id before the register log is printed, so the
					// log carries that value.
					MBILogManager.mAccount.setUserid("0");
					MBILogManager
						.printRegisterLog(mContext);
					// 执行用户登录操作
					cyouLogin(mUsername, mPassword);

				    }
				} catch (JSONException e) {
				    log.e(e);
				}

			    }
			}
		    };

		    @Override
		    public void onFailure(int statusCode, Throwable error,
			    String content) {
			CMBILogManager.printEventLog(mContext,
				"0",
				"120031", "");
			log.d("userRegister,onFailure,content:" + content);

			if (!isDestroy) {
			    WaitingDialog.DismissWaitingDialog(mWaitingDialog);
			    if (!StringUtils.isEmpty(content)) {
				try {

				    ErrorInfo errorinfo = JSONUtil.getMapper()

					    .readValue(content,
						    new TypeReference<ErrorInfo>() {
						    });
				    if (errorinfo != null) {
					String msg = errorinfo
						.getClient_message();
					MyToast.showToast(mContext, msg);

				    }

				} catch (Exception e) {
				    log.e(e);
				}
			    } else {
									MyToast.showToast(
										mContext,
										mContext.getString(AccResource
												.getInstance(mContext).mgp_net_error_hint));
								}

			}

		    }

		});

    }

    /**
     * Delegates the login request to CyouLoginUtils. A dialog timeout or an error code opens the
     * retry/cancel alert, while success returns result true and finishes the activity.
     */
    private void cyouLogin(String username, String password) {
	final CyouLoginUtils cyouLoginUtils = new CyouLoginUtils(mContext);

	cyouLoginUtils.userLoginRequest(username, password,
		new CyouLoginUtils.CyouLoginListener() {

		    @Override
		    public void onStart() {
			mWaitingDialog
				.setDismissListener(
					cyouLoginUtils.getMyHttpClient()
						.getTimeout(),
					new WaitingDialog.MyDialogDismissListener() {

					    @Override
					    public void onTimeOutDismiss() {
						showLoginDialog();
					    }
					});
			mWaitingDialog.setMessage(mContext
				.getString(AccResource.getInstance(mContext).mgp_loading));
			WaitingDialog.showWaitingDialog(mWaitingDialog);
		    }

		    // 快速进入成功，
		    @Override
		    public void onSuccess() {
			WaitingDialog.DismissWaitingDialog(mWaitingDialog);
			// 创建一个意图对象
			Intent intent = new Intent();
			intent.putExtra("result", true);

			((CYMGRegistActivity) mContext)
				.setResult(
					CYMGLoginFragment.RESULT_CODE_REGIST,
					intent);
			((CYMGRegistActivity) mContext).finish();

		    }

		    @Override
		    public void onError(int error_code) {
			WaitingDialog.DismissWaitingDialog(mWaitingDialog);
			showLoginDialog();

		    }

		});

    }

    /**
     * The whole request is built inside one try block. If encryption or setup throws, the error is
     * only logged, nothing is sent and no dialog is shown. The 10-second timeout also drives the
     * waiting dialog's timeout below.
     */
    private void userRegisterAndLogin(String username, String password) {

	try {
	    String passwd = new DesUtil().encrypt(password);
	    final String deviceid = SystemUtils.getDeviceId(mContext);
	    SystemUtils.getNativePhoneNumber(mContext);
	    Map<String, String> params = new HashMap<String, String>();
	    params.put("device_id", deviceid);
	    params.put("cn", username);
	    params.put("password", passwd);

	    final MyHttpClient httpClient = new MyHttpClient(mContext);
	    httpClient.setTimeout(10000);
	    httpClient.post(
		    HttpContants.getURL(HttpContants.USER_REGISTER_AND_LOGIN_REGISTER),
		    params, new MyAsyncResponseHandler() {
			@Override
			public void onStart() {
			    CMBILogManager.printEventLog(mContext,
				    "0",
				    "110031", "");
			    // On dialog timeout a network-error toast appears, but the request itself is not
			    // cancelled, so a late reply can still finish the flow.
			    mWaitingDialog.setDismissListener(httpClient
				    .getTimeout(),
				    new WaitingDialog.MyDialogDismissListener() {

					@Override
					public void onTimeOutDismiss() {
					    Toast.makeText(
						    mContext,
						    AccResource.getInstance(
							    mContext).mgp_net_error_hint,
						    Toast.LENGTH_LONG).show();

					}
				    });
			    mWaitingDialog

				    .setMessage(mContext.getString(AccResource.getInstance(
					    mContext).mgp_registering));
			    WaitingDialog.showWaitingDialog(mWaitingDialog);
			};

			@Override
			public void onSuccess(int statusCode, String content) {
			    CMBILogManager.printEventLog(mContext,
				    "0",
				    "120031", "");
			    // 响应中含有token，不输出内容
			    log.d("userRegisterAndLogin,onSuccess");

			    if (!isDestroy) {
				WaitingDialog.DismissWaitingDialog(mWaitingDialog);
				if (!StringUtils.isEmpty(content)) {
				    try {
					JSONObject obj = new JSONObject(content);
					// getString throws when "uid" or "token" is missing, and the catch below turns
					// that into the generic error alert. Both values must also be non-empty to
					// count as success.
					String uid = obj.getString("uid");
					String token = obj
						.getString("token");
					if (!TextUtils.isEmpty(uid)
						&& !TextUtils.isEmpty(token)) {
					    Toast.makeText(
						    mContext,
						    AccResource
							    .getInstance(
								    mContext).mgp_regist_success,
						    Toast.LENGTH_SHORT).show();
					    // 保存uid和token信息
					    UserInfoSPUtil.setUid(mContext,
						    uid);
					    UserInfoSPUtil.setToken(mContext,
						    token);
					    // Stores the account name read at submit time, not any name returned by
					    // the server.
					    UserInfoSPUtil.setUsername(
						    mContext, mUsername);
					    UserInfoSPUtil.setType(mContext,
						    "c");
					    String userIp = NetWorkUtils
						    .getLocalIpAddress(mContext);
					    String deviceid = SystemUtils
						    .getDeviceId(mContext);
					    Bundle data = new Bundle();
					    data.putString("uid", uid);
					    data.putString("token", token);
					    data.putString("type", "c");
					    data.putString("userip", userIp);
					    data.putString("deviceid",
						    deviceid);
					    data.putString(
						    "channel_id",
						    MetaDataValueUtils
							    .getChannelID(mContext));
					    data.putString("opcode", "10001");

					    // Delivers the login result to the SDK callback before the activity result
					    // is set and finish() is called.
					    CYMGCallbackHelper.callbackResult(CYMGCallbackHelper
						    .getLoginResult(
							    CYMGPrompt.CODE_LOGIN_SUCCESS,
							    data, mContext));

					    // 创建一个意图对象
					    Intent intent = new Intent();
					    intent.putExtra("result", true);

					    ((CYMGRegistActivity) mContext)
						    .setResult(
							    CYMGLoginFragment.RESULT_CODE_REGIST,
							    intent);
					    ((CYMGRegistActivity) mContext)
						    .finish();

					    // 将本地用户保存一下
					    LocalAccSPUtil accSPUtil = LocalAccSPUtil
						    .getInstance();
					    // Runs after finish() because finish only schedules the activity's
					    // destruction. This saves the account, token and current time as the most
					    // recent local login.
					    accSPUtil.initSp(mContext);
					    HisAccBean bean = new HisAccBean();
					    bean.setmAcc(mUsername);
					    bean.setmToken(token);
					    bean.setmTimeStamp(System
						    .currentTimeMillis());
					    accSPUtil.login(bean);

					} else {
					    showLoginErrorDialog("");
					}
				    } catch (Exception e) {
					showLoginErrorDialog("");
					log.e(e);
				    }
				} else {
				    showLoginErrorDialog("");
				}

			    }

			};

			@Override
			public void onFailure(int statusCode, Throwable error,
				String content) {
			    CMBILogManager.printEventLog(mContext,
				    "0",
				    "120031", "");
			    log.d("userRegisterAndLogin,onFailure,content:"
				    + content);
			    if (!isDestroy) {
				WaitingDialog.DismissWaitingDialog(mWaitingDialog);
				if (!StringUtils.isEmpty(content)) {
				    try {
					// The failure body is parsed as ErrorInfo. A non-empty client message is shown
					// as a toast; an empty one, a parse error or an empty body opens the
					// network-error alert.
					ErrorInfo errorinfo = JSONUtil
						.getMapper().readValue(
							content,
							new TypeReference<ErrorInfo>() {
							});

					if (errorinfo != null) {
					    showLoginErrorDialog(errorinfo
						    .getClient_message());
					} else {
					    showLoginErrorDialog("");
					}

				    } catch (Exception e) {
					showLoginErrorDialog("");
					log.e(e);
				    }

				} else {
				    showLoginErrorDialog("");
				}
			    }

			}

		    });
	} catch (Exception e1) {
	    log.e(e1);
	}

    }

    /**
     * Checks run in order, and the first failure shows a message and returns false: account
     * non-empty, account length 5–16, account free of forbidden characters, account free of CJK
     * ideographs, password non-empty, password length 4–16, password free of forbidden characters,
     * password different from the account, and network connected. For example, "ab12" fails the
     * length check with 4 characters.
     */
    private boolean verifyParams(String accountStr, String passwordStr) {
	if (TextUtils.isEmpty(accountStr)) {
	    Toast.makeText(
		    mContext,
		    mContext.getString(AccResource.getInstance(mContext).mgp_regist_please_enter_username),
		    Toast.LENGTH_LONG).show();
	    return false;
	} else if (accountStr.length() < 5 || accountStr.length() > 16) {
	    Toast.makeText(
		    mContext,
		    mContext.getString(AccResource.getInstance(mContext).mgp_regist_check_username_length),
		    Toast.LENGTH_LONG).show();
	    return false;
	} else {
	    // The character class rejects straight and curly single and double quotes, the space
	    // (escaped as "\ "), and the ASCII and full-width commas. For example, "abc de" fails here
	    // because of the space.
	    String regex = "^[^'“''”''‘''’'\"\\ ,，]+$";
	    Pattern p = Pattern.compile(regex);
	    Matcher m = p.matcher(accountStr);
	    if (m.matches() == false) {
		Toast.makeText(
			mContext,
			mContext.getString(AccResource.getInstance(mContext).mgp_regist_username_not_valide),
			Toast.LENGTH_LONG).show();
		return false;
	    }

	    for (int i = 0; i < accountStr.length(); i++) {
		String s = accountStr.substring(i, i + 1);
		// Tests one character at a time against U+4E00–U+9FA5, so "abc中de" is rejected at index 3
		// even though it passed the earlier pattern.
		boolean isChinese = Pattern.matches("[\u4e00-\u9fa5]", s);
		if (isChinese) {
		    Toast.makeText(
			    mContext,
			    mContext.getString(AccResource.getInstance(mContext).mgp_regist_username_not_valide2),
			    Toast.LENGTH_LONG).show();
		    return false;
		}
	    }

	    if (TextUtils.isEmpty(passwordStr)) {
		Toast.makeText(
			mContext,
			mContext.getString(AccResource.getInstance(mContext).mgp_regist_please_enter_password),
			Toast.LENGTH_LONG).show();
		return false;
	    } else if (passwordStr.length() < 4 || passwordStr.length() > 16) {
		MyToast.showToast(
			mContext,
			AccResource.getInstance(mContext).mgp_regist_check_password_length);
		return false;
	    } else {
		// Reuses the compiled account pattern for the password. This failure and the
		// same-as-account failure both clear the password field.
		Matcher passwordMatcher = p.matcher(passwordStr);
		if (passwordMatcher.matches() == false) {
		    Toast.makeText(
			    mContext,
			    mContext.getString(AccResource.getInstance(mContext).mgp_regist_password_not_valide),
			    Toast.LENGTH_LONG).show();
		    mPasswordEt.setText("");

		    return false;
		}

		if (accountStr.equals(passwordStr)) {
		    Toast.makeText(
			    mContext,
			    mContext.getString(AccResource.getInstance(mContext).mgp_username_cannot_the_same_with_passwd),
			    Toast.LENGTH_LONG).show();
		    mPasswordEt.setText("");
		    return false;
		}

		// The network check comes last, so input errors are still reported while offline.
		if (!NetWorkUtils.isNetworkConnected(mContext)) {
		    Toast.makeText(
			    mContext,
			    mContext.getString(AccResource.getInstance(mContext).mgp_regist_net_state_error),
			    Toast.LENGTH_LONG).show();
		    return false;
		}

	    }
	}

	return true;
    }

    /**
     * Sets the builder's message to the network-error text and shows a new dialog each call,
     * offering retry or cancel.
     */
    private void showLoginDialog() {

	mAlertDialog
		.setMessage(mContext
			.getString(AccResource.getInstance(mContext).mgp_net_error_hint));

	mAlertDialog.show();

    }

    private void showLoginErrorDialog(String msg) {
	// An empty message opens the retry/cancel alert. A non-empty server message is only toasted,
	// leaving the user on the form to correct the input.
	if (TextUtils.isEmpty(msg)) {
	    mAlertDialog
		    .setMessage(mContext
			    .getString(AccResource.getInstance(mContext).mgp_net_error_hint));

	    mAlertDialog.show();
	} else {
	    MyToast.showToast(mContext, msg);
	}

    }

}
