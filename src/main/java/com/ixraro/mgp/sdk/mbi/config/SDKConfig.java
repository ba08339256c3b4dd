package com.ixraro.mgp.sdk.mbi.config;

/**
 * SDK 全局配置
 */
public class SDKConfig {

	/** 调试开关: 打开时输出调试日志, 网关请求头 debug=true */
	public static boolean DEBUG = false;

	/** SDK 版本号 */
	public static final String VERSION = "1.08.013";
}
