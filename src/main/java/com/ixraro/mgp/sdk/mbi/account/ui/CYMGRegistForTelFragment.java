/*
 * Runs a phone-number registration screen: the user enters an 11-digit number, requests a
 * verification code, then submits the number, a 6-digit code and a password. getValidateNum posts
 * the number and, when the server answers "success", starts a 60-second countdown that greys out
 * and disables the code button. regist validates every field and the network, DES-encrypts the
 * password and posts it; on success cyLogin logs in with the same credentials and hands a result
 * back to the hosting CYMGRegistActivity. onStop saves field text that initData restores on the
 * next onCreateView, and the isDestroy flag stops late network callbacks from touching dialogs
 * after onDestroy.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixraro.mgp.sdk.mbi.account.id.AccResource;
import com.ixraro.mgp.sdk.mbi.account.utils.CyouLoginUtils;
import com.ixraro.mgp.sdk.mbi.config.HttpContants;
import com.ixraro.mgp.sdk.mbi.entity.RegistInfo;
import com.ixraro.mgp.sdk.mbi.http.MyAsyncResponseHandler;
import com.ixraro.mgp.sdk.mbi.http.MyHttpClient;
import com.ixraro.mgp.sdk.mbi.log.CYLog;
import com.ixraro.mgp.sdk.mbi.mbi.manager.CMBILogManager;
import com.ixraro.mgp.sdk.mbi.mbi.manager.MBILogManager;
import com.ixraro.mgp.sdk.mbi.ui.base.BaseFragment;
import com.ixraro.mgp.sdk.mbi.ui.widget.WaitingDialog;
import com.ixraro.mgp.sdk.mbi.utils.DesUtil;
import com.ixraro.mgp.sdk.mbi.utils.JSONUtil;
import com.ixraro.mgp.sdk.mbi.utils.MyToast;
import com.ixraro.mgp.sdk.mbi.utils.NetWorkUtils;
import com.ixraro.mgp.sdk.mbi.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.codehaus.jackson.type.TypeReference;

/**
 * 手机号注册的界面
 */
public class CYMGRegistForTelFragment extends BaseFragment implements View.OnClickListener {

	private CYLog log = CYLog.getInstance();
	
	/**
	 * Countdown length in milliseconds, 60 seconds; with the 1000 ms tick the button shows whole
	 * seconds left, e.g. 45000 ms remaining displays 45.
	 */
	private static final int COUNT_DOWN_TIME = 60*1000;
	/**
	 * 成功的返回结果
	 */
	private static final String SUCCESS = "success";
	/**
	 * Inclusive bounds checked by checkPass, so lengths 4 through 16 are accepted.
	 */
	private static final int PASSWORD_MAX = 16;
	private static final int PASSWORD_MIN = 4;
	/**
	 * Used both as the input length filter and as the exact length verifyPhone demands, so the
	 * field cannot exceed 11 and anything shorter is rejected.
	 */
	private static final int PHONE_MAX_LENGTH = 11;
	/**
	 * Same dual role for the code field: the filter caps it at 6 and verifyValidateNum requires
	 * exactly 6.
	 */
	private static final int VALIDATE_MAX = 6;
	
	/**
	 * Snapshots of the three fields taken in onStop; null or empty values are skipped when
	 * initData restores them.
	 */
	private String mPhoneNum = null;
	private String mValidateNum = null;
	private String mPassWord = null;
	/**
	 * 登陆注册手机界面
	 */
	private View mView;
	/**
	 * fragment界面中使用到的控件
	 */
	private EditText mPhoneET;
	private EditText mValidateET;
	private EditText mPassWordET;
	private Button mGetValidateBtn;
	private Button mRegistBtn;
	private TextView mProtocalTV;
	
	/**
	 * Null until a code request succeeds; cancelled when registration starts or returns, and again
	 * in onDestroy and onDetach.
	 */
	private CountDownTimer mTimer;
	
	/**
	 * Set in onAttach and used for every resource lookup and as the CYMGRegistActivity cast
	 * target, so onAttach must run before onCreateView.
	 */
	private Activity mActivity;
	/**
	 * One builder reused for every login failure; showLoginDialog sets its message before each
	 * show.
	 */
	private AlertDialog.Builder mAlertDialog;
	private boolean mLoadError = false;
	private WaitingDialog mWaitingDialog;
	/**
	 * Network-error dialogs whose retry button reruns regist or getValidateNum respectively.
	 */
	private AlertDialog mRegistNetErrorDialog,mGetNetErrorDialog;
	/**
	 * Set in onDestroy and checked by the network callbacks and showLoginDialog before they update
	 * the UI.
	 */
	private boolean isDestroy = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		log.d("onCreate");
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		log.d("onCreateView");
		// Resource ids come from mActivity, which depends on onAttach having already run.
		mView = inflater.inflate(AccResource.getInstance(mActivity).mgp_regist_for_tel, container, false);
		mWaitingDialog = new WaitingDialog(getActivity());
		mPhoneET = (EditText) mView.findViewById(AccResource.getInstance(mActivity).mgp_regist_for_tel_acc_et);
		mValidateET = (EditText) mView.findViewById(AccResource.getInstance(mActivity).mgp_regist_for_tel_validate_et);
		
		mValidateET.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(VALIDATE_MAX)});
		
		mPassWordET = (EditText) mView.findViewById(AccResource.getInstance(mActivity).mgp_regist_for_tel_pass_et);
		mGetValidateBtn = (Button) mView.findViewById(AccResource.getInstance(mActivity).mgp_regist_for_tel_validate_btn);
		mRegistBtn = (Button) mView.findViewById(AccResource.getInstance(mActivity).mgp_regist_for_tel_regist_btn);
		mProtocalTV = (TextView) mView.findViewById(AccResource.getInstance(mActivity).mgp_regist_for_tel_protocal_tv);
		mPhoneET.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(PHONE_MAX_LENGTH)});
		mPhoneET.clearFocus();
		
		mRegistNetErrorDialog = new AlertDialog.Builder(mActivity).setMessage(AccResource.getInstance(mActivity).mgp_net_error_hint)
				.setNegativeButton(AccResource.getInstance(mActivity).mgp_login_dialog_retry, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						regist();
					}
				}).setPositiveButton(AccResource.getInstance(mActivity).mgp_login_dialog_cancel, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create();
		
		mGetNetErrorDialog = new AlertDialog.Builder(mActivity).setMessage(AccResource.getInstance(mActivity).mgp_net_error_hint)
				.setNegativeButton(AccResource.getInstance(mActivity).mgp_login_dialog_retry, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						getValidateNum();
					}
				}).setPositiveButton(AccResource.getInstance(mActivity).mgp_login_dialog_cancel, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create();
		
		// These calls must follow the findViewById lookups above, because initData and initEvent
		// dereference the views.
		initData();
		initEvent();
		initLoginAlertDialog();
			
		return mView ;
	}
	
	/**
	 * Returns the view inflated in onCreateView, or null if that has not run yet.
	 */
	public View initView(){
		return mView;
	}
	
	@Override
	public void onAttach(Activity activity) {
		log.d("onAttach");
		super.onAttach(activity);
		mActivity = activity;
	}
	
	/**
	 * Builds the protocol text with a clickable span and puts back any text saved by onStop.
	 */
	@Override
	protected void initData() {
		//set the protocal
		String str = mActivity.getString(AccResource.getInstance(mActivity).mgp_regist_protocal);
		// A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
		mProtocalTV.setMovementMethod(LinkMovementMethod.getInstance());
		mProtocalTV.setText(StringUtils.getCYProtocol(str, new ClickSpan()));
		// On the first creation all three snapshots are null, so the fields stay empty.
		if(!TextUtils.isEmpty(mPhoneNum)){
			mPhoneET.setText(mPhoneNum);
		}
		
		if(!TextUtils.isEmpty(mValidateNum)){
			mValidateET.setText(mValidateNum);
		}
		
		if(!TextUtils.isEmpty(mPassWord)){
			mPassWordET.setText(mPassWord);
		}
	}
	
	@Override
	protected void initEvent() {
		mGetValidateBtn.setOnClickListener(this);
		mRegistBtn.setOnClickListener(this);
		
	}
	
	/**
	 * Builds the dialog shown when auto-login fails: the positive button retries cyLogin, the
	 * negative one returns a failed result to the activity.
	 */
	private void initLoginAlertDialog() {
		mAlertDialog = new AlertDialog.Builder(mActivity);
		mAlertDialog.setTitle(mActivity.getString(AccResource.getInstance(mActivity).mgp_login_dialog_title));
		mAlertDialog.setPositiveButton(mActivity.getString(AccResource.getInstance(mActivity).mgp_login_dialog_retry), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				cyLogin();
			}
		});
		mAlertDialog.setNegativeButton(mActivity.getString(AccResource.getInstance(mActivity).mgp_login_dialog_cancel),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Returns result false together with the typed phone number under "cn".
						Intent data = new Intent();
						data.putExtra("result", false);			
						data.putExtra("cn", mPhoneET.getText().toString());
						((CYMGRegistActivity) mActivity).setResult(CYMGLoginFragment.RESULT_CODE_REGIST, data);
						((CYMGRegistActivity) mActivity).finish();
					}
				});
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Saving here lets a later onCreateView on this same instance refill the fields through
		// initData.
		mPhoneNum = mPhoneET.getText().toString();
		mValidateNum = mValidateET.getText().toString();
		mPassWord = mPassWordET.getText().toString();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The flag is set first so callbacks that arrive while teardown is under way already see
		// it.
		isDestroy = true;
		if(mTimer != null){
			mTimer.cancel();
		}
		if(mAlertDialog != null){
			mAlertDialog = null;
		}
		WaitingDialog.DestroyWaitingDialog(mWaitingDialog);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == AccResource.getInstance(mActivity).mgp_regist_for_tel_regist_btn){//注册
			CMBILogManager.action_A_Register_IntoGame_2(mActivity);
			regist();
		}else if(v.getId() ==AccResource.getInstance(mActivity).mgp_regist_for_tel_validate_btn){
			CMBILogManager.action_A_Register_AuthCode(mActivity);
			if(verifyPhone()){
				getValidateNum();
			}
		}
	}
	
	/**
	 * Checks only the length: exactly 11 characters, so a 10-character entry shows the error toast
	 * and returns false.
	 */
	private boolean verifyPhone() {
		String phone = mPhoneET.getText().toString();
		if(phone.length() != PHONE_MAX_LENGTH){
			Toast.makeText(mActivity, AccResource.getInstance(mActivity).mgp_regist_tel_acc_error, Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}
	/**
	 * 注册的时候，验证码不是六位时弹出错误提示
	 * @return
	 */
	private boolean verifyValidateNum(){
		String validateNum = mValidateET.getText().toString();
		if(validateNum.length() != VALIDATE_MAX){
			Toast.makeText(mActivity, AccResource.getInstance(mActivity).mgp_validate_num_not_valide, Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}
	/**
	 * 验证密码格式是否正确
	 * @return
	 */
	private boolean checkPass(){
		String password = mPassWordET.getText().toString();
		// 密码不能包含引号、空格和逗号
		Pattern pattern = Pattern.compile("^[^'“''”''‘''’'\"\\ ,，]+$");
		Matcher matcher = pattern.matcher(password);
		
		if(password.length()==0){
			Toast.makeText(mActivity, AccResource.getInstance(mActivity).mgp_regist_password_error2, Toast.LENGTH_LONG).show();
			return false;
		}else if(password.length()<PASSWORD_MIN || password.length() > PASSWORD_MAX){
			Toast.makeText(mActivity, AccResource.getInstance(mActivity).mgp_regist_password_error, Toast.LENGTH_LONG).show();
			return false;
		}else if(!matcher.matches()){
			Toast.makeText(mActivity, AccResource.getInstance(mActivity).mgp_regist_password_not_valide, Toast.LENGTH_LONG).show();
			mPassWordET.setText("");
		    return false;
		}
		
		return true;
	}
	/**
	 * 检测网络状态
	 * @return
	 */
	private boolean checkNet(){
		if(!NetWorkUtils.isNetworkConnected(mActivity)){
			Toast.makeText(mActivity, AccResource.getInstance(mActivity).mgp_net_error_hint, Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}
	
	/**
	 * 注册
	 */
	public void regist(){
		// Short-circuit order means only the first failing check shows its toast, and the network
		// is checked last.
		if(verifyPhone() && verifyValidateNum() && checkPass() && checkNet()){
			String password = null ;
			try {
				// If encryption throws, the exception is logged and the request goes ahead with a
				// null password.
				password = new DesUtil().encrypt(mPassWordET.getText().toString());
			} catch (Exception e) {
				log.e(e);
			}
			// Keys the registration endpoint reads: account, captcha and the encrypted password.
			Map<String,String> params = new HashMap<String, String>();
			params.put("account", mPhoneET.getText().toString());
			params.put("captcha", mValidateET.getText().toString());
			params.put("password", password);
			final MyHttpClient myHttpClient = new MyHttpClient(mActivity);
			myHttpClient.post(HttpContants.getURL(HttpContants.TEL_REGIST),params, new MyAsyncResponseHandler( ) {
				@Override
				public void onStart() {
					CMBILogManager.printEventLog(mActivity, "0", "110031", "");
					// A running countdown is stopped and the code button returned to its enabled
					// look, so a new code can be requested if registration fails.
					if(mTimer!= null){
						mGetValidateBtn.setEnabled(true);			
						mGetValidateBtn.setBackgroundResource(AccResource.getInstance(mActivity).mgp_regist_for_tel_validate_btn_xbg);
						mGetValidateBtn.setTextColor(getResources().getColor(AccResource.getInstance(mActivity).mgp_sdk_color));
						mGetValidateBtn.setText(AccResource.getInstance(mActivity).mgp_regist_get_validate);
						mTimer.cancel();
					}
					// The waiting dialog is dismissed after the HTTP client's timeout, and a
					// timeout shows the network-error toast.
					mWaitingDialog.setDismissListener(myHttpClient.getTimeout(), new WaitingDialog.MyDialogDismissListener() {  
						 @Override
	    				 public void onTimeOutDismiss() {
							 Toast.makeText(mActivity, AccResource.getInstance(mActivity).mgp_net_error_hint,  Toast.LENGTH_LONG).show();
	    				 }  
					  });
					mWaitingDialog.setMessage(mActivity.getString(AccResource.getInstance(mActivity).mgp_regist_registing)); 
					WaitingDialog.showWaitingDialog(mWaitingDialog);
				}
				@Override
				public void onSuccess(int statusCode, String content) {
					// The same event id is logged on both success and failure.
					CMBILogManager.printEventLog(mActivity, "0", "120031", "");
					if(mTimer != null){
						mTimer.cancel();
					}
					if(!isDestroy){
						WaitingDialog.DismissWaitingDialog(mWaitingDialog);
						  try {
							// A "success" message sets the user id to "0", logs the registration,
							// shows a toast and starts auto-login; any other message or a parse
							// error opens the retry dialog.
							RegistInfo info = JSONUtil.getMapper().readValue(content, new TypeReference<RegistInfo>() {});
							if(info != null){
								if(info.getMessage().equals(SUCCESS)){
									// Literal "0" is written as the account's user id before the
									// register log is printed.
									MBILogManager.mAccount.setUserid("0");
									MBILogManager.printRegisterLog(mActivity);
									Toast.makeText(mActivity, AccResource.getInstance(mActivity).mgp_regist_success, Toast.LENGTH_LONG).show();
									cyLogin();
								}else{
									mRegistNetErrorDialog.show();
								}
							}else{
								log.e("info is null");
							}
						} catch (Exception e) {
							log.e(e);
							mRegistNetErrorDialog.show();
						}
					}
				}
				@Override
				public void onFailure(Throwable error, String content) {
					CMBILogManager.printEventLog(mActivity, "0", "120031", "");
					if(mTimer != null){
						mTimer.cancel();
					}
					if(!isDestroy){
						WaitingDialog.DismissWaitingDialog(mWaitingDialog);
						try {
							// On failure the server's client_message from the body is shown; a
							// body that cannot be parsed opens the retry dialog instead.
							RegistInfo info = JSONUtil.getMapper().readValue(content, new TypeReference<RegistInfo>() {});
							if(info != null){
								Toast.makeText(mActivity, info.getClient_message(), Toast.LENGTH_LONG).show();
							}else{
								log.e("info is null");
							}
						} catch (Exception e) {
							mRegistNetErrorDialog.show();
							log.e(e);
						}
					}
				}
			});
		}
	}
	
	/**
	 * Logs in with the phone number and password still in the fields, encrypting the password
	 * again the same way regist does.
	 */
	private void cyLogin(){
		String password = null ;
		try {
			password = new DesUtil().encrypt(mPassWordET.getText().toString());
		} catch (Exception e) {
			log.e(e);
		}
		final CyouLoginUtils  cyouLoginUtils = new CyouLoginUtils(mActivity);
		cyouLoginUtils.userLoginRequest(mPhoneET.getText().toString(), password, new CyouLoginUtils.CyouLoginListener() {
			
			@Override
			public void onStart() {
				mWaitingDialog.setDismissListener(cyouLoginUtils.getMyHttpClient().getTimeout(), new WaitingDialog.MyDialogDismissListener() {  
					 @Override
    				 public void onTimeOutDismiss() {
						 // A waiting-dialog timeout is routed as code 404, the same path as a
						 // network error.
						 showLoginDialog(404);
    				 }  
				  });
				mWaitingDialog.setMessage(mActivity.getString(AccResource.getInstance(mActivity).mgp_login_dialog_logining)); 
				WaitingDialog.showWaitingDialog(mWaitingDialog);
			}
			
			@Override
			public void onSuccess() {
				WaitingDialog.DismissWaitingDialog(mWaitingDialog);
				// Returns result true to the activity and closes it, ending the registration flow.
				if(mActivity != null){
					Intent data = new Intent();
					data.putExtra("result", true);			
					((CYMGRegistActivity) mActivity).setResult(CYMGLoginFragment.RESULT_CODE_REGIST, data);
					((CYMGRegistActivity) mActivity).finish();
				}
			}
			
			@Override
			public void onError(int error_code) {
				showLoginDialog(error_code);
			}

		});
	}
	
	/**
	 * Maps login error codes to feedback: 404 and unknown codes show the retry dialog, while
	 * 21011, 21002 and 21003 each show their own toast with no retry.
	 */
	private void showLoginDialog(int error_code) {
		// After onDestroy the builder has been cleared, so nothing is shown.
		if(isDestroy){
			return;
		}
		WaitingDialog.DismissWaitingDialog(mWaitingDialog);
		if(error_code == 404){
			mAlertDialog.setMessage(mActivity.getString(AccResource.getInstance(mActivity).mgp_net_error_hint));
			mAlertDialog.show();
		}else if(error_code == 21011){
			MyToast.showToast(mActivity, mActivity.getString(AccResource.getInstance(mActivity).mgp_login_toast_account_error));
		}else if(error_code == 21002){
			MyToast.showToast(mActivity, mActivity.getString(AccResource.getInstance(mActivity).mgp_login_dialog_login_failure_21002));
		}else if(error_code == 21003){
			MyToast.showToast(mActivity, mActivity.getString(AccResource.getInstance(mActivity).mgp_login_dialog_login_failure_21003));
		}
		else{
			mAlertDialog.setMessage(mActivity.getString(AccResource.getInstance(mActivity).mgp_login_dialog_login_failure));
			mAlertDialog.show();
		}
	}
	
	/**
	 * 获取验证码
	 */
	public void getValidateNum(){
		if(!checkNet()){
			return;
		}
		Map<String,String> params = new HashMap<String, String>();
		params.put("account", mPhoneET.getText().toString());
		final MyHttpClient myHttpClient = new MyHttpClient(mActivity);
		// Only the account is sent; the server is asked to send a code to that number.
		myHttpClient.post(HttpContants.getURL(HttpContants.GET_VALIDATE_NUM),params, new MyAsyncResponseHandler( ) {
			@Override
			public void onStart() {
				  mWaitingDialog.setDismissListener(myHttpClient.getTimeout(), new WaitingDialog.MyDialogDismissListener() {  
					 @Override
    				 public void onTimeOutDismiss() {
						 Toast.makeText(mActivity, AccResource.getInstance(mActivity).mgp_net_error_hint,  Toast.LENGTH_LONG).show();
    				 }  
				  });
                 mWaitingDialog.setMessage(mActivity.getString(AccResource.getInstance(mActivity).mgp_please_wait)); 
				WaitingDialog.showWaitingDialog(mWaitingDialog);
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				log.d("tel regist result = "+content);
				if(!isDestroy){
					WaitingDialog.DismissWaitingDialog(mWaitingDialog);
					  try {
						RegistInfo info = JSONUtil.getMapper().readValue(content, new TypeReference<RegistInfo>() {});
						if(info != null){
							// Only a "success" message starts the countdown; any other message
							// just closes the waiting dialog with no toast.
							if(info.getMessage().equals(SUCCESS)){
								mTimer = new CountDownTimer(COUNT_DOWN_TIME, 1000) {  
						             @Override  
						             public void onTick(long millisUntilFinished) {  
						            	// isAdded guards the tick, because getString and the
						            	// button need the fragment attached.
						            	if(isAdded()){
						            		mGetValidateBtn.setText(getString(AccResource.getInstance(mActivity).mgp_count_down, millisUntilFinished / 1000));  
						            	}
						         
						             }  
						             @Override  
						             public void onFinish() {
										// Restores the button's enabled state, drawable, color and
										// label when the 60 seconds run out.
										if(isAdded()){
											mGetValidateBtn.setEnabled(true);			
											mGetValidateBtn.setBackgroundResource(AccResource.getInstance(mActivity).mgp_regist_for_tel_validate_btn_xbg);
											mGetValidateBtn.setTextColor(getResources().getColor(AccResource.getInstance(mActivity).mgp_sdk_color));
											mGetValidateBtn.setText(AccResource.getInstance(mActivity).mgp_regist_get_validate);
										}
				               
						             }  
						         }.start();  

								// Greys out and disables the button while the countdown runs;
								// onFinish or regist's onStart undoes this.
								mGetValidateBtn.setBackgroundColor(Color.parseColor("#dcdbdb"));
								mGetValidateBtn.setTextColor(Color.parseColor("#767576"));
								mGetValidateBtn.setEnabled(false);									
								Toast.makeText(mActivity, AccResource.getInstance(mActivity).mgp_regist_validate_had_send, Toast.LENGTH_LONG).show();
							
							}
						}else{
							log.e("info is null");
						}
					} catch (Exception e) {
						log.e(e);
					}
				}
			}
			
			@Override
			public void onFailure(Throwable error, String content) {
				log.e("tel regist result = "+content);
				if(!isDestroy){
					WaitingDialog.DismissWaitingDialog(mWaitingDialog);
					try {
						RegistInfo info = JSONUtil.getMapper().readValue(content, new TypeReference<RegistInfo>() {});
						if(info != null){
							Toast.makeText(mActivity, info.getClient_message(), Toast.LENGTH_LONG).show();
						}else{
							log.e("info is null");
						}
					} catch (Exception e) {
						log.e(e);
					}
				}
			}
		});
	}
	
	/**
	 * The null check allows calls before onCreateView has created the field.
	 */
	public void clearFocus() {
		if(mPassWordET != null){
			mPassWordET.clearFocus();
		}
	}
	
	/**
	 * Span applied to the protocol text; a tap asks the host activity to switch from the
	 * registration page to the protocol page.
	 */
	private class ClickSpan extends ClickableSpan{  
		  
	        /**
	         * The empty body replaces the default drawing, so the link text gets no link color or
	         * underline.
	         */
	        @Override  
	        public void updateDrawState(TextPaint drawState) { 
	        	
	        	
	        }  
	  
	           
	        @Override  
	        public void onClick(View widget) {
	        	
	        	if(mActivity != null){
	        		((CYMGRegistActivity)mActivity).changeFragment(CYMGRegistActivity.REGIST, CYMGRegistActivity.PROTOCOL, null);
	        	}
	        }  
	  }
	
	/**
	 * Cancelling here stops the countdown ticks once the fragment leaves its activity, even before
	 * onDestroy runs.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		if(mTimer != null){
			mTimer.cancel();
		}
	}
}
