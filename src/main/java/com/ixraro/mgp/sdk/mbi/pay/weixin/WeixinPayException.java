/*
 * Checked exception, carrying a message, thrown when a WeChat pay step fails.
 */
package com.ixraro.mgp.sdk.mbi.pay.weixin;

public class WeixinPayException extends Exception{
	
	private static final long serialVersionUID = 1L;
	
	public WeixinPayException(String msg) {
		super(msg);
	}
}
