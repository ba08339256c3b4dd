/*
 * Logs in an existing account by username and password. userLoginRequest posts the device ID,
 * phone number, username and password through this instance's MyHttpClient and turns the
 * asynchronous reply into calls on a CyouLoginListener. A reply holding both a uid and a token is
 * saved in UserInfoSPUtil with type "c", reported to the game through CYMGCallbackHelper as a
 * login success, and then recorded in the LocalAccSPUtil history. Failures the listener hears
 * about, including having no network, arrive as error code 404 unless the server sends an
 * ErrorInfo body.
 */
package com.ixraro.mgp.sdk.mbi.account.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.mbi.common.CYMGCallbackHelper;
import com.ixraro.mgp.sdk.mbi.config.CYMGPrompt;
import com.ixraro.mgp.sdk.mbi.config.HttpContants;
import com.ixraro.mgp.sdk.mbi.entity.ErrorInfo;
import com.ixraro.mgp.sdk.mbi.entity.HisAccBean;
import com.ixraro.mgp.sdk.mbi.entity.LoginInfo;
import com.ixraro.mgp.sdk.mbi.http.MyAsyncResponseHandler;
import com.ixraro.mgp.sdk.mbi.http.MyHttpClient;
import com.ixraro.mgp.sdk.mbi.log.CYLog;
import com.ixraro.mgp.sdk.mbi.mbi.manager.CMBILogManager;
import com.ixraro.mgp.sdk.mbi.utils.JSONUtil;
import com.ixraro.mgp.sdk.mbi.utils.MetaDataValueUtils;
import com.ixraro.mgp.sdk.mbi.utils.NetWorkUtils;
import com.ixraro.mgp.sdk.mbi.utils.StringUtils;
import com.ixraro.mgp.sdk.mbi.utils.SystemUtils;
import com.ixraro.mgp.sdk.mbi.utils.UserInfoSPUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;

/**
 * 已有+游戏玩家帐号登录工具类
 */
public class CyouLoginUtils {
	private MyHttpClient mHttpClient;
	private Context mContext;
	private CYLog log = CYLog.getInstance();

	public CyouLoginUtils(Context context) {
		this.mContext = context;
		// The client is built once per instance and exposed by getMyHttpClient, so callers get the
		// same client that the login request uses.
		mHttpClient = new MyHttpClient(mContext);
	}

	public MyHttpClient getMyHttpClient() {
		return mHttpClient;
	}

	/**
	 * ----- 已有 + 游戏玩家登录请求方法！
	 * @param username
	 * @param password
	 * @param cyouLoginListener
	 */
	public void userLoginRequest(final String username, String password,
			final CyouLoginListener cyouLoginListener) {
		// Without a connection no request is sent, and the listener gets onError(404) at once with
		// no onStart before it.
		boolean isNet = NetWorkUtils.isNetworkConnected(mContext);
		if (isNet) {
			// 获取设备ID
			String device_id = SystemUtils.getDeviceId(mContext);
			String nativePhone = SystemUtils.getNativePhoneNumber(mContext);
			// A missing phone number is sent as an empty string, so the phone parameter is always
			// present.
			if (nativePhone == null) {
				nativePhone = "";
			}

			Map<String, String> params = new HashMap<String, String>();
			params.put("device_id", device_id);
			params.put("password", password);
			params.put("phone", nativePhone);
			params.put("username", username);
			mHttpClient.post(HttpContants.getURL(HttpContants.USER_LOGIN),
					params, new MyAsyncResponseHandler() {
						@Override
						public void onStart() {
							// Event log entries are written before the listener is told, here on
							// start and below on both success and failure, with the same ID for
							// those last two.
							CMBILogManager.printEventLog(mContext, "0", "110021", "");
							cyouLoginListener.onStart();
						}

						@Override
						public void onSuccess(int statusCode, String content) {
							CMBILogManager.printEventLog(mContext, "0", "120021", "");
							log.d("userLoginRequest-----onSuccess");
							// An empty body, a body that is not login JSON, or login JSON without
							// both a uid and a token all end in onError(404).
							if (!StringUtils.isEmpty(content)) {
								try {
									LoginInfo loginInfo = JSONUtil
											.getMapper()
											.readValue(
													content,
													new TypeReference<LoginInfo>() {
													});
									String uid = loginInfo.getUid();
									String token = loginInfo.getToken();
									// Both values must be non-empty, and only then are they
									// stored, reported to the game and kept in the account
									// history.
									if (!TextUtils.isEmpty(uid)
											&& !TextUtils.isEmpty(token)) {
										// 存储用户信息到本地SharedPref
										UserInfoSPUtil.setUid(mContext, uid);
										UserInfoSPUtil.setToken(mContext, token);
										UserInfoSPUtil.setUsername(mContext,
												username);
										UserInfoSPUtil.setType(mContext,
												"c");

										// 获取设备IP
										String userip = NetWorkUtils
												.getLocalIpAddress(mContext);
										// 获取设备ID
										String deviceid = SystemUtils
												.getDeviceId(mContext);

										// The QQ and Weibo login paths build the same bundle keys
										// with their own type (QQ also adds "appid"), so the game
										// callback gets the same keys for every login kind.
										Bundle bundle = new Bundle();
										bundle.putString(
												"uid",
												uid);
										bundle.putString(
												"token",
												token);
										bundle.putString(
												"type",
												"c");
										bundle.putString(
												"userip",
												userip);
										bundle.putString(
												"deviceid",
												deviceid);
										bundle.putString(
												"channel_id",
												MetaDataValueUtils
														.getChannelID(mContext));
										bundle.putString(
												"opcode",
												"10001");
										// The game hears of the success before the listener's
										// onSuccess, and the history is written only after both.
										CYMGCallbackHelper
												.callbackResult(CYMGCallbackHelper
														.getLoginResult(CYMGPrompt.CODE_LOGIN_SUCCESS,
																bundle,
																mContext));
										cyouLoginListener.onSuccess();
										/**保存账号记录**/
										LocalAccSPUtil localAccSPUtil = LocalAccSPUtil.getInstance();
										// initSp reloads the history from storage, so this login
										// is merged into what is saved now. login replaces any
										// entry with the same username, and save sorts by
										// timestamp, which puts this account first. For example, a
										// history of b@100 and a@200 becomes b@300 and a@200 after
										// logging in as b at time 300.
										localAccSPUtil.initSp(mContext);
										HisAccBean accBean = new HisAccBean();
										accBean.setmAcc(username);
										accBean.setmToken(token);
										accBean.setmTimeStamp(System.currentTimeMillis());
										localAccSPUtil.login(accBean);
									} else {
										cyouLoginListener
												.onError(404);
									}
								} catch (IOException e) {
									// the body is not login JSON
									log.e(e);
									cyouLoginListener.onError(404);
								} catch (Exception e) {
									// Other exceptions are only logged, and the listener gets no
									// callback on this path.
									log.e(e);
								}
							} else {
								cyouLoginListener
										.onError(404);
							}
						}

						@Override
						public void onFailure(int statusCode,
								Throwable error, String content) {
							CMBILogManager.printEventLog(mContext, "0", "120021", "");
							log.d("userLoginRequest-----onFailure,content:"
									+ content);
							if (!StringUtils.isEmpty(content)) {
								try {
									ErrorInfo errorInfo = JSONUtil
											.getMapper()
											.readValue(
													content,
													new TypeReference<ErrorInfo>() {
													});
									// A parsed error body passes its own error_code to the
									// listener instead of 404.
									if (errorInfo != null) {
										cyouLoginListener.onError(errorInfo
												.getError_code());
									} else {
										cyouLoginListener
												.onError(404);
									}
								} catch (Exception e) {
									log.e(e);
									// Whatever the status code, an error body that cannot be
									// parsed is reported as 404.
									if (statusCode == 404) {
										cyouLoginListener
												.onError(404);
									} else {
										cyouLoginListener
												.onError(404);
									}
								}
							} else {
								cyouLoginListener
										.onError(404);
							}
						}
					});
		} else {
			cyouLoginListener.onError(404);
		}
	}

	/**
	 * 已有玩家登录回调接口
	 */
	public interface CyouLoginListener {
		/**
		 * onStart fires only once a request is under way. onSuccess comes after the game callback,
		 * and onError carries either the server's error_code or 404.
		 */
		public void onStart();

		public void onSuccess();

		public void onError(int error_code);
	}
}
