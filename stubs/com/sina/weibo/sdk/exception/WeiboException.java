// Stand-in for the Weibo Android SDK 2.x exception class com.sina.weibo.sdk.exception.WeiboException.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
	private static final long serialVersionUID = 1L;
}
