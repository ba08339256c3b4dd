/*
 * A Serializable login result that pairs the user id with a token. Both stay null until set, and
 * the getters return exactly what the setters stored.
 */
package com.ixraro.mgp.sdk.mbi.entity;

import com.ixraro.mgp.sdk.mbi.entity.base.BaseEntity;

/**
 * 登录结果
 */
public class LoginInfo extends BaseEntity
{
    private static final long serialVersionUID = 1L;

    private String uid;
    private String token;

    public String getUid()
    {
        return uid;
    }

    public void setUid(String uid)
    {
        this.uid = uid;
    }

    public String getToken()
    {
        return token;
    }

    public void setToken(String token)
    {
        this.token = token;
    }
}
