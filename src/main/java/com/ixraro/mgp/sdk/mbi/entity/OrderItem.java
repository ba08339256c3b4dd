/*
 * Holds one purchase record: order and goods ids, quantity, total price as a double, creation date
 * text, an int order status with its message, and two separate int states marked local and remote.
 * All setters assign directly without checks. The int and double fields start at 0, and the
 * strings start as null.
 */
package com.ixraro.mgp.sdk.mbi.entity;

import com.ixraro.mgp.sdk.mbi.entity.base.BaseEntity;

/**
 * 账户中心 -> 我的充值 -> 充值记录
 */
public class OrderItem extends BaseEntity
{

    private String order_id;// 订单ID
    private String goods_register_id;// 商品注册ID
    private int    goods_number;// 购买个数
    /**
     * Stored as a double, so a whole price prints with a fractional part; for example, 6 shows as
     * 6.0.
     */
    private double   goods_price;// 商品总价格
    private String create_date ; //创建时间
    private int    order_status;// 订单状态
    private String goods_name; //商品名称
    private String order_status_msg; //订单信息描述
    
    /**
     * localState and remoteState are independent ints, separate from order_status; nothing in this
     * class keeps the three in step.
     */
    private int localState; //本地查询出来的状态
    private int remoteState;
    
    
    public String getOrder_id()
    {
        return order_id;
    }
    public void setOrder_id(String order_id)
    {
        this.order_id = order_id;
    }
    public String getGoods_register_id()
    {
        return goods_register_id;
    }
    public void setGoods_register_id(String goods_register_id)
    {
        this.goods_register_id = goods_register_id;
    }
    public int getGoods_number()
    {
        return goods_number;
    }
    public void setGoods_number(int goods_number)
    {
        this.goods_number = goods_number;
    }
    public double getGoods_price()
    {
        return goods_price;
    }
    public void setGoods_price(double goods_price)
    {
        this.goods_price = goods_price;
    }
    public String getCreate_date()
    {
        return create_date;
    }
    public void setCreate_date(String create_date)
    {
        this.create_date = create_date;
    }
    public int getOrder_status()
    {
        return order_status;
    }
    public void setOrder_status(int order_status)
    {
        this.order_status = order_status;
    }
    public String getGoods_name()
    {
        return goods_name;
    }
    public void setGoods_name(String goods_name)
    {
        this.goods_name = goods_name;
    }
    public int getLocalState()
    {
        return localState;
    }
    public void setLocalState(int localState)
    {
        this.localState = localState;
    }
    public int getRemoteState()
    {
        return remoteState;
    }
    public void setRemoteState(int remoteState)
    {
        this.remoteState = remoteState;
    }
    /**
     * Lists every field except order_status_msg. For an item with goods_number 2 and goods_price
     * 6, the text contains "goods_number=2, goods_price=6.0".
     */
    @Override
    public String toString()
    {
        return "OrderItem [order_id=" + order_id + ", goods_register_id="
                + goods_register_id + ", goods_number=" + goods_number
                + ", goods_price=" + goods_price + ", create_date="
                + create_date + ", order_status=" + order_status
                + ", goods_name=" + goods_name + ", localState=" + localState
                + ", remoteState=" + remoteState + "]";
    }
    public String getOrder_status_msg()
    {
        return order_status_msg;
    }
    public void setOrder_status_msg(String order_status_msg)
    {
        this.order_status_msg = order_status_msg;
    }


}
