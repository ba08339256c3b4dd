/*
 * Wraps a list of CustomerServiceItem in the field data. setData keeps the given list itself, and
 * getData returns it, or null if none was set.
 */
package com.ixraro.mgp.sdk.mbi.entity;

import java.util.List;

/**
 * 我的客服-工单列表
 */
public class CustomerServiceList 
{

    private List<CustomerServiceItem> data;

    public List<CustomerServiceItem> getData()
    {
        return data;
    }

    public void setData(List<CustomerServiceItem> data)
    {
        this.data = data;
    }

}
