/*
 * One work order category: its id and its display name, both plain strings that stay null until
 * their setters run. It extends BaseEntity, so it is Serializable and can be passed in a Bundle.
 */
package com.ixraro.mgp.sdk.mbi.entity;

import com.ixraro.mgp.sdk.mbi.entity.base.BaseEntity;

/**
 * 工单分类
 */
public class WorkOrderTypeItem extends BaseEntity
{
    private static final long serialVersionUID = 1L;

    private String order_type_id;// 分类编号
    private String order_type_name;// 分类名称

    public String getOrder_type_id()
    {
        return order_type_id;
    }

    public void setOrder_type_id(String order_type_id)
    {
        this.order_type_id = order_type_id;
    }

    public String getOrder_type_name()
    {
        return order_type_name;
    }

    public void setOrder_type_name(String order_type_name)
    {
        this.order_type_name = order_type_name;
    }
}
