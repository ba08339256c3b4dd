/*
 * Extends ErrorInfo, so a registration reply holds error_code and client_message alongside its own
 * message string.
 */
package com.ixraro.mgp.sdk.mbi.entity;

/**
 * 注册结果: message 为 "success" 表示成功, 否则带错误信息
 */
public class RegistInfo extends ErrorInfo
{
    private static final long serialVersionUID = 1L;

    private String message;

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }
}
