/*
 * Shows a protocol web page inside the registration screen. A waiting dialog covers page loads,
 * and an error panel with a refresh button appears when loading fails. onAttach stores the host
 * activity first, and every resource lookup in onCreateView relies on it; onCreateView then binds
 * the views, installs the WebView client, starts the first load and wires the clicks. The client
 * callbacks and refresh share mWebView, mNetErrorView and mWaitingDialog: refresh shows the page
 * and the dialog, onReceivedError swaps to the error panel, and onPageFinished or onDestroy
 * dismiss the dialog. The click handlers cast the host to CYMGRegistActivity.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.id.AccResource;
import com.ixraro.mgp.sdk.mbi.config.HttpContants;
import com.ixraro.mgp.sdk.mbi.log.CYLog;
import com.ixraro.mgp.sdk.mbi.ui.base.BaseFragment;
import com.ixraro.mgp.sdk.mbi.ui.widget.NetErrorView;
import com.ixraro.mgp.sdk.mbi.ui.widget.WaitingDialog;

public class CYMGCyouProtocolFragment extends BaseFragment implements
		View.OnClickListener {

	private CYLog log = CYLog.getInstance();

	// 所属的Activity
	private Activity mActivity;
	// 自定义标题栏
	private TextView mTitleTV;
	private ImageButton mBackIBtn;
	private Button mLoginBtn;
	// WebView
	private WebView mWebView;
	// 加载等待框
	private WaitingDialog mWaitingDialog;
	// 错误提示页面控件
	private NetErrorView mNetErrorView;
	private Button mRefreshBtn;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		/** 初始化界面 */
		View view = inflater.inflate(AccResource.getInstance(mActivity).mgp_cyou_protocol, container, false);

		// Sets the title on the first mgp_title_tv found anywhere in the inflated view; the same
		// text is set again on the one looked up inside the title bar.
		TextView titleTV = (TextView) view.findViewById(AccResource.getInstance(mActivity).mgp_title_tv);
		titleTV.setText(AccResource.getInstance(mActivity).mgp_protocol_title);
		mWebView = (WebView) view.findViewById(AccResource.getInstance(mActivity).cyou_protocal_wv);

		mWaitingDialog = new WaitingDialog(mActivity);
		mWaitingDialog.setMessage(mActivity.getString(AccResource.getInstance(mActivity).mgp_loading));

		View title = view.findViewById(AccResource.getInstance(mActivity).cyou_protocal_title);
		// 自定义标题栏
		mTitleTV = (TextView) title.findViewById(AccResource.getInstance(mActivity).mgp_title_tv);
		mTitleTV.setText(AccResource.getInstance(mActivity).mgp_protocol_title);
		mBackIBtn = (ImageButton) title.findViewById(AccResource.getInstance(mActivity).mgp_title_left_ibtn);
		mLoginBtn = (Button) title.findViewById(AccResource.getInstance(mActivity).mgp_title_right_btn);
		// 网络异常界面
		mNetErrorView = (NetErrorView) view.findViewById(AccResource.getInstance(mActivity).cyou_protocal_error_ll);
		mRefreshBtn = mNetErrorView.getRefreshBtn();

		// The client must be installed before initData starts the load, or the first page's start,
		// error and finish callbacks would not reach this fragment, and it could not hide the
		// dialog or show the error panel for that load.
		initWebView();
		initData();
		initEvent();
		return view;
	}

	private void initWebView() {
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Keeping the default result lets this WebView load followed links itself instead
				// of handing them to another app.
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Runs for every page that starts loading, including links followed inside the
				// page, so later navigations also show the dialog.
				WaitingDialog.showWaitingDialog(mWaitingDialog);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				log.d("onReceivedError");
				// Swaps to the error panel; refresh swaps back to the WebView before the next
				// load.
				mNetErrorView.setVisibility(View.VISIBLE);
				mWebView.setVisibility(View.GONE);
				WaitingDialog.DismissWaitingDialog(mWaitingDialog);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				log.d("onPageFinished");
				WaitingDialog.DismissWaitingDialog(mWaitingDialog);
			}
		});

		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadsImagesAutomatically(true);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	protected void initData() {
		refresh(HttpContants.CYOU_PROTOCOL);
	}

	private void refresh(String url) {
		// Resets to the page view before each load, so a retry after an error shows the WebView
		// again. Clearing cache and history makes each load fetch the page anew and leaves the
		// WebView with no back history.
		mNetErrorView.setVisibility(View.GONE);
		mWebView.setVisibility(View.VISIBLE);
		WaitingDialog.showWaitingDialog(mWaitingDialog);
		mWebView.clearCache(true);
		mWebView.clearHistory();
		mWebView.loadUrl(url);
	}

	@Override
	protected void initEvent() {
		mBackIBtn.setOnClickListener(this);
		mLoginBtn.setOnClickListener(this);

		mRefreshBtn.setOnClickListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismisses the dialog in case the fragment goes away mid-load, then destroys the WebView,
		// which must not be used after this call.
		WaitingDialog.DismissWaitingDialog(mWaitingDialog);
		mWebView.destroy();
	}

	@Override
	public void onClick(View v) {
		// Back goes through the activity's goback, which pops this page off the back stack. The
		// right title button closes the whole registration activity, and refresh reloads the
		// protocol address through initData.
		if (v.getId() == AccResource.getInstance(mActivity).mgp_title_left_ibtn) {
			((CYMGRegistActivity) mActivity).goback();
		} else if (v.getId() == AccResource.getInstance(mActivity).mgp_title_right_btn) {
			if (mActivity != null) {
				((CYMGRegistActivity) mActivity).finish();
			}
		} else if (v.getId() == mNetErrorView.getRefreshBtnId()) {
			initData();
		}
	}
}
