package com.ixraro.mgp.sdk.mbi.entity;

/**
 * 工单回复信息
 */
public class OrderReplyList
{
}
