/*
 * Hosts the registration flow in mgp_regist_container_ll and switches its pages when child
 * fragments ask. onCreate places the container fragment without a back-stack entry, so goback
 * falls back to it. changeFragment pushes the protocol page or the mail-complete page on top.
 * goback serves both the back key and the fragments' back buttons: it pops one page, or finishes
 * when nothing is stacked.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;

import com.ixraro.mgp.sdk.mbi.account.id.AccResource;
import com.ixraro.mgp.sdk.mbi.ui.base.BaseActivity;

/**
 * 注册
 * 1、注册容器界面
 * 2、协议
 * 3、邮箱注册完成
 */
public class CYMGRegistActivity extends BaseActivity {
	// 控制界面显示的flag
	public final static int REGIST = 1;
	public final static int PROTOCOL = 3;
	public final static int REGIST_COMPLETER = 4;

	/**
	 * Set in initData during onCreate; goback depends on it being set.
	 */
	private FragmentManager mFragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(AccResource.getInstance(this).mgp_regist);
		initView();
		initData();
		initEvent();
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {
		mFragmentManager = getSupportFragmentManager();
		mFragmentManager.beginTransaction().replace(AccResource.getInstance(this).mgp_regist_container_ll,
				new CYMGRegistContainerFragment(), "RegistContainer")
				.commit();
	}

	@Override
	protected void initEvent() {

	}

	public void goback() {
		if (mFragmentManager.getBackStackEntryCount() == 0) {
			finish();
		} else {
			mFragmentManager.popBackStack();
		}
	}

	public void changeFragment(int from, int target, Bundle b) {

		// REGIST and unknown targets change nothing, and from is not read.
		switch (target) {
		case REGIST:
			break;
		case PROTOCOL:
			getSupportFragmentManager()
					.beginTransaction()
					.replace(AccResource.getInstance(this).mgp_regist_container_ll,
							new CYMGCyouProtocolFragment(), "CyouProtocolFragment")
					.addToBackStack("CyouProtocolFragment").commit();
			break;
		case REGIST_COMPLETER:
			// Pops the last pushed page, if any, before adding the completion page, so back from
			// the completion page skips it.
			getSupportFragmentManager().popBackStack();
			CYMGRegistForMailCompleteFragment f = new CYMGRegistForMailCompleteFragment();
			f.setArguments(b);
			getSupportFragmentManager().beginTransaction()
					.replace(AccResource.getInstance(this).mgp_regist_container_ll,
							f,"RegistForMailComplete")
					.addToBackStack("RegistForMailComplete").commit();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goback();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
