/*
 * Builds the JSON body for the prepay request and then, once the prepay id is known, the signed
 * PayReq that is sent to the Weixin app. genProductArgs must run before sendPayReq on the same
 * instance. It stores the entity whose app id, partner id, nonce, timestamp and app key sendPayReq
 * reads.
 */
package com.ixraro.mgp.sdk.mbi.pay.weixin;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.json.JSONObject;

/**
 * 生成预支付请求参数，拿到prepayid后调起微信支付。
 * genProductArgs 记下订单参数，sendPayReq 用其中的商户号、随机串和时间戳。
 */
public class WeixinPayDo {

	private RequestSignEntity entity;

	/** genprepay 的请求内容（JSON） */
	public String genProductArgs(RequestSignEntity entity) throws WeixinPayException {
		// Stored before the JSON is built, so it is kept even if building fails.
		this.entity = entity;
		try {
			JSONObject json = new JSONObject();
			json.put("appid", entity.app_id);
			json.put("traceid", entity.traceid);
			json.put("noncestr", entity.nonceStr);
			json.put("package", entity.packageValue);
			json.put("timestamp", entity.timestamp);
			json.put("app_signature", entity.appSignature);
			json.put("sign_method", "sha1");
			return json.toString();
		} catch (Exception e) {
			throw new WeixinPayException("genProductArgs failed: " + e.getMessage());
		}
	}

	/** 调起微信支付，结果由微信交给WXPayEntryActivity */
	public void sendPayReq(IWXAPI api, WeixinPayModel.GetPrepayIdResult result) {
		PayReq req = new PayReq();
		req.appId = entity.app_id;
		req.partnerId = entity.partnerId;
		req.prepayId = result.prepayId;
		req.nonceStr = entity.nonceStr;
		req.timeStamp = String.valueOf(entity.timestamp);
		req.packageValue = "Sign=WXPay";
		// 签名：参数按名称排序后拼接，做SHA1
		String signStr = "appid=" + req.appId + "&appkey=" + entity.app_key
				+ "&noncestr=" + req.nonceStr + "&package=" + req.packageValue
				+ "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId
				+ "&timestamp=" + req.timeStamp;
		// The sign covers the same values that req carries, so changing any req field after this
		// line makes the sign not match it. A failed digest leaves sign null.
		req.sign = Util.digest("SHA-1", signStr.getBytes());
		api.sendReq(req);
	}
}
