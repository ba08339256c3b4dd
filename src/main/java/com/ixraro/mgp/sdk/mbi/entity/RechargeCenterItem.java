/*
 * Describes one entry leading into the recharge center: a fragment tag, an image id, and two text
 * values for charge type and charge info, each with a plain getter and setter.
 */
package com.ixraro.mgp.sdk.mbi.entity;

/**
 * 账户中心->进入充值中心的item
 */
public class RechargeCenterItem {
	
	/**
	 * An empty constructor, so every field starts as null or 0 until its setter is called.
	 */
	public RechargeCenterItem() {
	}
	
	private String fragmentTag;
	
	public String getFragmentTag() {
		return fragmentTag;
	}

	public void setFragmentTag(String fragmentTag) {
		this.fragmentTag = fragmentTag;
	}

	public int getImageId() {
		return imageId;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}

	public String getChargeType() {
		return chargeType;
	}

	public void setChargeType(String chargeType) {
		this.chargeType = chargeType;
	}

	public String getChargeInfo() {
		return chargeInfo;
	}

	public void setChargeInfo(String chargeInfo) {
		this.chargeInfo = chargeInfo;
	}

	/**
	 * These fields are declared after the accessors; their position does not change behavior.
	 */
	private int imageId;
	
	private String chargeType;
	
	private String chargeInfo;

}
