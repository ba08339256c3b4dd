/*
 * A Serializable holder for a gateway error: a numeric code plus a message for the user.
 * RegistInfo extends it, so registration replies carry these two fields as well.
 */
package com.ixraro.mgp.sdk.mbi.entity;

import com.ixraro.mgp.sdk.mbi.entity.base.BaseEntity;

/**
 * 网关错误信息
 */
public class ErrorInfo extends BaseEntity
{
    private static final long serialVersionUID = 1L;

    private int error_code;
    private String client_message;// 给用户看的错误信息

    public int getError_code()
    {
        return error_code;
    }

    public void setError_code(int error_code)
    {
        this.error_code = error_code;
    }

    public String getClient_message()
    {
        return client_message;
    }

    public void setClient_message(String client_message)
    {
        this.client_message = client_message;
    }
}
