/*
 * Integer ids 1 to 5 naming the SDK's feature areas: init, account, pay, customer service and user
 * center.
 */
package com.ixraro.mgp.sdk.mbi.config;

public class CYMGFunID {

	/** 初始化 */
	public static final int INIT = 1;

	/** 账号 */
	public static final int ACCOUNT = 2;

	/** 支付 */
	public static final int PAY = 3;

	/** 客服中心 */
	public static final int CUSTOMER_SERVICE = 4;

	/** 用户中心 */
	public static final int USER_CENTER = 5;

}
