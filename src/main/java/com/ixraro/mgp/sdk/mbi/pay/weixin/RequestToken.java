/*
 * Fetches an access token from the SDK server and passes it to a listener. A failed request, bad
 * JSON, an empty token or a WeixinPayException from the listener are all treated as a failed
 * payment. failed is shared with RequestSign, so both steps report failure the same way.
 */
package com.ixraro.mgp.sdk.mbi.pay.weixin;

import android.content.Context;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.mbi.config.CYMGPrompt;
import com.ixraro.mgp.sdk.mbi.config.HttpContants;
import com.ixraro.mgp.sdk.mbi.http.MyAsyncResponseHandler;
import com.ixraro.mgp.sdk.mbi.http.MyHttpClient;
import com.ixraro.mgp.sdk.mbi.log.CYLog;
import com.ixraro.mgp.sdk.mbi.platform.CYMGPayHelper;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 从SDK服务器取微信的access_token，在UI线程交给listener。取不到时按支付失败处理。
 */
public class RequestToken {

	private static CYLog log = CYLog.getInstance();

	public interface WeixinTokenListener {
		void handleToken(String token) throws WeixinPayException;
	}

	public static void getToken(Context context, final WeixinTokenListener listener) {
		new MyHttpClient(context).get(HttpContants.getURL(HttpContants.WEIXIN_TOKEN),
				new RequestParams(), new MyAsyncResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							String token = new JSONObject(content).optString("access_token");
							if (TextUtils.isEmpty(token)) {
								throw new WeixinPayException("access_token is empty");
							}
							// Exceptions thrown by handleToken land in the catch below, so a
							// listener that gives up by throwing also triggers failed.
							listener.handleToken(token);
						} catch (Exception e) {
							log.e(e);
							failed();
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						log.e("getToken onFailure:" + content);
						failed();
					}
				});
	}

	/** 与WeixinPayModel的失败处理相同：回报101并显示失败页 */
	static void failed() {
		// The failure code is reported to the pay helper before the failure screen is shown.
		CYMGPayHelper.getInstance().payException(CYMGPrompt.CODE_PAY_FAILED);
		WeixinPayModel.getInstance().showPayFailure();
	}
}
