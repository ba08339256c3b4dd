/*
 * Runs a WeChat payment for the payment activity. setActivity registers the app with ids read from
 * metadata; startPay then stores the order, gets an access token, fills and signs a
 * RequestSignEntity, and starts GetPrepayIdTask to fetch a prepay id off the UI thread. An ERR_OK
 * result goes to WeixinPayDo.sendPayReq, while caught failures call reportPayFailure, which
 * notifies CYMGPayHelper and shows the failure fragment. All state sits in one shared instance, so
 * setActivity must come first.
 */
package com.ixraro.mgp.sdk.mbi.pay.weixin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;

import com.ixraro.mgp.sdk.mbi.config.CYMGPrompt;
import com.ixraro.mgp.sdk.mbi.config.HttpContants;
import com.ixraro.mgp.sdk.mbi.entity.GoodsItem;
import com.ixraro.mgp.sdk.mbi.log.CYLog;
import com.ixraro.mgp.sdk.mbi.pay.ui.CYMGPaymentActivity;
import com.ixraro.mgp.sdk.mbi.platform.CYMGPayHelper;
import com.ixraro.mgp.sdk.mbi.utils.MetaDataValueUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;

import org.json.JSONObject;

public class WeixinPayModel {
	
	/**
	 * Eagerly created single instance; the activity, goods item and API handle below are shared by
	 * all callers.
	 */
	private static WeixinPayModel instance = new WeixinPayModel();
	public static WeixinPayModel getInstance() {
		return instance;
	}
	
	private static CYLog log = CYLog.getInstance();

	static String APP_KEY = null;

	public static String APP_ID = null;

	static String APP_SECRET = null;

	public static final String PARTNER_ID = "YOUR_PARTNER_ID";

	private Activity mContext = null;
	private GoodsItem mGoodsItem = null;

	private IWXAPI api;
	
	private enum LocalRetCode {
		ERR_OK, ERR_HTTP, ERR_JSON, ERR_OTHER
	}
	
	// 回报支付失败并显示失败页
	private void reportPayFailure() {
		
		CYMGPayHelper.getInstance().payException(CYMGPrompt.CODE_PAY_FAILED);
		showPayFailure();
	}

	/**
	 * Any exception here is logged and reported as a pay failure, which can leave api unregistered
	 * or null.
	 */
	public void setActivity(Activity activity) {
		try {
			mContext = activity;
			api = WXAPIFactory.createWXAPI(activity, null);
			
			APP_ID = MetaDataValueUtils.getWeixinAppId(mContext);
			APP_KEY = MetaDataValueUtils.getWeixinAppKey(mContext);
			APP_SECRET = MetaDataValueUtils.getWeixinAppSecret(mContext);
			
			api.registerApp(APP_ID);
		
		} catch (Exception e) {
			log.e(e);
			reportPayFailure();
		}
	}

	/**
	 * Only a WeixinPayException from the store or token step is caught here; the price and sign
	 * steps run later inside the token callback.
	 */
	public void startPay(String uid, GoodsItem goodsItem, String orderID) {
		
		this.mGoodsItem = goodsItem;

		try {
			
			// Must run first: the callback later reads the order id back from PayGood rather than
			// from the orderID argument.
			PayGood.store(uid, goodsItem, orderID);

			RequestToken.getToken(this.mContext, new RequestToken.WeixinTokenListener() {

				@Override
				public void handleToken(String token) throws WeixinPayException {

					final RequestSignEntity entity = new RequestSignEntity();
					entity.app_id = APP_ID;
					entity.app_key = APP_KEY;
					entity.app_secret = APP_SECRET;
					
					entity.body = mGoodsItem.getGoods_name();

					entity.out_trade_no = PayGood.orderID;

					// price in yuan, converted to fen
					double fee = Double.parseDouble(mGoodsItem.getGoods_price()) * 100;
					// Rounded to the nearest fen, so "0.29" becomes "29".
					entity.total_fee = String.valueOf(Math.round(fee));

					entity.notify_url = HttpContants.getWeixinPayReturnUrl();

					entity.spbill_create_ip = Util.IpAddress.getPhoneIp();

					entity.nonceStr = genNonceStr();

					entity.timestamp = genTimeStamp();

					entity.traceid = getTraceId();

					try {
						// The prepay task starts only inside the sign callback, once the token,
						// signature, partner id and package value are set on the entity.
						RequestSign.getSign(mContext, new RequestSign.WeixinSignListener() {

							@Override
							public void handleSign(String appSignature, String partnerId,
									String packageValue) {

								entity.token = token;
								entity.appSignature = appSignature;
								entity.partnerId = partnerId;
								entity.packageValue = packageValue;

								GetPrepayIdTask getPrepayId = new GetPrepayIdTask(entity);
								getPrepayId.execute();

							}
						}, entity);
					} catch (UnsupportedEncodingException e) {
						reportPayFailure();
					}
				}
			});

		} catch (WeixinPayException e) {
			reportPayFailure();
		}
	}

	public boolean isPaySupport() {
		boolean supported = false;
		try {
			// True only when the installed app reports an API level at or above this value; if api
			// is null or the call throws, failure is reported and false is returned.
			supported = (api.getWXAppSupportAPI() >= 0x22000001);
		} catch (Exception e) {
			log.e(e);
			reportPayFailure();
		}
		return supported;
	}

	/**
	 * Posts the signed product arguments on a background thread and hands the parsed prepay id to
	 * sendPayReq on the UI thread.
	 */
	private class GetPrepayIdTask extends AsyncTask<Void, Void, GetPrepayIdResult> {

		private RequestSignEntity entity;
		private WeixinPayDo paydo;
		private ProgressDialog dialog;

		public GetPrepayIdTask(RequestSignEntity entity) {
			this.entity = entity;

			paydo = new WeixinPayDo();
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onPostExecute(GetPrepayIdResult result) {

			if (dialog != null) {
				dialog.dismiss();
			}

			// failure was already reported in doInBackground
			if (result == null) {
				return;
			}

			// Only ERR_OK sends the pay request; ERR_HTTP, ERR_JSON or the default ERR_OTHER are
			// logged and reported as a failure.
			if (result.localRetCode == LocalRetCode.ERR_OK) {

				paydo.sendPayReq(api, result);

			} else {
				log.e("get_prepayid_fail:" + result.localRetCode);
				reportPayFailure();
			}

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected GetPrepayIdResult doInBackground(Void... params) {
			try {
				String url = String.format("https://api.weixin.qq.com/pay/genprepay?access_token=%s",
						entity.token);

				String entityStr = paydo.genProductArgs(entity);

				log.d("doInBackground, url = https://api.weixin.qq.com/pay/genprepay");
				log.d("doInBackground, entity = " + entityStr);

				GetPrepayIdResult result = new GetPrepayIdResult();
				String content;

				byte[] buf = Util.httpPost(url, entityStr);

				// A null or empty response body counts as an HTTP error; any other body is parsed,
				// and that parse may throw.
				if (buf == null || buf.length == 0) {

					result.localRetCode = LocalRetCode.ERR_HTTP;

				} else {

					content = new String(buf);
					log.d("doInBackground, content = " + content);
					result.parseFrom(content);
				}

				return result;

			} catch (WeixinPayException e) {
				reportPayFailure();
				return null;
			}
		}
	}

	public static class GetPrepayIdResult {

		public LocalRetCode localRetCode = LocalRetCode.ERR_OTHER;
		public String prepayId;
		public int errCode;
		public String errMsg;


		/**
		 * Needs prepayid plus readable errcode and errmsg: for {"prepayid":"p1"} alone, ERR_OK is
		 * set, then getInt throws, so the result ends as ERR_JSON and an exception.
		 */
		public void parseFrom(String content) throws WeixinPayException {

			if (content == null || content.length() <= 0) {

				log.e("parseFrom fail, content is null");
				localRetCode = LocalRetCode.ERR_JSON;

			} else {
				try {
					JSONObject json = new JSONObject(content);
					if (json.has("prepayid")) {

						prepayId = json.getString("prepayid");
						localRetCode = LocalRetCode.ERR_OK;

					} else {

						localRetCode = LocalRetCode.ERR_JSON;
					}

					errCode = json.getInt("errcode");
					errMsg = json.getString("errmsg");

				} catch (Exception e) {
					localRetCode = LocalRetCode.ERR_JSON;
					throw new WeixinPayException(errMsg);
				}
			}
		}
	}

	private String getTraceId() {
		// The prefix plus the current time in seconds, so two calls within the same second give
		// the same id.
		return "sampleuser_" + genTimeStamp();
	}

	private String genNonceStr() {
		// Sixteen random bytes, hashed through Util.MD5 into the nonce string.
		byte[] seed = new byte[16];
		new SecureRandom().nextBytes(seed);
		return Util.MD5.getMessageDigest(seed);
	}

	private long genTimeStamp() {
		// Whole seconds since the epoch; 12,345,678 ms becomes 12,345.
		return System.currentTimeMillis() / 1000;
	}
	
	public void showPayFailure() {
		// 进入支付失败对话框
		showPayResult(3);
	}
	
	/**
	 * Opens the prompt fragment with type 2 for success or 3 for failure; if mContext is not a
	 * CYMGPaymentActivity, the cast fails and the error is only logged.
	 */
	private void showPayResult(int type){
		try {
			Bundle b = new Bundle();
			b.putInt("type", type);
			((CYMGPaymentActivity) mContext).changeFragment("PaymentWayGameCardPromptFragment", b);
		} catch (Exception e) {
			log.e(e);
		}
	}
	public void showPaySuccess() {
		// 进入支付成功对话框
		showPayResult(2);
	}
}
