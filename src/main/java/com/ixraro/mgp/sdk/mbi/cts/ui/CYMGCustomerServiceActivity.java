/*
 * Shows the feedback fragment as the only page of this activity. onCreate sets the root layout
 * first, because initView replaces the fragment into a container inside that layout. It then runs
 * initView, initData and initEvent in that order. The fragment receives the launching intent's
 * extras unchanged as its arguments, and is tagged so it can be found by that tag later.
 */
package com.ixraro.mgp.sdk.mbi.cts.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.ixraro.mgp.sdk.mbi.config.Contants;
import com.ixraro.mgp.sdk.mbi.cts.id.CtsResource;
import com.ixraro.mgp.sdk.mbi.ui.base.BaseActivity;

/**
 * 客服Activity：承载反馈页面（CYMGCustomerServiceFeedbackFragment），
 * 游戏传入的参数（game_name、role_id、server_name、uid）作为fragment的arguments。
 */
public class CYMGCustomerServiceActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		log.d("CYMGCustomerServiceActivity,onCreate");
		setContentView(CtsResource.getInstance(this).mgp_onlineserver_root_1_03);
		initView();
		initData();
		initEvent();
	}

	@Override
	protected void initView() {
		CYMGCustomerServiceFeedbackFragment feedbackFragment = new CYMGCustomerServiceFeedbackFragment();
		feedbackFragment.setArguments(getIntent().getExtras());
		// 不加入回退栈：反馈页为根页面，返回时关闭Activity
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		fragmentTransaction.replace(
				CtsResource.getInstance(this).mgp_onlineserver_root_layout,
				feedbackFragment, Contants.FragmentTag.ONLINESERVER_FEEDBACK_FRAGMENT);
		fragmentTransaction.commit();
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initEvent() {
	}
}
