package com.ixraro.mgp.sdk.mbi.entity;

import com.ixraro.mgp.sdk.mbi.entity.base.BaseEntity;

import java.util.Locale;

/**
 * 计费点(商品). The price is set as a number (from the game's bundle or the goods reply, where it
 * may be a number or a numeric string) and read back as text in yuan with two decimals.
 */
public class GoodsItem extends BaseEntity
{
    private static final long serialVersionUID = 1L;

    private String goods_id;// 商品ID
    private String goods_register_id;// 商品注册ID
    private String goods_number;// 商品个数
    private Double goods_price;// 商品价格
    private String goods_name;// 商品名称
    private String goods_describe;// 商品描述
    private String goods_icon;// 商品图标URL

    public String getGoods_id()
    {
        return goods_id;
    }

    public void setGoods_id(String goods_id)
    {
        this.goods_id = goods_id;
    }

    public String getGoods_register_id()
    {
        return goods_register_id;
    }

    public void setGoods_register_id(String goods_register_id)
    {
        this.goods_register_id = goods_register_id;
    }

    public String getGoods_number()
    {
        return goods_number;
    }

    public void setGoods_number(String goods_number)
    {
        this.goods_number = goods_number;
    }

    public String getGoods_price()
    {
        return goods_price == null ? null : String.format(Locale.US, "%.2f", goods_price);
    }

    public void setGoods_price(Double goods_price)
    {
        this.goods_price = goods_price;
    }

    public String getGoods_name()
    {
        return goods_name;
    }

    public void setGoods_name(String goods_name)
    {
        this.goods_name = goods_name;
    }

    public String getGoods_describe()
    {
        return goods_describe;
    }

    public void setGoods_describe(String goods_describe)
    {
        this.goods_describe = goods_describe;
    }

    public String getGoods_icon()
    {
        return goods_icon;
    }

    public void setGoods_icon(String goods_icon)
    {
        this.goods_icon = goods_icon;
    }
}
