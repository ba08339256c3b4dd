package com.ixraro.mgp.sdk.mbi.entity.base;

import java.io.Serializable;

/**
 * 实体基类: 实体可放入 Bundle 传递
 */
public class BaseEntity implements Serializable
{
    private static final long serialVersionUID = 1L;
}
