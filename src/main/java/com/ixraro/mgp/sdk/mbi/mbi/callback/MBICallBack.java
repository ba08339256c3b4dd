package com.ixraro.mgp.sdk.mbi.mbi.callback;

/**
 * Receives a response code and the raw response text.
 */
public interface MBICallBack {
	/**
	 * 
	 * @param code
	 *            响应码
	 * @param result
	 *            响应内容
	 */
	public void onCallback(int code, String result);
}
