/*
 * Checks a game's payment Bundle, creates an order on the server, hands the order to the current
 * channel's doPay, and reports results to the game through CYMGCallbackHelper. The single shared
 * instance holds the Activity given by setContext and the last order (uid, goods, order id).
 * createOrder writes that order when the server returns an order id, and createOrderFromServer
 * writes it with a null id when creation fails. payException reads it, so a failure or cancel
 * report carries the goods of the most recent order. setContext must be called before
 * createOrderFromServer, because both the HTTP request and the channel entity use that Activity.
 */
package com.ixraro.mgp.sdk.mbi.platform;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.mbi.channel.CYMGChannel;
import com.ixraro.mgp.sdk.mbi.channel.CYMGChannelEntity;
import com.ixraro.mgp.sdk.mbi.common.CYMGCallbackHelper;
import com.ixraro.mgp.sdk.mbi.config.CYMGPrompt;
import com.ixraro.mgp.sdk.mbi.config.HttpContants;
import com.ixraro.mgp.sdk.mbi.entity.GoodsItem;
import com.ixraro.mgp.sdk.mbi.http.MyAsyncResponseHandler;
import com.ixraro.mgp.sdk.mbi.http.MyHttpClient;
import com.ixraro.mgp.sdk.mbi.log.CYLog;
import com.ixraro.mgp.sdk.mbi.pay.id.PayResource;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 支付帮助类：检查支付参数，在服务器创建订单，交给渠道支付，并把支付结果回调给游戏。
 * 记住最近一个订单（uid、商品、订单号），payException 用它回报结果。
 */
public class CYMGPayHelper {

	/**
	 * Created eagerly and shared by every caller, so only one order is remembered at a time; a
	 * later order replaces the earlier one once its server reply arrives.
	 */
	private static CYMGPayHelper instance = new CYMGPayHelper();

	public static CYMGPayHelper getInstance() {
		return instance;
	}

	/** 支付流程读取的参数 */
	private static final String[] NECESSARY_KEYS = { "uid", "goods_id",
			"goods_regist_id", "goods_num", "goods_price", "goods_name",
			"goods_describe" };

	private CYLog log = CYLog.getInstance();
	/**
	 * Null until setContext; createOrderFromServer passes it as the request context and as the
	 * channel entity's context.
	 */
	private Activity mActivity;

	/**
	 * These three fields are always written together by setOrder; mOrderId stays null after a
	 * failed order creation so a failure report still names the uid and goods.
	 */
	private String mUid;
	private GoodsItem mGoodsItem;
	private String mOrderId;

	/** 订单创建结果 */
	public interface OnOrderListener {
		void onOrder(String orderId);

		void onFailed();
	}

	/** 支付参数都在，价格是数字时返回true */
	public boolean checkNesessaryParam(Bundle bundle, Activity activity) {
		if (bundle == null) {
			log.e("payment bundle is null");
			return false;
		}
		// Keys are checked in array order and the first empty one ends the check, e.g. goods_num
		// "" logs "payment param goods_num is empty" and returns false.
		for (String key : NECESSARY_KEYS) {
			if (TextUtils.isEmpty(bundle.getString(key))) {
				log.e("payment param " + key + " is empty");
				return false;
			}
		}
		try {
			// Only parsing is checked, so "6.00" passes and "six" fails; values such as "0" or
			// "-1" also pass.
			Double.parseDouble(bundle.getString("goods_price"));
		} catch (NumberFormatException e) {
			log.e("payment param goods_price is not a number");
			return false;
		}
		return true;
	}

	/** 支付界面用到的图片已放入应用的res时返回true */
	public boolean checkNesessaryImg(Activity activity) {
		PayResource res = PayResource.getInstance(activity);
		// A resource id of 0 means the image was not found; both images must be present.
		boolean ok = res.mgp_payment_way_phone_card != 0
				&& res.mgp_payment_way_game_card != 0;
		if (!ok) {
			log.e("payment images are missing in res/drawable");
		}
		return ok;
	}

	public void setContext(Activity activity) {
		mActivity = activity;
	}

	/** 记住当前订单，供之后的支付结果回报使用 */
	public void setOrder(String uid, GoodsItem item, String orderId) {
		mUid = uid;
		mGoodsItem = item;
		mOrderId = orderId;
	}

	/**
	 * 在服务器为商品创建订单，成功后记住该订单并交给listener。
	 */
	public void createOrder(Context context, final Bundle bundle,
			final GoodsItem item, final OnOrderListener listener) {
		// The server's names differ from the Bundle's keys (goods_register_id, goods_number);
		// every goods value comes from item, and only uid and pay_method_type come from the
		// Bundle.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", bundle.getString("uid"));
		params.put("goods_id", item.getGoods_id());
		params.put("goods_register_id", item.getGoods_register_id());
		params.put("goods_number", item.getGoods_number());
		params.put("goods_price", item.getGoods_price());
		params.put("goods_name", item.getGoods_name());
		// Bundle.getInt gives 0 when pay_method_type is absent.
		params.put("pay_method_type", bundle.getInt("pay_method_type"));
		new MyHttpClient(context).post(
				HttpContants.getURL(HttpContants.ORDER_CREATE), params,
				new MyAsyncResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						// A body that is not JSON, or lacks order_id, or has an empty one, leaves
						// orderId empty and ends in onFailed.
						String orderId = null;
						try {
							orderId = new JSONObject(content).optString("order_id", null);
						} catch (Exception e) {
							log.e(e);
						}
						if (TextUtils.isEmpty(orderId)) {
							listener.onFailed();
						} else {
							// The order is remembered before the listener runs, so a payException
							// raised during the channel's payment already reports this order.
							setOrder(bundle.getString("uid"), item, orderId);
							listener.onOrder(orderId);
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						log.e("createOrder onFailure:" + content);
						listener.onFailed();
					}
				});
	}

	/**
	 * 创建订单，然后由渠道支付（bundle带上goods_item、order_id、uid和调用方的参数）。
	 */
	public void createOrderFromServer(final Bundle bundle, final GoodsItem item) {
		createOrder(mActivity, bundle, item, new OnOrderListener() {
			@Override
			public void onOrder(String orderId) {
				// Without a channel the failure is only logged and the game gets no callback.
				CYMGChannel channel = CYMGChannelHelper.getChannel();
				if (channel == null) {
					log.e("createOrderFromServer, channel is null");
					return;
				}
				// Works on a copy so the caller's Bundle does not gain goods_item and order_id.
				Bundle b = new Bundle(bundle);
				b.putSerializable("goods_item", item);
				b.putString("order_id", orderId);
				CYMGChannelEntity entity = new CYMGChannelEntity();
				entity.setmContext(mActivity);
				entity.setBundle(b);
				channel.doPay(entity);
			}

			@Override
			public void onFailed() {
				setOrder(bundle.getString("uid"), item, null);
				payException(CYMGPrompt.CODE_PAY_FAILED);
			}
		});
	}

	/**
	 * Reports from its arguments, not from the remembered order.
	 */
	public void paySuccess(String uid, GoodsItem item, String orderId,
			Activity activity) {
		CYMGCallbackHelper.callbackResult(CYMGCallbackHelper.getPayResult(
				CYMGPrompt.CODE_PAY_SUCCESS, uid, orderId, item));
	}

	/** 101 支付失败，102 取消支付；带上记住的订单 */
	public void payException(int code) {
		// Without remembered goods the game gets a plain result carrying only the code.
		if (mGoodsItem == null) {
			CYMGCallbackHelper.callbackResult(CYMGCallbackHelper.getCommonResult(code, null));
		} else {
			CYMGCallbackHelper.callbackResult(CYMGCallbackHelper.getPayResult(
					code, mUid, mOrderId, mGoodsItem));
		}
	}
}
