/*
 * Keeps only the application Context taken from the Context passed in, so no Activity is held.
 */
package com.ixraro.mgp.sdk.mbi.db;

import android.content.Context;

/**
 * 账号数据库的入口。只记下应用的Context，不在构造时打开数据库
 * （数据库在应用自己的数据库目录里，由CYMGDBHelper/CYMGAccDao在用到时打开）。
 */
public class CYMGDBMaster
{
    private Context mContext;

    public CYMGDBMaster(Context context)
    {
        this.mContext = context.getApplicationContext();
    }
}
