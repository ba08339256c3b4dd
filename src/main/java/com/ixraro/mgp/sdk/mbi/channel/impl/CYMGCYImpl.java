package com.ixraro.mgp.sdk.mbi.channel.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixraro.mgp.sdk.mbi.account.ui.CYMGLoginActivity;
import com.ixraro.mgp.sdk.mbi.account.utils.QQLoginUtil;
import com.ixraro.mgp.sdk.mbi.account.utils.WeiboLoginUtil;
import com.ixraro.mgp.sdk.mbi.channel.CYMGChannel;
import com.ixraro.mgp.sdk.mbi.channel.CYMGChannelEntity;
import com.ixraro.mgp.sdk.mbi.common.CYMGCallbackHelper;
import com.ixraro.mgp.sdk.mbi.config.CYMGPrompt;
import com.ixraro.mgp.sdk.mbi.config.SDKConfig;
import com.ixraro.mgp.sdk.mbi.cts.ui.CYMGCustomerServiceActivity;
import com.ixraro.mgp.sdk.mbi.log.CYLog;
import com.ixraro.mgp.sdk.mbi.pay.ui.CYMGPaymentActivity;
import com.ixraro.mgp.sdk.mbi.platform.CYMGPlatformConfiguration;
import com.ixraro.mgp.sdk.mbi.utils.UserInfoSPUtil;

/**
 * The SDK's own channel (id mgp_channel_cy): the own login, payment and customer-service screens.
 * It has no float button and no exit dialog of its own.
 */
public class CYMGCYImpl implements CYMGChannel {
	private CYLog log = CYLog.getInstance();

	@Override
	public void init(CYMGPlatformConfiguration config) {
		log.d("CY init");
		CYMGCallbackHelper.callbackResult(CYMGCallbackHelper.getCommonResult(CYMGPrompt.CODE_INIT_SUCCESS, null));
	}

	/** The login screen reports 300 (or 301) itself when its flow ends. */
	@Override
	public void doLogin(CYMGChannelEntity entity) {
		startScreen(entity, CYMGLoginActivity.class);
	}

	@Override
	public void doPay(CYMGChannelEntity entity) {
		startScreen(entity, CYMGPaymentActivity.class);
	}

	/**
	 * Leaves the QQ or Weibo session the account came from, forgets the signed-in user and reports
	 * 501; a failure reports 502.
	 */
	@Override
	public void doLogout(CYMGChannelEntity entity) {
		Context context = entity.getmContext();
		try {
			String type = UserInfoSPUtil.getType(context);
			if ("q".equals(type)) {
				new QQLoginUtil(context).qqLogout();
			} else if ("w".equals(type)) {
				new WeiboLoginUtil(context).logout(context, UserInfoSPUtil.getToken(context), null);
			}
			UserInfoSPUtil.clear(context);
			CYMGCallbackHelper.callbackResult(CYMGCallbackHelper.getCommonResult(CYMGPrompt.CODE_EXIT_ACCOUNT_SUCCESS, null));
		} catch (Exception e) {
			log.e(e);
			CYMGCallbackHelper.callbackResult(CYMGCallbackHelper.getCommonResult(CYMGPrompt.CODE_EXIT_ACCOUNT_FAILED, null));
		}
	}

	@Override
	public void doDestroy(CYMGChannelEntity entity) {
		log.d("CY destroy");
	}

	@Override
	public void doCustomerService(CYMGChannelEntity entity) {
		startScreen(entity, CYMGCustomerServiceActivity.class);
	}

	/** The own user center is the account screen, where the player switches or adds accounts. */
	@Override
	public void doShowUserCenter(CYMGChannelEntity entity) {
		startScreen(entity, CYMGLoginActivity.class);
	}

	@Override
	public void doResume(CYMGChannelEntity entity) {
		log.d("CY resume");
	}

	@Override
	public void doPause(CYMGChannelEntity entity) {
		log.d("CY pause");
	}

	@Override
	public void doStop(CYMGChannelEntity entity) {
		log.d("CY stop");
	}

	@Override
	public void doFloatWindow(CYMGChannelEntity entity) {
		log.d("CY has no float window");
	}

	/** 401 (exit): there is no exit dialog to cancel, so the exit is confirmed with 901. */
	@Override
	public void doExtCommonAPI(CYMGChannelEntity entity) {
		int funCode = entity.getBundle().getInt("common_api_code");
		if (funCode == 401) {
			CYMGCallbackHelper.callbackResult(CYMGCallbackHelper.getCommonResult(CYMGPrompt.CODE_EXIT_SDK_SUCCESS, null));
		} else {
			log.d("CY unknown common_api_code " + funCode);
		}
	}

	@Override
	public String getSdkVersion() {
		return SDKConfig.VERSION;
	}

	private void startScreen(CYMGChannelEntity entity, Class<?> screen) {
		Context context = entity.getmContext();
		Intent it = new Intent(context, screen);
		Bundle b = entity.getBundle();
		if (b != null) {
			it.putExtras(b);
		}
		context.startActivity(it);
	}
}
