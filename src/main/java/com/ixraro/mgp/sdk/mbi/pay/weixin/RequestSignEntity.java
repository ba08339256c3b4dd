/*
 * Holds one WeChat prepay request; WeixinPayModel fills its package-visible fields, then hands it
 * to RequestSign and the prepay-id task.
 */
package com.ixraro.mgp.sdk.mbi.pay.weixin;

public class RequestSignEntity {
	
	protected String body;
	protected String notify_url;
	protected String out_trade_no;
	protected String spbill_create_ip;
	protected String total_fee;
	
	protected long timestamp;
	protected String traceid;
	protected String nonceStr;
	protected String app_id;
	protected String app_key;
	protected String app_secret;
	protected String partnerId;
	protected String appSignature;
	protected String token;
	protected String packageValue;

}
