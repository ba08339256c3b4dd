/*
 * A centred vertical panel that inflates its layout into itself and finds the refresh button by
 * resource name, so callers can set a listener on that button or match its id in a shared click
 * handler.
 */
package com.ixraro.mgp.sdk.mbi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixraro.mgp.sdk.mbi.utils.ResourceUtil;

/**
 * Network error panel: a hint and a refresh button whose id is mgp_net_error_refresh_btn_id.
 */
public class NetErrorView extends LinearLayout {

	private Button mRefreshBtn;

	public NetErrorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		ResourceUtil ru = ResourceUtil.getInstance(context);
		LayoutInflater.from(context).inflate(ru.getLayoutId("mgp_net_error_view"), this, true);
		// Found by name through ResourceUtil, so the host's layout must contain this id.
		mRefreshBtn = (Button) findViewById(ru.getId("mgp_net_error_refresh_btn_id"));
	}

	public Button getRefreshBtn() {
		return mRefreshBtn;
	}

	public int getRefreshBtnId() {
		return mRefreshBtn.getId();
	}
}
