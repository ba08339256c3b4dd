package com.ixraro.mgp.sdk.mbi.account.widget;

import android.content.Context;
import android.widget.Toast;

import com.ixraro.mgp.sdk.mbi.account.id.AccResource;

/**
 * 登录成功后显示当前账号的提示
 */
public class CYMGLoginToast {

	public static void showLongToast(Context context, String account) {
		String text = context.getString(AccResource.getInstance(context).mgp_login_toast_welcome, account);
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
}
