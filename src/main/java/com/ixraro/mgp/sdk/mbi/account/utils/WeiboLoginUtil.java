/*
 * Signs in with Weibo using the authorization-code flow and reports the result both to the game,
 * through CYMGCallbackHelper, and to a WeiboLoginListener. authCodeLogin reuses a still-valid
 * token if one is held. Otherwise WeiboAuth opens authorization, AuthListener receives the code,
 * and fetchTokenAsync trades it, together with the app key and secret, for an access token.
 * Success saves the uid and token with type "w" and sends a success bundle, while logout forgets
 * the held token and asks the server to revoke the given one. initWeiboAuth must be called before
 * authCodeLogin whenever authorization may be needed.
 */
package com.ixraro.mgp.sdk.mbi.account.utils;

import android.content.Context;
import android.os.Bundle;

import com.ixraro.mgp.sdk.mbi.common.CYMGCallbackHelper;
import com.ixraro.mgp.sdk.mbi.config.CYMGPrompt;
import com.ixraro.mgp.sdk.mbi.http.MyAsyncResponseHandler;
import com.ixraro.mgp.sdk.mbi.http.MyHttpClient;
import com.ixraro.mgp.sdk.mbi.log.CYLog;
import com.ixraro.mgp.sdk.mbi.mbi.manager.CMBILogManager;
import com.ixraro.mgp.sdk.mbi.utils.MetaDataValueUtils;
import com.ixraro.mgp.sdk.mbi.utils.NetWorkUtils;
import com.ixraro.mgp.sdk.mbi.utils.SystemUtils;
import com.ixraro.mgp.sdk.mbi.utils.UserInfoSPUtil;
import com.loopj.android.http.RequestParams;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * @ Description: 微博登录授权，使用授权码方式获取access_token
 */
public class WeiboLoginUtil {
	private WeiboAuth mWeiboAuth;
	private SsoHandler mSsoHandler;
	private Context mContext;
	/**
	 * Set by authCodeLogin and used by the token request and by AuthListener. The token request
	 * calls it without a null check, so authCodeLogin must run first.
	 */
	private WeiboLoginListener mWeiboLoginListener;
	/**
	 * This field is static, so a token fetched by one instance lets every later instance skip
	 * authorization until the token expires or logout clears it.
	 */
	private static Oauth2AccessToken mAccessToken;
	private CYLog log = CYLog.getInstance();
	private WeiboLogoutListener mLogoutListener;

	public WeiboLoginUtil(Context context) {
		this.mContext = context;
	}

	public SsoHandler getSsoHandler() {
		return mSsoHandler;
	}

	/**
	 * 初始化WeiboAuth对象
	 */
	public void initWeiboAuth() {
		String appKey = MetaDataValueUtils.getSinaAppKey(mContext);
		// The redirect URI here has to match the one sent with the token request in
		// fetchTokenAsync, as OAuth 2.0 requires for the code exchange.
		mWeiboAuth = new WeiboAuth(mContext, appKey,
						"https://api.weibo.com/oauth2/default.html",
						"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
	}

	/**
	 * 授权码模式登陆请求
	 * @param weiboLoginListener
	 */
	public void authCodeLogin(final WeiboLoginListener weiboLoginListener) {
		mWeiboLoginListener = weiboLoginListener;
		// Only a held token that is still valid is reused, and this path reports success without
		// any network request.
		if (mAccessToken != null && mAccessToken.isSessionValid()) {//token还在不用重新授权
			CMBILogManager.printEventLog(mContext, "0", "110020", "");
			String uid = mAccessToken.getUid();
			String token = mAccessToken.getToken();
			// 存储用户信息到本地SharedPref
			UserInfoSPUtil.setUid(mContext, uid);
			UserInfoSPUtil.setToken(mContext, token);
			UserInfoSPUtil.setType(mContext,"w");
			// 获取设备IP
			String userip = NetWorkUtils.getLocalIpAddress(mContext);
			// 获取设备ID
			String deviceid = SystemUtils.getDeviceId(mContext);

			Bundle bundle = new Bundle();
			bundle.putString("uid", uid);
			bundle.putString("token", token);
			bundle.putString("type","w");
			bundle.putString("userip", userip);
			bundle.putString("deviceid", deviceid);
			bundle.putString("channel_id", MetaDataValueUtils.getChannelID(mContext));
			bundle.putString("opcode", "10001");
			CYMGCallbackHelper.callbackResult(CYMGCallbackHelper.getLoginResult(CYMGPrompt.CODE_LOGIN_SUCCESS, bundle, mContext));
			// The listener hears after the game callback, in the same order as after a token
			// fetch.
			mWeiboLoginListener.onLoginComplete();
		} else {
			// The result arrives in AuthListener, which continues with fetchTokenAsync.
			mWeiboAuth.authorize(new AuthListener(), 0);
		}
	}
	
	/**
	 * 根据授权码异步获取用户access_token
	 * @param code 授权码
	 */
	public void fetchTokenAsync(String code) {
		// The code is exchanged by a POST that carries the app key, the secret, the grant type and
		// the same redirect URI used for authorization.
		String appKey = MetaDataValueUtils.getSinaAppKey(mContext);
		String appSecret = MetaDataValueUtils.getSinaAppSecret(mContext);
		
		RequestParams params = new RequestParams();
		params.put("client_id", appKey);
		params.put("client_secret", appSecret);
		params.put("grant_type", "authorization_code");
		params.put("code", code);// 授权码
		params.put("redirect_uri", "https://api.weibo.com/oauth2/default.html");
		MyHttpClient httpClient = new MyHttpClient(mContext);
		httpClient.post("https://open.weibo.cn/oauth2/access_token", params, new MyAsyncResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				log.d("onSuccess");
				// A body that yields no token or an invalid one is handled like an HTTP failure:
				// the game gets CODE_LOGIN_FAILED with no bundle, and the listener gets
				// onLoginError.
				Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(content);
				if (token != null && token.isSessionValid()) {
					CMBILogManager.printEventLog(mContext, "0", "110020", "");
					// Kept in the static field so that later authCodeLogin calls skip
					// authorization.
					mAccessToken = token;
					String uid = mAccessToken.getUid();
					String tokenString = mAccessToken.getToken();
					// 存储用户信息到本地SharedPref
					UserInfoSPUtil.setUid(mContext, uid);
					UserInfoSPUtil.setToken(mContext, tokenString);
					UserInfoSPUtil.setType(mContext, "w");
					// 获取设备IP
					String userip = NetWorkUtils.getLocalIpAddress(mContext);
					// 获取设备ID
					String deviceid = SystemUtils.getDeviceId(mContext);

					Bundle bundle = new Bundle();
					bundle.putString("uid", uid);
					bundle.putString("token", tokenString);
					bundle.putString("type", "w");
					bundle.putString("userip", userip);
					bundle.putString("deviceid", deviceid);
					bundle.putString("channel_id", MetaDataValueUtils.getChannelID(mContext));
					bundle.putString("opcode", "10001");
					CYMGCallbackHelper.callbackResult(CYMGCallbackHelper.getLoginResult(CYMGPrompt.CODE_LOGIN_SUCCESS, bundle, mContext));
					mWeiboLoginListener.onLoginComplete();
				} else {//登录失败
					log.d("Failed to receive access token");
					CYMGCallbackHelper.callbackResult(CYMGCallbackHelper.getLoginResult(CYMGPrompt.CODE_LOGIN_FAILED, null, mContext));
					mWeiboLoginListener.onLoginError();
				}
			}

			@Override
			public void onFailure(int statusCode, Throwable error, String content) {
				super.onFailure(statusCode, error, content);
				CYMGCallbackHelper.callbackResult(CYMGCallbackHelper.getLoginResult(CYMGPrompt.CODE_LOGIN_FAILED, null, mContext));
				mWeiboLoginListener.onLoginError();
			}
		});
	}
	
	/**
	 * 退出微博登录
	 * @param context
	 * @param token
	 * @param listener
	 */
	public void logout(Context context,String token,WeiboLogoutListener listener) {
		// The held token is cleared first, so the next authCodeLogin authorizes again even when no
		// revoke request is sent.
		mAccessToken = null;
		mLogoutListener = listener;
		
		// A null or empty token ends here without a request, and the listener is never called.
		if (token == null) {
			return;
		}
		if ("".equals(token)) {
			return;
		}
		RequestParams params = new RequestParams();
		params.put("access_token", token);
		MyHttpClient httpClient = new MyHttpClient(mContext);
		// The result goes to the listener held in the field. A later logout call therefore
		// replaces the listener that an earlier pending request will report to.
		httpClient.post("https://api.weibo.com/oauth2/revokeoauth2", params, new MyAsyncResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				if (mLogoutListener != null) {
					mLogoutListener.onSuccess(content);
				}
			}

			@Override
			public void onFailure(int statusCode, Throwable error, String content) {
				super.onFailure(statusCode, error, content);
				if (mLogoutListener != null) {
					mLogoutListener.onFailure(error);
				}
			}
		});
	}

	/**
	 * 微博认证授权回调类，拿到授权码后请求access_token
	 */
	class AuthListener implements WeiboAuthListener {
		@Override
		public void onComplete(Bundle values) {
			// A null result bundle is ignored and nobody is told. Otherwise the code is passed
			// straight on to the token request.
			if (values != null) {
				//直接拿到授权码，下一步去请求得到access_token
				String code = values.getString("code");
				log.d("-----微博获取的code");
				fetchTokenAsync(code);
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			// Errors and cancels are passed on only when a listener has been set, and no game
			// callback is sent for them.
			if (mWeiboLoginListener != null) {
				mWeiboLoginListener.onLoginError();
			} 
		}

		@Override
		public void onCancel() {
			if (mWeiboLoginListener != null) {
				mWeiboLoginListener.onLoginCancel();
			}
		}
	}
	
	public interface WeiboLoginListener {
		public void onLoginComplete();// 登录操作完成
		public void onLoginError();// 登录出错
		public void onLoginCancel();// 取消登录
	}
	
	public interface WeiboLogoutListener{
		/**
		 * onSuccess receives the raw response body, and onFailure receives the error from the HTTP
		 * client.
		 */
		public void onSuccess(String content);
		public void onFailure(Throwable throwable);
	}

}
