/*
 * Holds one saved account name, its token and a long timestamp, behind plain getters and setters
 * with no checks. The strings start as null and the timestamp as 0 until set.
 */
package com.ixraro.mgp.sdk.mbi.entity;

public class HisAccBean
{
    private String mAcc;
    private String mToken;
    private long   mTimeStamp;

    public String getmAcc()
    {
        return mAcc;
    }

    public void setmAcc(String mAcc)
    {
        this.mAcc = mAcc;
    }

    public String getmToken()
    {
        return mToken;
    }

    public void setmToken(String mToken)
    {
        this.mToken = mToken;
    }

    public long getmTimeStamp()
    {
        return mTimeStamp;
    }

    public void setmTimeStamp(long mTimeStamp)
    {
        this.mTimeStamp = mTimeStamp;
    }

}
