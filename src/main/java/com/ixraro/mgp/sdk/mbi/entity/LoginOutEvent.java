/*
 * Carries one int channel id for a logout notice; it reads 0 until setmChannelID is called.
 */
package com.ixraro.mgp.sdk.mbi.entity;

/**
 * 注销成功通知实体类
 */
public class LoginOutEvent
{
	
	private int mChannelID;
	
	public int getmChannelID()
    {
        return mChannelID;
    }

    public void setmChannelID(int mChannelID)
    {
        this.mChannelID = mChannelID;
    }

	
}
