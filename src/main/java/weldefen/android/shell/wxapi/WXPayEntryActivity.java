/*
 * Takes the WeChat SDK's payment result and passes it on to the game. onCreate and onNewIntent
 * both hand the current intent to an IWXAPI built with WeixinPayModel.APP_ID, which calls back
 * onResp. onResp shows the success or failure page and reports the outcome to CYMGPayHelper with
 * the order held in PayGood's static uid, item and orderID, then finishes. Those fields are read
 * only when the answer arrives.
 */
package weldefen.android.shell.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixraro.mgp.sdk.mbi.config.CYMGPrompt;
import com.ixraro.mgp.sdk.mbi.pay.weixin.PayGood;
import com.ixraro.mgp.sdk.mbi.pay.weixin.WeixinPayModel;
import com.ixraro.mgp.sdk.mbi.platform.CYMGPayHelper;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果：微信支付完成后打开本Activity，在支付界面显示结果页并把结果回调给游戏。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, WeixinPayModel.APP_ID);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent pointing at the newest result when the running activity is
		// reused.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
			WeixinPayModel.getInstance().showPaySuccess();
			CYMGPayHelper.getInstance().paySuccess(PayGood.uid, PayGood.item, PayGood.orderID, this);
		} else {
			WeixinPayModel.getInstance().showPayFailure();
			// Failure records the order with setOrder first, because payException receives only a
			// code.
			CYMGPayHelper.getInstance().setOrder(PayGood.uid, PayGood.item, PayGood.orderID);
			// A user cancel maps to CODE_PAY_CANCEL; every other non-OK code maps to
			// CODE_PAY_FAILED.
			CYMGPayHelper.getInstance().payException(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL
					? CYMGPrompt.CODE_PAY_CANCEL : CYMGPrompt.CODE_PAY_FAILED);
		}
		finish();
	}
}
