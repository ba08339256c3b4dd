/*
 * Pairs an order id string with the GoodsItem it refers to. Both are stored by reference as set
 * and are null until assigned.
 */
package com.ixraro.mgp.sdk.mbi.entity;

public class UPayResultEvent
{
	private String mOrderID;

	private GoodsItem mItem;

	public String getmOrderID()
	{
		return mOrderID;
	}

	public void setmOrderID(String mOrderID)
	{
		this.mOrderID = mOrderID;
	}

	public GoodsItem getmItem()
	{
		return mItem;
	}

	public void setmItem(GoodsItem mItem)
	{
		this.mItem = mItem;
	}

}
