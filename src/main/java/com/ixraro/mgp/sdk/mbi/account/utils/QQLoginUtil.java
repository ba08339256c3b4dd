/*
 * Logs in through the Tencent QQ SDK, creating its client from the QQ app id in the app's metadata
 * when the object is constructed. While the client still has a valid session, qqLogin skips the
 * login screen and reports success itself. It saves the openid and access token with type "q" and
 * sends the game a success bundle that also carries the app id. Otherwise the SDK's own login flow
 * reports to the given listener.
 */
package com.ixraro.mgp.sdk.mbi.account.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.ixraro.mgp.sdk.mbi.common.CYMGCallbackHelper;
import com.ixraro.mgp.sdk.mbi.config.CYMGPrompt;
import com.ixraro.mgp.sdk.mbi.log.CYLog;
import com.ixraro.mgp.sdk.mbi.mbi.manager.CMBILogManager;
import com.ixraro.mgp.sdk.mbi.utils.MetaDataValueUtils;
import com.ixraro.mgp.sdk.mbi.utils.NetWorkUtils;
import com.ixraro.mgp.sdk.mbi.utils.SystemUtils;
import com.ixraro.mgp.sdk.mbi.utils.UserInfoSPUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * @ Description: QQ登录工具类，QQ互联
 */
public class QQLoginUtil {
	private Tencent mTencent;
	private Context mContext;
	private CYLog log = CYLog.getInstance();

	public QQLoginUtil(Context context) {
		this.mContext = context;
		initTencent();
	}

	public void initTencent() {
		String appId = MetaDataValueUtils.getQQAppId(mContext);
		mTencent = Tencent.createInstance(appId, mContext);
	}

	/**
	 * 进行QQ登录
	 * @param listener
	 */
	public void qqLogin(IUiListener listener) {
		if (!mTencent.isSessionValid()) {
			// The context must be an Activity here and in qqLogout, or the cast throws.
			mTencent.login((Activity) mContext, "all", listener);
		}else {//会话仍有效时直接回调登录成功
			CMBILogManager.printEventLog(mContext, "0", "110020", "");
			String uid = mTencent.getOpenId();
			String token = mTencent.getAccessToken();
			// 存储用户信息到本地SharedPref
			UserInfoSPUtil.setUid(mContext, uid);
			UserInfoSPUtil.setToken(mContext, token);
			UserInfoSPUtil.setType(mContext, "q");
			//获取设备IP
			String userip = NetWorkUtils.getLocalIpAddress(mContext);
			// 获取设备ID
			String deviceid = SystemUtils.getDeviceId(mContext);
			// 获取QQ AppId
			String qq_appid = MetaDataValueUtils.getQQAppId(mContext);
			
			Bundle bundle = new Bundle();
			bundle.putString("uid", uid);
			bundle.putString("token", token);
			bundle.putString("type", "q");
			bundle.putString("userip", userip);
			bundle.putString("deviceid", deviceid);
			bundle.putString("appid", qq_appid);
			bundle.putString("channel_id", MetaDataValueUtils.getChannelID(mContext));
			bundle.putString("opcode", "10001");
			CYMGCallbackHelper.callbackResult(CYMGCallbackHelper.getLoginResult(CYMGPrompt.CODE_LOGIN_SUCCESS, bundle, mContext));
			// On this path the listener's onComplete receives null rather than an SDK response.
			listener.onComplete(null);
		}
	}
	
	public void qqLogout(){
		mTencent.logout((Activity)mContext);
	}
}
