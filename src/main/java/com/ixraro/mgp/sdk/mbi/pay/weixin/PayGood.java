/*
 * Keeps the uid, goods and order id of the Weixin payment in progress in static fields. All three
 * are replaced only when none of them is empty.
 */
package com.ixraro.mgp.sdk.mbi.pay.weixin;

import android.text.TextUtils;

import com.ixraro.mgp.sdk.mbi.entity.GoodsItem;

/**
 * 正在微信支付的订单。微信的支付结果回到WXPayEntryActivity时用它回报。
 */
public class PayGood {

	public static String uid;
	public static GoodsItem item;
	public static String orderID;

	/**
	 * Throws before assigning anything, so a rejected call leaves the previous values intact.
	 */
	public static void store(String uid, GoodsItem item, String orderID) throws WeixinPayException {
		if (TextUtils.isEmpty(uid) || item == null || TextUtils.isEmpty(orderID)) {
			throw new WeixinPayException("uid, goods or order id is empty");
		}
		PayGood.uid = uid;
		PayGood.item = item;
		PayGood.orderID = orderID;
	}
}
