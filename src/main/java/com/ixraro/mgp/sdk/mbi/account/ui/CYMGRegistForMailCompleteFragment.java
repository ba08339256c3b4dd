/*
 * Shows the confirmation after a mail registration, built from the "email" and "password"
 * arguments that CYMGRegistActivity.changeFragment passes in. onAttach stores the host activity
 * for resource lookups. onCreateView binds the title bar, wires the two buttons and then fills the
 * hint. The back button finishes the registration activity outright, while the login button first
 * sets RESULT_CODE_REGIST as the activity result.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.id.AccResource;
import com.ixraro.mgp.sdk.mbi.log.CYLog;
import com.ixraro.mgp.sdk.mbi.mbi.manager.MBIServiceManager;
import com.ixraro.mgp.sdk.mbi.ui.base.BaseFragment;
import com.ixraro.mgp.sdk.mbi.utils.SystemUtils;

/**
 * 邮箱注册完成界面
 * 
 * 显示已注册的邮箱，可返回登录
 */
public class CYMGRegistForMailCompleteFragment extends BaseFragment implements
		View.OnClickListener {

	private CYLog log = CYLog.getInstance();
	// 所属的Activity
	private Activity mActivity;
	private View mView;
	// 提示文字
	private TextView mHintTV;
	// 标题栏
	private View mTitle;
	private ImageButton mBackIBtn;
	private Button mLoginBtn;
	private TextView mTitleTV;
	// 输入法管理类
	private InputMethodManager mImm;

	private String mUserName;
	private String mPassword;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(AccResource.getInstance(mActivity).mgp_regist_for_mail_complete, container, false);

		mHintTV = (TextView) mView.findViewById(AccResource.getInstance(mActivity).mgp_regist_for_mail_complete_tv1);
		mTitle = mView.findViewById(AccResource.getInstance(mActivity).mgp_regist_for_mail_complete_title);
		mBackIBtn = (ImageButton) mTitle.findViewById(AccResource.getInstance(mActivity).mgp_title_left_ibtn);
		mLoginBtn = (Button) mTitle.findViewById(AccResource.getInstance(mActivity).mgp_title_right_btn);
		mTitleTV = (TextView) mTitle.findViewById(AccResource.getInstance(mActivity).mgp_title_tv);
		mTitleTV.setText(mActivity.getString(AccResource.getInstance(mActivity).mgp_title_tv_regist));

		initEvent();
		initData();
		return mView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Hides the soft keyboard each time this page resumes.
		SystemUtils.dissmisSoftInput(mActivity);
	}

	@Override
	protected void initData() {
		// Arguments must be set before the fragment is added; both values are read as strings
		// under these keys.
		Bundle b = getArguments();

		mUserName = b.getString("email");
		mPassword = b.getString("password");
		
		// Email is checked first, so when both are empty only the email message is logged and the
		// hint text is not set.
		if (mUserName.isEmpty()){
			log.e("email is null");
		}else if (mPassword.isEmpty()){
			log.e("password is null");
		}else{
			// The email fills the format argument of mgp_regist_mail_complete_hint1.
			mHintTV.setText(getString(AccResource.getInstance(mActivity).mgp_regist_mail_complete_hint1, mUserName));
			MBIServiceManager.getInstance().getMBICallBack();
		}
	}

	@Override
	protected void initEvent() {
		mBackIBtn.setOnClickListener(this);
		mLoginBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == AccResource.getInstance(mActivity).mgp_title_left_ibtn) {
			// Finishes instead of calling goback, so back from here leaves the whole registration
			// flow without setting a result.
			if (mActivity != null) {
				((CYMGRegistActivity) mActivity).finish();
			}
		} else if (v.getId() == AccResource.getInstance(mActivity).mgp_title_right_btn) {
			if (mActivity != null) {
				Intent intent = new Intent();
				// The intent carries no extras. When CYMGLoginActivity receives this result, it
				// reads the missing "result" flag as false and stores a null username.
				mActivity.setResult(CYMGLoginFragment.RESULT_CODE_REGIST, intent);
				((CYMGRegistActivity) mActivity).finish();
			}
		}
	}
}
