/*
 * One reply to a work order, with its content and reply time both kept as strings.
 * WordOrderListAdapter shows each reply's content, followed by its date formatted through a string
 * resource.
 */
package com.ixraro.mgp.sdk.mbi.entity;

import com.ixraro.mgp.sdk.mbi.entity.base.BaseEntity;

/**
 * 工单回复
 */
public class OrderReplyEntity extends BaseEntity
{
    private static final long serialVersionUID = 1L;

    private String reply_content;// 回复内容
    private String reply_date;// 回复时间

    public String getReply_content()
    {
        return reply_content;
    }

    public void setReply_content(String reply_content)
    {
        this.reply_content = reply_content;
    }

    public String getReply_date()
    {
        return reply_date;
    }

    public void setReply_date(String reply_date)
    {
        this.reply_date = reply_date;
    }
}
