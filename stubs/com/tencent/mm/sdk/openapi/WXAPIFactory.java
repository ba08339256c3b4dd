// Stand-in for the WeChat open SDK (libammsdk) factory. Its IWXAPI plays an installed WeChat app that
// supports pay: sendReq hands the pay result to <package>.wxapi.WXPayEntryActivity, as WeChat does.
// Billing answers unpaid (ERR_COMM) unless a test's own call to setPaid(true) says otherwise.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

	private static final String KEY_ERR_CODE = "_wxapi_baseresp_errcode";
	private static boolean sPaid;

	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return id != null;
			}

			@Override
			public int getWXAppSupportAPI() {
				return 0x22000001;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				Intent it = new Intent();
				it.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
				it.putExtra(KEY_ERR_CODE, sPaid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_COMM);
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(it);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(KEY_ERR_CODE)) {
					return false;
				}
				PayResp resp = new PayResp();
				resp.errCode = intent.getIntExtra(KEY_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
