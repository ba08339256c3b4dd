/*
 * Integer protocol codes; RECHARGE, with value 3, is the only one defined.
 */
package com.ixraro.mgp.sdk.mbi.mbi.constant;

public class MBIProtocolCodes {
	public static final int RECHARGE = 3;// 充值
}
