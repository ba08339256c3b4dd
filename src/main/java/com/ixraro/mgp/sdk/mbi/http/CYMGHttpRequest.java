/*
 * Fetches the payment goods list from a server and hands it to a caller's listener. One shared
 * instance is built from the first Context given to getInstance. The request goes through
 * MyHttpClient, which adds the sign header, and the text reply is read into a GoodsList by
 * JSONUtil and Jackson. Success and failure both call CMBILogManager.printEventLog before the
 * listener hears the outcome.
 */
package com.ixraro.mgp.sdk.mbi.http;

import android.content.Context;

import com.ixraro.mgp.sdk.mbi.config.HttpContants;
import com.ixraro.mgp.sdk.mbi.entity.GoodsList;
import com.ixraro.mgp.sdk.mbi.log.CYLog;
import com.ixraro.mgp.sdk.mbi.mbi.manager.CMBILogManager;
import com.ixraro.mgp.sdk.mbi.utils.JSONUtil;
import com.ixraro.mgp.sdk.mbi.utils.NetWorkUtils;
import com.ixraro.mgp.sdk.mbi.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import org.codehaus.jackson.type.TypeReference;

public class CYMGHttpRequest {

	private static CYMGHttpRequest mInstance;

	private MyHttpClient mClient;

	private Context mContext;

	private CYLog log = CYLog.getInstance();

	private CYMGHttpRequest(Context context) {
		mClient = new MyHttpClient(context);
		mContext = context;
	}

	public interface OnRequestListener<T> {
		void onStart();

		void onSuccess(int statusCode, T entity);

		void onFailed(int statusCode, String error);
	}

	/**
	 * Later calls return the first instance, so a Context passed after the first call is ignored.
	 */
	public static CYMGHttpRequest getInstance(Context context) {
		if (mInstance == null) {
			synchronized (CYMGHttpRequest.class) {
				if (mInstance == null) {
					mInstance = new CYMGHttpRequest(context);
				}
			}
		}
		return mInstance;
	}

	/**
	 * Status -1 marks failures found on the client side (no network, empty body, unreadable JSON)
	 * rather than an HTTP status code.
	 */
	private void netError(OnRequestListener listener) {
		listener.onFailed(-1, "net error");
	}

	/**
	 * 计费点
	 * 
	 * @param listener
	 */
	public void getPaymentGoodsRequest(final OnRequestListener<GoodsList> listener) {
		if (!NetWorkUtils.isNetworkConnected(mContext)) {
			netError(listener);
		} else {

			// A new client per request rebuilds the fixed headers set in the MyHttpClient
			// constructor.
			mClient = new MyHttpClient(mContext);

			mClient.cancelRequests(mContext, true);

			final RequestParams params = new RequestParams();

			mClient.get(HttpContants.getURL(HttpContants.PAYMENT_GOODS), params, new MyAsyncResponseHandler() {
				@Override
				public void onStart() {
					listener.onStart();
				}

				@Override
				public void onSuccess(int statusCode, String content) {
					CMBILogManager.printEventLog(mContext, "0", "120050", "");
					log.d("getPaymentGoodsRequest:onSuccess,content:" + content);
					try {
						if (!StringUtils.isEmpty(content)) {
							// Any exception from conversion or parsing lands in the catch below
							// and is reported as status -1.
							GoodsList goodsList = JSONUtil.getMapper().readValue(JSONUtil.initJsonArrayStr(content), new TypeReference<GoodsList>() {
							});
							listener.onSuccess(statusCode, goodsList);
						} else {
							netError(listener);
						}
					} catch (Exception e) {
						log.e(e);
						netError(listener);
					}
				}

				@Override
				public void onFailure(int statusCode, Throwable error, String content) {
					CMBILogManager.printEventLog(mContext, "0", "120050", "");
					listener.onFailed(statusCode, content);
				}
			});

		}
	}

}
