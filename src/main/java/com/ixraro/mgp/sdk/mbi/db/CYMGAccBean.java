/*
 * Extends HisAccBean with an int state, which stays 0 until setmState assigns it.
 */
package com.ixraro.mgp.sdk.mbi.db;

import com.ixraro.mgp.sdk.mbi.entity.HisAccBean;

/**
 * 账号数据库acc表中的一行：账号、token、时间戳（同HisAccBean），加上帐号状态（1代表有效帐号）
 */
public class CYMGAccBean extends HisAccBean
{
    private int mState;

    public void setmState(int mState)
    {
        this.mState = mState;
    }
}
