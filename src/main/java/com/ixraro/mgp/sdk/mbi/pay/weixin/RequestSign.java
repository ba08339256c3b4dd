/*
 * Sends the order parameters to the SDK server's signing endpoint and hands the returned
 * signature, partner id and package value to a listener. A transport failure, unreadable JSON, an
 * empty app_signature or an exception thrown by the listener all end in RequestToken.failed, which
 * reports the payment as failed.
 */
package com.ixraro.mgp.sdk.mbi.pay.weixin;

import android.content.Context;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.mbi.config.HttpContants;
import com.ixraro.mgp.sdk.mbi.http.MyAsyncResponseHandler;
import com.ixraro.mgp.sdk.mbi.http.MyHttpClient;
import com.ixraro.mgp.sdk.mbi.log.CYLog;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 订单参数交给SDK服务器签名（商户密钥只在服务器），在UI线程把签名、商户号和package交给listener。
 */
public class RequestSign {

	private static CYLog log = CYLog.getInstance();

	public interface WeixinSignListener {
		void handleSign(String appSignature, String partnerId, String packageValue);
	}

	/**
	 * Returns as soon as the request is queued. The result arrives only through the listener or
	 * through RequestToken.failed.
	 */
	public static void getSign(Context context, final WeixinSignListener listener,
			RequestSignEntity entity) throws UnsupportedEncodingException {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("app_id", entity.app_id);
		params.put("body", entity.body);
		params.put("notify_url", entity.notify_url);
		params.put("out_trade_no", entity.out_trade_no);
		params.put("spbill_create_ip", entity.spbill_create_ip);
		params.put("total_fee", entity.total_fee);
		params.put("timestamp", entity.timestamp);
		params.put("traceid", entity.traceid);
		params.put("nonceStr", entity.nonceStr);
		new MyHttpClient(context).post(HttpContants.getURL(HttpContants.WEIXIN_SIGN), params,
				new MyAsyncResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							JSONObject json = new JSONObject(content);
							String sign = json.optString("app_signature");
							// Only the signature is required. partner_id and package_value become
							// empty strings when absent, because optString defaults to an empty
							// string.
							if (TextUtils.isEmpty(sign)) {
								throw new WeixinPayException("app_signature is empty");
							}
							listener.handleSign(sign, json.optString("partner_id"),
									json.optString("package_value"));
						} catch (Exception e) {
							log.e(e);
							RequestToken.failed();
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						log.e("getSign onFailure:" + content);
						RequestToken.failed();
					}
				});
	}
}
