package com.ixraro.mgp.sdk.mbi.common;

/**
 * This callback is used to notify developers whether login, paying are successful
 *
 */
public interface CYMGCallback {
	
	/**
	 * <p>result is a json string returned to developers</p>
	 */
	public void onFinished(String result);
}
