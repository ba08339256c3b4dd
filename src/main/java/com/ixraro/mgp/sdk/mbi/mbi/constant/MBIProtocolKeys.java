/*
 * Field-name constants for protocol messages; keys match exactly, so "Amount" keeps its capital A
 * while the others are lower camel case.
 */
package com.ixraro.mgp.sdk.mbi.mbi.constant;

public class MBIProtocolKeys {

	public final static String UID = "uid";
	// 充值协议所用到的字段key
	public final static String AMOUNT = "Amount";

	public final static String PAY_TYPE_Id = "payTypeId";// 充值方式Id
	public final static String PAY_TYPE_NAME = "payTypeName";// 充值方式名称

	public final static String GOODS_ID = "goodsId";// 物品Id
	public final static String GOODS_NAME = "goodsName";// 物品名称
}
