package com.ixraro.mgp.sdk.mbi.common;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ixraro.mgp.sdk.mbi.account.id.AccResource;
import com.ixraro.mgp.sdk.mbi.account.widget.CYMGLoginToast;
import com.ixraro.mgp.sdk.mbi.config.CYMGPrompt;
import com.ixraro.mgp.sdk.mbi.config.SDKConfig;
import com.ixraro.mgp.sdk.mbi.entity.GoodsItem;
import com.ixraro.mgp.sdk.mbi.log.CYLog;
import com.ixraro.mgp.sdk.mbi.mbi.manager.MBILogManager;
import com.ixraro.mgp.sdk.mbi.platform.CYMGPlatform;
import com.ixraro.mgp.sdk.mbi.utils.DesUtil;
import com.ixraro.mgp.sdk.mbi.utils.MetaDataValueUtils;
import com.ixraro.mgp.sdk.mbi.utils.UserInfoSPUtil;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds json callback results and delivers them to the developer's callback.
 */
public class CYMGCallbackHelper {
	
	private static CYLog log = CYLog.getInstance();
	private static GoodsItem mGoodsItem;
	
	/**
	 * Return common json result
	 * 
	 * @param stateCode
	 * 	state code, see CYMGPrompt
	 * @param b
	 * 	info bundle, get all fields and return the value of the fields
	 * @return String : json result
	 */
	public static String getCommonResult(int stateCode, Bundle b) {
		JSONObject obj = null;
		try {
			obj = new JSONObject();
			obj.put("state_code", stateCode);
			obj.put("message", CYMGPrompt.getContentByCode(stateCode));
			JSONObject data = new JSONObject();
			if(b != null) {
				Set<String> keys = b.keySet();
				for(String key : keys) {
					data.put(key, b.get(key));
				}
			}
			obj.put("data", data);
		} catch (Exception e) {
			log.e(e);
		}
		return obj.toString();
	}
	/**
	 * return paying json result
	 * 
	 * @param stateCode
	 * 	支付成功 CODE_PAY_SUCCESS
	 *  支付失败 CODE_PAY_FAILED
	 * @param uid
	 * 	CYMG platform user id.
	 * @param orderID
	 * 	CYMG platform order id
	 * @param item
	 * 	the item paying
	 * @return String : json result
	 */
	public static String getPayResult(int stateCode, String uid,  String orderID, GoodsItem item) {
		mGoodsItem = item;
		JSONObject obj = null;
		try {
			obj = new JSONObject();
			obj.put("state_code", stateCode);
			obj.put("message", CYMGPrompt.getContentByCode(stateCode));
			JSONObject data = new JSONObject();
			data.put("uid", uid);
			data.put("order_id", orderID);
			data.put("price", String.valueOf(item.getGoods_price()));
			obj.put("data", data);
		} catch (Exception e) {
			log.e(e);
		}
		return obj.toString();
	}
	
	private static Context mContext;
	
	/**
	 * Return login json result; the login info is encrypted into "validateInfo"
	 * 
	 * @param stateCode
	 * 	登录成功 CODE_LOGIN_SUCCESS
	 * 	登录失败 CODE_LOGIN_FAILED
	 * @param b
	 * 	the login info bundle, include all fields of the login info
	 * @return String : login result
	 */
	public static String getLoginResult(int stateCode, Bundle b, Context context) {
		mContext = context;
		JSONObject obj = null;
		try {
			obj = new JSONObject();
			obj.put("state_code", stateCode);
			obj.put("message", CYMGPrompt.getContentByCode(stateCode));
			
			JSONObject params = new JSONObject();
			if(b != null) {
				Set<String> keys = b.keySet();
				for(String key : keys) {
					if(!"channel_id".equals(key) && !"opcode".equals(key)) {
						params.put(key, b.get(key));
					}
				}
				params.put("sdkversion", SDKConfig.VERSION);
				params.put("system", "android");
				params.put("gamechannel", MetaDataValueUtils.getCMBIChannelID(mContext));
				
				// 加密
				String valInfo = new DesUtil().encrypt(params.toString());
				JSONObject data = new JSONObject();
				data.put("validateInfo", valInfo);
				obj.put("data", data.toString());
				
				obj.put("channel_id", b.getString("channel_id"));
				obj.put("opcode", b.getString("opcode"));
			}
			// 畅娱渠道登录成功, 弹出账号toast
			if(stateCode == CYMGPrompt.CODE_LOGIN_SUCCESS) {
				String mgp_channel_cy = context.getString(AccResource.getInstance(context).mgp_channel_cy);
				if(mgp_channel_cy.equals(b.getString("channel_id"))) {
					if(b.getString("type").equals("c")) {
						CYMGLoginToast.showLongToast(context, UserInfoSPUtil.getUsername(context));
					}else {
						CYMGLoginToast.showLongToast(context, UserInfoSPUtil.getUid(context));
					}
				}
			}
		} catch (Exception e) {
			log.e(e);
		}
		return obj.toString();
	}
	
	/**
	 * the result is json string
	 * 
	 * @param result
	 * 	callback result, will return to developers
	 */
	public static void callbackResult(final String result) {
		final CYMGCallback callback = CYMGPlatform.getInstance().getCYMGCallback();
		if(callback == null) {
			log.d("CYMGCallback is null");
			return;
		}
		// 在主线程回调
		Handler mainHandler = new Handler(Looper.getMainLooper());
		mainHandler.post(new Runnable() {
			
			@Override
			public void run() {
				try {
					JSONObject jsonObject = new JSONObject(result);
					int state_code = jsonObject.getInt("state_code");
					// 畅娱渠道登录成功, 弹出账号toast
					if(state_code == CYMGPrompt.CODE_LOGIN_SUCCESS) {
						String mgp_channel_cy = mContext.getString(AccResource.getInstance(mContext).mgp_channel_cy);
						if(mgp_channel_cy.equals(jsonObject.getString("channel_id"))) {
							if(UserInfoSPUtil.getType(mContext).equals("c")) {
								String username = UserInfoSPUtil.getUsername(mContext);
								CYMGLoginToast.showLongToast(mContext, username);
								MBILogManager.mAccount.setAccountid(username);
							}else {
								CYMGLoginToast.showLongToast(mContext, UserInfoSPUtil.getUid(mContext));
							}
						}
					}
				} catch (JSONException e) {
					log.e(e);
				}
				callback.onFinished(result);
			}
		});
	}
}
