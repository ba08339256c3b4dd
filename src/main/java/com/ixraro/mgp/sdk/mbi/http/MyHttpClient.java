/*
 * Extends the loopj AsyncHttpClient so requests carry fixed identity headers and a per-request
 * "sign" header. The constructor sets a ten-second timeout and the fixed headers once. Each get or
 * post then computes a signature with SignUtils over a text form of the parameters and stores it
 * as a client-wide header before handing off to the library. Because headers live on the client,
 * the sign from one call stays until the next call replaces it.
 */
package com.ixraro.mgp.sdk.mbi.http;

import android.content.Context;

import com.ixraro.mgp.sdk.mbi.config.SDKConfig;
import com.ixraro.mgp.sdk.mbi.log.CYLog;
import com.ixraro.mgp.sdk.mbi.utils.MetaDataValueUtils;
import com.ixraro.mgp.sdk.mbi.utils.SignUtils;
import com.ixraro.mgp.sdk.mbi.utils.StringUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class MyHttpClient extends AsyncHttpClient {

	/**
	 * Milliseconds, as AsyncHttpClient.setTimeout expects; 10000 is ten seconds.
	 */
	private static final int TIME_OUT = 10000;// 超时设置

	private Context mContext;

	private CYLog log = CYLog.getInstance();

	public MyHttpClient(Context context) {

		mContext = context;

		setTimeout(TIME_OUT);

		String appkey = MetaDataValueUtils.getAppKey(mContext);
		String channelID = MetaDataValueUtils.getChannelID(mContext);
		Integer tag = 123456;
		String cmbiChannelID = MetaDataValueUtils.getCMBIChannelID(mContext);
		// header
		addHeader("debug", String.valueOf(SDKConfig.DEBUG));
		addHeader("app_key", appkey);
		addHeader("channel_id", channelID);
		addHeader("tag", String.valueOf(tag));
		addHeader("clientVersion", "1.0");
		addHeader("media_channel_id", cmbiChannelID);

		log.d("params in header : appkey=" + appkey + ",channelID = " + channelID + ",tag = " + tag + ",debug=" + String.valueOf(SDKConfig.DEBUG));
	}

	private void addDefaultParams(RequestParams params) {
	}

	/**
	 * post请求
	 * 
	 * @param urlWithoutParams
	 *            不带参数的
	 * @param params
	 * @param responseHandler
	 */
	public void post(final String urlWithoutParams, Map params, final MyAsyncResponseHandler responseHandler) {

		// If the URL is empty these stay null, so the request goes out with no body and no new
		// sign header.
		StringEntity se = null;

		String sign = null;

		if (!StringUtils.isEmpty(urlWithoutParams)) {

			log.d("url = " + urlWithoutParams);

			JSONObject jsonParams = new JSONObject();

			if (!StringUtils.isEmpty(params.toString())) {
				try {
					Iterator iter = params.entrySet().iterator();
					while (iter.hasNext()) {
						Map.Entry entry = (Map.Entry) iter.next();
						String key = entry.getKey().toString();
						Object value = entry.getValue();
						// A JSONException from put stops the loop; entries copied before it are
						// kept and the rest are dropped.
						jsonParams.put(key, value);
					}
				} catch (Exception e) {
					log.e(e);
				}

			}

			log.d("params:" + jsonParams.toString());

			try {
				// The sign covers exactly the JSON text sent as the body below; both come from
				// toString on the same object, so change them together.
				sign = SignUtils.createGatewaySign(mContext, jsonParams.toString());
			} catch (Exception e) {
				log.e(e);
			}

			try {
				se = new StringEntity(jsonParams.toString(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				log.e(e);
			}

			addHeader("sign", sign);

		}

		super.post(mContext, urlWithoutParams, se, "application/json;charset=UTF-8", responseHandler);
	}

	/**
	 * get请求
	 * 
	 * @param urlWithoutParams
	 *            不带参数的
	 * @param params
	 * @param responseHandler
	 */
	public void get(final String urlWithoutParams, final RequestParams params, final MyAsyncResponseHandler responseHandler) {

		String sign = null; // 签名值

		if (!StringUtils.isEmpty(urlWithoutParams)) {

			log.d("ur:" + urlWithoutParams);

			log.d("params:" + params.toString());
			try {
				// RequestParams.toString gives the query form, such as a=1&b=2, and that string is
				// what gets signed.
				sign = SignUtils.createGatewaySign(mContext, params.toString());
			} catch (Exception e) {
				log.e(e);
			}

			addHeader("sign", sign);

		}

		super.get(urlWithoutParams, params, responseHandler);
	}

	public void post(final String urlWithoutParams, final RequestParams params, final MyAsyncResponseHandler responseHandler) {

		String sign = null;

		if (!StringUtils.isEmpty(urlWithoutParams)) {

			log.d("ur:" + urlWithoutParams);

			log.d("params:" + params.toString());

			try {
				sign = SignUtils.createGatewaySign(mContext, params.toString());
			} catch (Exception e) {
				log.e(e);
			}

			addHeader("sign", sign);

		}

		// Sent form-encoded by the library, unlike the Map overload, which sends a JSON body.
		super.post(urlWithoutParams, params, responseHandler);
	}

}
