/*
 * Hosts the login fragment and relays the results of screens it opens. onCreate sets the layout
 * and runs initView, which records the screen size for getScreenHeight and getScreenWidth.
 * initView also places a CYMGLoginFragment in login_root_layout without adding it to the back
 * stack. The back key pops added fragments until none remain and then finishes the activity.
 * onActivityResult first hands every result to the Weibo SSO handler and then checks for a
 * registration result.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.ixraro.mgp.sdk.mbi.account.id.AccResource;
import com.ixraro.mgp.sdk.mbi.account.utils.WeiboLoginUtil;
import com.ixraro.mgp.sdk.mbi.ui.base.BaseActivity;
import com.ixraro.mgp.sdk.mbi.utils.SystemUtils;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

/**
 * 账号登录Activity
 * 1、登录
 * 2、微博授权登录/绑定：通过WeiboLoginUtil获取SsoHandler：authorizeCallBack
 * 
 */
public class CYMGLoginActivity extends BaseActivity {

	// 屏幕高度
	private int screenHeight = 0;
	// 屏幕宽度
	private int screenWidth = 0;
	private String username;
	private FragmentManager mFragmentManager;
	private CYMGLoginFragment mLoginFragment;

	public int getScreenHeight() {
		return screenHeight;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public String getUsername() {
		return username;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		log.d("onCreate");
		
		setContentView(AccResource.getInstance(this).mgp_login_root);
		intoLoginFragment();
	}

	@Override
	protected void onResume() {
		super.onResume();
		log.d("onResume");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void intoLoginFragment() {
		initView();
		initData();
		initEvent();
	}

	@Override
	protected void initView() {
		screenHeight = SystemUtils.getScreenHeightSize(this);
		screenWidth = SystemUtils.getScreenWidthSize(this);
		mFragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = mFragmentManager
				.beginTransaction();
		mLoginFragment = new CYMGLoginFragment();
		fragmentTransaction.replace(AccResource.getInstance(this).login_root_layout,
				mLoginFragment, "LoginFragment");
		fragmentTransaction.commit();
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initEvent() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// With an empty back stack only the login fragment is shown, so back leaves the
			// activity; returning true in both branches stops the default handling.
			if (mFragmentManager.getBackStackEntryCount() == 0) {
				finish();
			} else {
				mFragmentManager.popBackStack();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		log.d("LoginActivity--onActivityResult--resultCode:resultCode"
				+ resultCode);
		// A new handler is built for each result; when one exists it receives every result,
		// whatever its request code.
		SsoHandler ssoHandler = new WeiboLoginUtil(this).getSsoHandler();
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}

		// A true "result" extra ends login; otherwise the "cn" extra is kept for getUsername. For
		// example, CYMGRegistForMailCompleteFragment returns this code with an empty intent:
		// getBooleanExtra falls back to false and getStringExtra gives null, so username becomes
		// null.
		if (resultCode == CYMGLoginFragment.RESULT_CODE_REGIST && data != null) {
			boolean result = data.getBooleanExtra("result", false);
			if (result) {
				finish();
			} else {
				username = data.getStringExtra("cn");
			}
		}
	}
}
