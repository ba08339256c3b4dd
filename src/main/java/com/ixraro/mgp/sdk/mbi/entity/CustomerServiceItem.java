/*
 * Holds one customer-service work order as flat String fields plus a list of OrderReplyEntity
 * replies, with a plain getter and setter for each. No field is parsed, checked or defaulted:
 * money, dates, status and priority stay as text, and any field left unset stays null. Accessor
 * names keep the field's underscores, as in getOrder_type and setOrder_type.
 */
package com.ixraro.mgp.sdk.mbi.entity;

import com.ixraro.mgp.sdk.mbi.entity.base.BaseEntity;

import java.util.List;

/**
 * 我的客服-工单列表
 */
public class CustomerServiceItem extends BaseEntity
{

    private String remarks;// 备注信息
    private String order_channel;// 工单渠道
    private String order_type;// 工单类型编号
    private String order_type_name;// 工单类型名称
    /**
     * Status and priority are free text here, with no allowed set of values enforced.
     */
    private String order_status;// 工单状态
    private String order_priority;// 优先权
    private String order_customer_uid;// 所属客服人员
    private String user_account;// 用户帐号
    private String user_ip;// IP地址
    private String user_level;// 角色等级
    private String user_udid;// 角色UDID
    private String user_system;// 手机操作系统
    private String user_role_id;// 角色ID
    private String user_tel;// 手机号码
    private String user_order_id;// 用户订单号
    /**
     * Pay date and pay money are raw strings, so sorting or summing them needs parsing first; for
     * example, "10.5" and "9" compare as text, not as numbers.
     */
    private String user_pay_date;// 充值日期
    private String user_pay_money;// 充值金额
    private String user_channel_id;// 渠道ID
    private String user_channel_name;// 渠道名称
    private String game_app_key;// 游戏AppKey
    private String game_name;// 游戏产品名称
    private String game_server;// 游戏服
    /**
     * Both dates are kept exactly as given, with no format imposed or checked.
     */
    private String create_date;// 创建时间
    private String update_date;// 处理时间

    /**
     * The list is stored by reference: the setter keeps the caller's list and the getter returns
     * that same object, so a change made through either side shows in the other.
     */
    private List<OrderReplyEntity> work_order_replys;// 工单回复

    /**
     * Each accessor pair below only reads or assigns its own field, with no side effects and no
     * null handling.
     */
    public String getRemarks()
    {
        return remarks;
    }

    public void setRemarks(String remarks)
    {
        this.remarks = remarks;
    }

    public String getOrder_channel()
    {
        return order_channel;
    }

    public void setOrder_channel(String order_channel)
    {
        this.order_channel = order_channel;
    }

    public String getOrder_type()
    {
        return order_type;
    }

    public void setOrder_type(String order_type)
    {
        this.order_type = order_type;
    }

    public String getOrder_type_name()
    {
        return order_type_name;
    }

    public void setOrder_type_name(String order_type_name)
    {
        this.order_type_name = order_type_name;
    }

    public String getOrder_status()
    {
        return order_status;
    }

    public void setOrder_status(String order_status)
    {
        this.order_status = order_status;
    }

    public String getOrder_priority()
    {
        return order_priority;
    }

    public void setOrder_priority(String order_priority)
    {
        this.order_priority = order_priority;
    }

    public String getOrder_customer_uid()
    {
        return order_customer_uid;
    }

    public void setOrder_customer_uid(String order_customer_uid)
    {
        this.order_customer_uid = order_customer_uid;
    }

    public String getUser_account()
    {
        return user_account;
    }

    public void setUser_account(String user_account)
    {
        this.user_account = user_account;
    }

    public String getUser_ip()
    {
        return user_ip;
    }

    public void setUser_ip(String user_ip)
    {
        this.user_ip = user_ip;
    }

    public String getUser_level()
    {
        return user_level;
    }

    public void setUser_level(String user_level)
    {
        this.user_level = user_level;
    }

    public String getUser_udid()
    {
        return user_udid;
    }

    public void setUser_udid(String user_udid)
    {
        this.user_udid = user_udid;
    }

    public String getUser_system()
    {
        return user_system;
    }

    public void setUser_system(String user_system)
    {
        this.user_system = user_system;
    }

    public String getUser_role_id()
    {
        return user_role_id;
    }

    public void setUser_role_id(String user_role_id)
    {
        this.user_role_id = user_role_id;
    }

    public String getUser_tel()
    {
        return user_tel;
    }

    public void setUser_tel(String user_tel)
    {
        this.user_tel = user_tel;
    }

    public String getUser_order_id()
    {
        return user_order_id;
    }

    public void setUser_order_id(String user_order_id)
    {
        this.user_order_id = user_order_id;
    }

    public String getUser_pay_date()
    {
        return user_pay_date;
    }

    public void setUser_pay_date(String user_pay_date)
    {
        this.user_pay_date = user_pay_date;
    }

    public String getUser_pay_money()
    {
        return user_pay_money;
    }

    public void setUser_pay_money(String user_pay_money)
    {
        this.user_pay_money = user_pay_money;
    }

    public String getUser_channel_id()
    {
        return user_channel_id;
    }

    public void setUser_channel_id(String user_channel_id)
    {
        this.user_channel_id = user_channel_id;
    }

    public String getUser_channel_name()
    {
        return user_channel_name;
    }

    public void setUser_channel_name(String user_channel_name)
    {
        this.user_channel_name = user_channel_name;
    }

    public String getGame_app_key()
    {
        return game_app_key;
    }

    public void setGame_app_key(String game_app_key)
    {
        this.game_app_key = game_app_key;
    }

    public String getGame_name()
    {
        return game_name;
    }

    public void setGame_name(String game_name)
    {
        this.game_name = game_name;
    }

    public String getGame_server()
    {
        return game_server;
    }

    public void setGame_server(String game_server)
    {
        this.game_server = game_server;
    }

    public String getCreate_date()
    {
        return create_date;
    }

    public void setCreate_date(String create_date)
    {
        this.create_date = create_date;
    }

    public String getUpdate_date()
    {
        return update_date;
    }

    public void setUpdate_date(String update_date)
    {
        this.update_date = update_date;
    }

    /**
     * Returns null, not an empty list, when no replies were ever set.
     */
    public List<OrderReplyEntity> getWork_order_replys()
    {
        return work_order_replys;
    }

    public void setWork_order_replys(List<OrderReplyEntity> work_order_replys)
    {
        this.work_order_replys = work_order_replys;
    }

}
