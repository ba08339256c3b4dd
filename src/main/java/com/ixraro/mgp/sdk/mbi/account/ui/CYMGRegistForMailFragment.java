/*
 * Screen for signing up a new account with an email address and a password. onCreateView inflates
 * the layout, finds the widgets, builds the retry dialog, then calls initData and initEvent to
 * attach the email suggestion adapter, the agreement link and the listeners. The register button,
 * the keyboard send action and the dialog's retry button all call regist2Server. That method
 * checks the email, then the password, and only then posts the lowercased email and the
 * DES-encrypted password. On a "success" reply the host CYMGRegistActivity switches to the
 * completion page, and the entered email and password are passed along in a Bundle.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.TextView;
import android.widget.Toast;

import com.ixraro.mgp.sdk.mbi.account.adapter.MyEmailDropListAdapter;
import com.ixraro.mgp.sdk.mbi.account.id.AccResource;
import com.ixraro.mgp.sdk.mbi.config.HttpContants;
import com.ixraro.mgp.sdk.mbi.entity.RegistInfo;
import com.ixraro.mgp.sdk.mbi.http.MyAsyncResponseHandler;
import com.ixraro.mgp.sdk.mbi.http.MyHttpClient;
import com.ixraro.mgp.sdk.mbi.log.CYLog;
import com.ixraro.mgp.sdk.mbi.ui.base.BaseFragment;
import com.ixraro.mgp.sdk.mbi.ui.widget.WaitingDialog;
import com.ixraro.mgp.sdk.mbi.utils.DesUtil;
import com.ixraro.mgp.sdk.mbi.utils.JSONUtil;
import com.ixraro.mgp.sdk.mbi.utils.StringUtils;
import com.ixraro.mgp.sdk.mbi.utils.SystemUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.codehaus.jackson.type.TypeReference;

public class CYMGRegistForMailFragment extends BaseFragment implements
		View.OnClickListener, TextView.OnEditorActionListener {
	private static final String SUCCESS = "success";
	/**
	 * Passwords must be 4 to 16 characters, both ends included. The 16 limit is also applied as an
	 * input filter, so typing stops at 16 characters.
	 */
	private static final int MAX_PAS_LENGTH = 16;
	private static final int MIN_PAS_LENGTH = 4;
	/**
	 * Maximum account length, applied by an InputFilter in onCreateView.
	 */
	private static final int MAX_ACC_LENGTH = 49;

	private static final int DISMISS_DIALOG = 1;
	/** 输入帐号 的控件 */
	private AutoCompleteTextView mAccET;
	/** 输入密码的控件 */
	private EditText mPassET;
	/** 注册按钮 */
	private Button mRegistBtn;
	/** 同意协议的语句对应的TextView */
	private TextView mProtocalTV;
	private MyEmailDropListAdapter mAdapter;
	private Activity mActivity;
	private WaitingDialog mWaitingDialog;
	private AlertDialog mNetErrorDialog;
	private CYLog log = CYLog.getInstance();
	private boolean mLoadError = false;

	private View mView;
	private boolean mRegistSuccess = false;
	public boolean mIsLoadSuccess = false;

	/**
	 * When it receives a DISMISS_DIALOG message, this handler closes the waiting dialog and shows
	 * the network-error toast.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DISMISS_DIALOG:
				WaitingDialog.DismissWaitingDialog(mWaitingDialog);
				Toast.makeText(mActivity,
						AccResource.getInstance(mActivity).mgp_net_error_hint,
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 初始化一些数据
		mActivity = getActivity();
		mView = inflater.inflate(
				AccResource.getInstance(mActivity).mgp_regist_for_mail,
				container, false);
		mWaitingDialog = new WaitingDialog(mActivity);

		mAccET = (AutoCompleteTextView) mView
				.findViewById(AccResource.getInstance(mActivity).mgp_regist_for_mail_acc_et);
		// The suggestion list is as wide as the screen and has no background drawable, so the
		// adapter's rows set its look.
		mAccET.setDropDownWidth(SystemUtils.getScreenWidthSize(mActivity));
		mAccET.setDropDownBackgroundDrawable(null);
		mAccET.setFilters(new InputFilter[] { new InputFilter.LengthFilter(MAX_ACC_LENGTH) });
		mPassET = (EditText) mView
				.findViewById(AccResource.getInstance(mActivity).mgp_regist_for_mail_pas_et);
		mPassET.setFilters(new InputFilter[] { new InputFilter.LengthFilter(MAX_PAS_LENGTH) });
		mRegistBtn = (Button) mView
				.findViewById(AccResource.getInstance(mActivity).mgp_regist_for_mail_regist_btn);
		mProtocalTV = (TextView) mView
				.findViewById(AccResource
						.getInstance(mActivity).mgp_regist_for_mail_protocal_tv);
		// Both text fields share onEditorAction: "next" moves focus to the password field and
		// "send" starts registration.
		mAccET.setOnEditorActionListener(this);
		mPassET.setOnEditorActionListener(this);
		//初始化检查网络的dialog
        mNetErrorDialog = new AlertDialog.Builder(mActivity)
                .setMessage(
                        AccResource.getInstance(mActivity).mgp_net_error_hint)
                .setNegativeButton(
                        AccResource.getInstance(mActivity).mgp_login_dialog_cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton(
                        AccResource.getInstance(mActivity).mgp_login_dialog_retry,
                        new DialogInterface.OnClickListener() {
                            // Retry runs the full flow again, validation included, so a field
                            // edited since the first attempt is checked again before resending.
                            public void onClick(DialogInterface dialog, int which) {
                                regist2Server();
                            }
                        }).create();
		// initData and initEvent use mAccET, mProtocalTV and mRegistBtn, so they must run after
		// the findViewById calls above.
		initData();
		initEvent();
		return mView;
	}
	
	public View getMailRegisterView() {
		return mView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// mActivity is set here, before onCreateView, so the host is known as early as possible.
		// onCreateView then sets it again from getActivity().
		mActivity = activity;
	}
	@Override
	protected void initData() {
		// This adapter supplies email completions for mAccET. With a threshold of 1, suggestions
		// appear after the first typed character.
		mAdapter = new MyEmailDropListAdapter(mActivity, mAccET, true);
		mAccET.setAdapter(mAdapter);
		mAccET.setThreshold(1); // 设置输入几个字后，提示下拉列表
		String str = mActivity.getString(AccResource.getInstance(mActivity).mgp_regist_protocal);
		mProtocalTV.setMovementMethod(LinkMovementMethod.getInstance());
		// StringUtils builds the agreement text with ClickSpan attached. LinkMovementMethod is set
		// first so that taps on the span reach its onClick.
		mProtocalTV.setText(StringUtils.getCYProtocol(str, new ClickSpan()));
	}

	@Override
	protected void initEvent() {
		mAccET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The format check runs only when focus leaves a non-empty account field, so
				// tabbing through an empty form shows no toast.
				if (!hasFocus && !mAccET.getText().toString().isEmpty()) {
					checkAcc();
				}

			}
		});
		mAccET.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				Filter filter = mAdapter.getFilter();
				// Each edit re-filters the adapter with the whole current text, because
				// subSequence(0, length) covers all of it.
				filter.filter(s.toString().subSequence(0, s.length()));
			}
		});
		mRegistBtn.setOnClickListener(this);
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		WaitingDialog.DismissWaitingDialog(mWaitingDialog);
	}

	public boolean isRegistSuccess() {
		return mRegistSuccess;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == AccResource.getInstance(mActivity).mgp_regist_for_mail_regist_btn) {
			regist2Server();

		}
	}

	/**
	 * 判断输入的账号是否是邮箱格式
	 * 
	 * @return
	 */
	private boolean checkAcc() {
		boolean state = true;
		String accStr = mAccET.getText().toString().trim();
		// The only format rule is that the trimmed text contains "@". For example, "a@" passes,
		// and "" fails because it has no "@".
		if (!accStr.contains("@") || accStr.isEmpty() || accStr == null) {
			Toast.makeText(
					mActivity,
					AccResource.getInstance(mActivity).mgp_regist_mail_error,
					Toast.LENGTH_LONG).show();
			state = false;
		}
		return state;
	}

	/**
	 * 判断密码输入是否合法（是否在合法字符范围内，长度是合法长度）
	 * 
	 * @return
	 */
	private boolean checkPass() {
		boolean state = true;
		String passStr = mPassET.getText().toString();
		// The field must hold one or more characters, none of them a straight or curly quote, a
		// space, an ASCII comma or a full-width comma. For example, "ab cd" fails because of the
		// space.
		Pattern pattern = Pattern.compile("^[^'“'”'‘'’'\"\\ ,，]+$");
		Matcher matcher = pattern.matcher(passStr);
		// The password is checked in this order: empty, then length, then characters. Only the
		// first rule that fails shows a toast.
		if (passStr.length() == 0) {
			Toast.makeText(
					mActivity,
					AccResource.getInstance(mActivity).mgp_regist_password_error2,
					Toast.LENGTH_LONG).show();
			state = false;
		} else if (passStr.length() < MIN_PAS_LENGTH || passStr.length() > MAX_PAS_LENGTH) {
			// For example, "abc" has 3 characters, which is below MIN_PAS_LENGTH 4, so this toast
			// is shown.
			Toast.makeText(
					mActivity,
					AccResource.getInstance(mActivity).mgp_regist_password_error,
					Toast.LENGTH_LONG).show();
			state = false;
		} else {
			if (matcher.matches()) {
				// 匹配合法字字符
			} else {
				Toast.makeText(
						mActivity,
						AccResource.getInstance(mActivity).mgp_regist_password_not_valide,
						Toast.LENGTH_LONG).show();
				// Only the character-rule failure clears the password field. The empty and length
				// failures keep what was typed.
				mPassET.setText("");
				state = false;
			}
		}
		return state;
	}

	/**
	 * 向服务器注册
	 */
	private void regist2Server() {
		// The short-circuit means checkPass runs only after checkAcc passes, so at most one error
		// toast appears per attempt.
		if (!checkAcc() || !checkPass())
			return;

		String desPass = null; // 加密过的密码
		try {
			// The password is DES-encrypted before sending. If encryption throws, the exception is
			// only logged and desPass stays null.
			desPass = new DesUtil().encrypt(mPassET.getText().toString());
		} catch (Exception e) {
			log.e(e);
		}
		Map<String, String> params = new HashMap<String, String>();
		// The account is sent in lowercase, but the Bundle built on success carries the field text
		// with its original case.
		params.put("account", mAccET.getText().toString().toLowerCase());
		params.put("password", desPass);
		new MyHttpClient(mActivity).post(
				HttpContants.getURL(HttpContants.MAIL_REGIST), params,
				new MyAsyncResponseHandler() {

					@Override
					public void onStart() {
						// The waiting dialog shows the "registering" text while the request runs.
						// Each response callback closes it before parsing.
						mWaitingDialog
								.setMessage(mActivity.getString(AccResource
										.getInstance(mActivity).mgp_regist_registing));
						WaitingDialog.showWaitingDialog(mWaitingDialog);
					}

					@Override
					public void onSuccess(int statusCode, String content) {
                  log.d("mail regist = " + content);
                  WaitingDialog.DismissWaitingDialog(mWaitingDialog);
						try {
							RegistInfo info = JSONUtil
									.getMapper()
									.readValue(
											content,
											new TypeReference<RegistInfo>() {
											});
							if (info != null) {
								// Only the exact message "success" counts as registration. Any
								// other parsed reply, and any parse exception, opens
								// mNetErrorDialog so the user can retry.
								if (info.getMessage().equals(SUCCESS)) { // 注册成功
									if (mActivity != null) {
										Bundle args = new Bundle();
										// 向下传递账号和密码
										args.putString("email", mAccET
												.getText().toString());
										// The plain-text password is read again from the field and
										// passed on. The encrypted form is used only in the
										// request.
										args.putString("password", mPassET
												.getText().toString());
										((CYMGRegistActivity) mActivity)
												.changeFragment(
														CYMGRegistActivity.REGIST,
														CYMGRegistActivity.REGIST_COMPLETER,
														args);

									} else {
										log.e("mActivity is null");
									}
								} else {
									mNetErrorDialog.show();
								}
							} else {
								log.e("info is null");
							}
						} catch (Exception e) {
							log.e(e);
							mNetErrorDialog.show();
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
                  log.e("mail regist = " + content);
                  WaitingDialog.DismissWaitingDialog(mWaitingDialog);
						try {
							RegistInfo info = JSONUtil
									.getMapper()
									.readValue(
											content,
											new TypeReference<RegistInfo>() {
											});
							if (info != null) {
								// Both of these server error codes show the same mail-format toast
								// that checkAcc uses. Any other code shows the server's
								// client_message, if it has one.
								if (info.getError_code() == 30002
										|| info.getError_code() == 30003) {
									Toast.makeText(
											mActivity,
											AccResource.getInstance(mActivity).mgp_regist_mail_error,
											Toast.LENGTH_LONG).show();
								} else {
									if(info.getClient_message()!=null) {
										Toast.makeText(mActivity, info.getClient_message(), Toast.LENGTH_LONG).show();
									}
								}
							} else {
								log.e("info is null");
							}
						} catch (Exception e) {
							// If the failure body cannot be parsed into RegistInfo, the user is
							// offered the retry dialog, just as in onSuccess.
							mNetErrorDialog.show();
							log.e(e);
						}
					}
				});
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (actionId) {
		case EditorInfo.IME_ACTION_NEXT:
			mPassET.requestFocus();
			break;
		case EditorInfo.IME_ACTION_SEND:
			regist2Server();
			break;
		}
		// Returning false lets the keyboard's default handling of the action run as well.
		return false;
	}

	/**
	 * 点击同意协议后的点击事件
	 * 
	 */
	private class ClickSpan extends ClickableSpan {

		@Override
		public void onClick(View widget) {
			// Tapping the agreement text asks the host activity to move from the REGIST page to
			// the PROTOCOL page, with no arguments.
			if (mActivity != null) {
				((CYMGRegistActivity) mActivity).changeFragment(
						CYMGRegistActivity.REGIST,
						CYMGRegistActivity.PROTOCOL, null);
			}
		}

		/**
		 * Leaving this empty stops ClickableSpan's default link styling, so the agreement text
		 * keeps the paint it already has.
		 */
		@Override
		public void updateDrawState(TextPaint ds) {

		}
	}
}
