/*
 * Wraps the list of recharge records in a data field. getData returns null until setData is
 * called.
 */
package com.ixraro.mgp.sdk.mbi.entity;

import java.util.List;

/**
 * 充值记录列表
 */
public class OrderList
{
    private List<OrderItem> data;

    public List<OrderItem> getData()
    {
        return data;
    }

    public void setData(List<OrderItem> data)
    {
        this.data = data;
    }
}
