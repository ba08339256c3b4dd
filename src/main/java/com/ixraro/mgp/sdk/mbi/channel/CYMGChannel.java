package com.ixraro.mgp.sdk.mbi.channel;

import com.ixraro.mgp.sdk.mbi.platform.CYMGPlatformConfiguration;

/**
 * One distribution channel: CYMGPlatform forwards each public call to the channel chosen by the
 * CYMG_CHANNEL_ID meta-data, and the channel reports through CYMGCallbackHelper.
 */
public interface CYMGChannel {

	void init(CYMGPlatformConfiguration config);

	void doLogin(CYMGChannelEntity entity);

	void doPay(CYMGChannelEntity entity);

	void doLogout(CYMGChannelEntity entity);

	void doDestroy(CYMGChannelEntity entity);

	void doCustomerService(CYMGChannelEntity entity);

	void doShowUserCenter(CYMGChannelEntity entity);

	void doResume(CYMGChannelEntity entity);

	void doPause(CYMGChannelEntity entity);

	void doStop(CYMGChannelEntity entity);

	void doFloatWindow(CYMGChannelEntity entity);

	/** 执行渠道其他方法, the code is the bundle's "common_api_code" (401 = exit) */
	void doExtCommonAPI(CYMGChannelEntity entity);

	String getSdkVersion();
}
