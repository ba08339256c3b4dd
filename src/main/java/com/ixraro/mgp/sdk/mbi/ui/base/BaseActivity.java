package com.ixraro.mgp.sdk.mbi.ui.base;

import android.support.v4.app.FragmentActivity;

import com.ixraro.mgp.sdk.mbi.log.CYLog;

/**
 * Base of the SDK's activities. Subclasses call initView/initData/initEvent themselves after
 * setContentView.
 */
public abstract class BaseActivity extends FragmentActivity {

	protected CYLog log = CYLog.getInstance();

	protected abstract void initView();

	protected abstract void initData();

	protected abstract void initEvent();
}
