package com.ixraro.mgp.sdk.mbi.account.widget;

import android.content.Context;
import android.widget.Toast;

import com.ixraro.mgp.sdk.mbi.account.id.AccResource;

/**
 * 登录成功后显示当前账号的提示
 */
public class CYMGLoginToast {

	/** the last toast shown; a new one replaces it, so one login shows one toast */
	private static Toast sToast;

	public static void showLongToast(Context context, String account) {
		String text = context.getString(AccResource.getInstance(context).mgp_login_toast_welcome, account);
		if (sToast != null) {
			sToast.cancel();
		}
		sToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG);
		sToast.show();
	}
}
