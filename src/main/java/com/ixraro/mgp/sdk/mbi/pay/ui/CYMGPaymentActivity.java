/*
 * Hosts the payment flow in a single container view. The first screen is chosen from the intent
 * extras, and fragments then move between screens by tag. initData commits the first screen
 * without a back-stack entry. changeFragment replaces the container on the UI thread and records
 * each move on the back stack. goback and back2PaymentFragment unwind that stack, or finish the
 * activity when nothing is left. The Weixin pay model is handed this activity during initData.
 */
package com.ixraro.mgp.sdk.mbi.pay.ui;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ixraro.mgp.sdk.mbi.config.Contants;
import com.ixraro.mgp.sdk.mbi.pay.id.PayResource;
import com.ixraro.mgp.sdk.mbi.pay.weixin.WeixinPayModel;
import com.ixraro.mgp.sdk.mbi.ui.base.BaseActivity;

/**
 * 支付Activity
 * 1、pay_method_type为303时显示充值记录
 * 2、其他显示支付首页（财付通、微信、充值中心），之后的界面通过changeFragment切换
 */
public class CYMGPaymentActivity extends BaseActivity {

	/** 财付通页面的tag（Contants.FragmentTag中没有） */
	public static final String TENPAY_FRAGMENT_TAG = "TenPayFragment";

	/**
	 * Set in initData, so changeFragment, goback and back2PaymentFragment all assume onCreate has
	 * already run.
	 */
	private FragmentManager mFragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before initData, because the container id that initData
		// fills lives in this layout.
		setContentView(PayResource.getInstance(this).mgp_payment_activity);
		initView();
		initData();
		initEvent();
	}

	@Override
	protected void initView() {
		// 调用方的截屏作为背景
		byte[] capture = getIntent().getByteArrayExtra("callerCapture");
		// Without the extra, the theme's window background stays.
		if (capture != null) {
			getWindow().setBackgroundDrawable(new BitmapDrawable(getResources(),
					BitmapFactory.decodeByteArray(capture, 0, capture.length)));
		}
	}

	@Override
	protected void initData() {
		mFragmentManager = getSupportFragmentManager();
		WeixinPayModel.getInstance().setActivity(this);
		Bundle args = getIntent().getExtras();
		Fragment f;
		String tag;
		// Missing extras, or any other pay_method_type value, fall back to the payment home
		// screen. The same extras, possibly null, become the fragment's arguments.
		if (args != null && args.getInt("pay_method_type") == 303) {
			f = new CYMGChargeRecorderFragment();
			tag = Contants.FragmentTag.PAYMENT_ORDER_FRAGMENT_TAG;
		} else {
			f = new CYMGPaymentFragment();
			tag = Contants.FragmentTag.PAYMENT_FRAGMENT_TAG;
		}
		f.setArguments(args);
		// 首个界面不进回退栈，goback()在它上面时关闭Activity
		mFragmentManager.beginTransaction()
				.replace(PayResource.getInstance(this).mgp_payment_fragment_container, f, tag)
				.commit();
	}

	@Override
	protected void initEvent() {
	}

	/**
	 * 按tag切换界面并加入回退栈；可在非UI线程调用。首个提交中没有的界面（手机卡、游戏卡、支付宝、MO9等）不处理。
	 */
	public void changeFragment(final String tag, final Bundle args) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Fragment f;
				if (Contants.FragmentTag.PAYMENT_FRAGMENT_TAG.equals(tag)) {
					f = new CYMGPaymentFragment();
				} else if (TENPAY_FRAGMENT_TAG.equals(tag)) {
					f = new CYMGTenPayFragment();
				} else if (Contants.FragmentTag.PAYMENT_RECHARGE_CENTER_FRAGMENT_TAG.equals(tag)) {
					f = new CYMGRechargeCenterFragment();
				} else if (Contants.FragmentTag.PAYMENT_SUCCESS_FRAGMENT_TAG.equals(tag)) {
					f = new CYMGPaymentSuccessFragment();
				} else if (Contants.FragmentTag.PAYMENT_ORDER_FRAGMENT_TAG.equals(tag)) {
					f = new CYMGChargeRecorderFragment();
				} else {
					// An unknown tag is logged and ignored, leaving the current screen in place.
					log.d("changeFragment, no screen for " + tag);
					return;
				}
				f.setArguments(args);
				// commitAllowingStateLoss lets a switch requested after the activity saved its
				// state go through instead of throwing, but the switch is lost if the activity is
				// recreated.
				mFragmentManager.beginTransaction()
						.replace(PayResource.getInstance(CYMGPaymentActivity.this).mgp_payment_fragment_container, f, tag)
						.addToBackStack(tag).commitAllowingStateLoss();
			}
		});
	}

	/** 返回上一个界面，没有时关闭 */
	public void goback() {
		// The first screen is not on the back stack, so zero entries means it is showing and going
		// back leaves the payment flow.
		if (mFragmentManager.getBackStackEntryCount() == 0) {
			finish();
		} else {
			mFragmentManager.popBackStack();
		}
	}

	/** 从结果页回到支付首页；首页不在时关闭 */
	public void back2PaymentFragment() {
		// The home screen is found by its tag. When the charge records were the first screen, or
		// nothing was pushed, there is nothing to return to.
		if (mFragmentManager.findFragmentByTag(Contants.FragmentTag.PAYMENT_FRAGMENT_TAG) == null
				|| mFragmentManager.getBackStackEntryCount() == 0) {
			finish();
		} else {
			// Pops up to and including the oldest entry, which empties the stack and restores the
			// first committed screen. For example, after home, then tenpay, then success, both
			// pushed entries are reverted and home shows again.
			mFragmentManager.popBackStack(mFragmentManager.getBackStackEntryAt(0).getId(),
					FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
	}

}
