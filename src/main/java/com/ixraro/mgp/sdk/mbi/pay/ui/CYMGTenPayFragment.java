/*
 * Opens a Tenpay payment page in a WebView and treats a redirect to the callback URL as a finished
 * purchase. onAttach caches the activity and PayResource, and onCreateView finds the views, hides
 * the service buttons, creates the waiting dialog, then calls initEvent and initData. initData
 * installs a WebViewClient, reads the order id, uid and goods item from the arguments, builds the
 * payment URL, loads it and shows the waiting dialog. The client closes that dialog when a page
 * finishes or fails, and on failure swaps in the error view, whose retry button restores the
 * WebView and reloads it. When navigation reaches the callback URL, paySuccess switches to a
 * prompt fragment and reports the payment through CYMGPayHelper.
 */
package com.ixraro.mgp.sdk.mbi.pay.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.config.HttpContants;
import com.ixraro.mgp.sdk.mbi.entity.GoodsItem;
import com.ixraro.mgp.sdk.mbi.log.CYLog;
import com.ixraro.mgp.sdk.mbi.pay.id.PayResource;
import com.ixraro.mgp.sdk.mbi.platform.CYMGPayHelper;
import com.ixraro.mgp.sdk.mbi.ui.base.BaseFragment;
import com.ixraro.mgp.sdk.mbi.ui.widget.NetErrorView;
import com.ixraro.mgp.sdk.mbi.ui.widget.WaitingDialog;

import java.net.URLEncoder;

/**
 * 财付通充值Fragment
 */
public class CYMGTenPayFragment extends BaseFragment implements View.OnClickListener {

	private CYLog log = CYLog.getInstance();

	private Activity mActivity;

	private WebView mWebView;
	private NetErrorView mErrorView;

	private View mTitle;
	private ImageButton mBackIBtn;
	private TextView mTitleTv;
	private Button mServiceBtn;
	private ImageButton mServiceImgBtn;
	private Button mRetryBtn;

	private String mOrderID;
	private String mUID;
	private GoodsItem mGoodsItem;
	private String mURL;

	private WaitingDialog mWaitingDialog;
	private PayResource mPayResource;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
		// Cached here because onCreateView and onClick read all of their view ids from it.
		mPayResource = PayResource.getInstance(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passing the container with attachToRoot false applies its layout params without adding
		// the view, which the fragment manager does itself.
		View v = inflater.inflate(mPayResource.mgp_tenpay, container, false);
		// WebView加载web页面
		mWebView = 
				(WebView) v.findViewById(mPayResource.mgp_tenpay_wv);
		// 加载错误页面
		mErrorView = 
				(NetErrorView) v.findViewById(mPayResource.mgp_tenpay_error_ll);

		// 标题栏
		mTitle = v.findViewById(mPayResource.payment_title);
		// 返回按钮
		mBackIBtn = (ImageButton) mTitle
				.findViewById(mPayResource.mgp_title_left_ibtn);
		// 客服按钮
		mServiceBtn = (Button) mTitle
				.findViewById(mPayResource.mgp_title_right_btn);
		mServiceBtn.setVisibility(View.GONE);
		// 标题文字
		mTitleTv = (TextView) mTitle.findViewById(mPayResource.mgp_title_tv);
		mTitleTv.setText(mPayResource.mgp_title_tv_payment_way);
		// 刷新按钮
		mRetryBtn = mErrorView.getRefreshBtn();
		// 客服图标按钮
		mServiceImgBtn = (ImageButton) mTitle.findViewById(mPayResource.mgp_title_right_imgbtn);
		mServiceImgBtn.setVisibility(View.GONE);

		// Must exist before initData runs, because initData shows this dialog right after loading
		// the URL.
		mWaitingDialog = new WaitingDialog(mActivity);
		
		// initEvent can go first because mRetryBtn and mBackIBtn are already found above.
		initEvent();
		initData();

		return v;
	}

	@Override
	protected void initData() {
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setLoadsImagesAutomatically(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// 页面加载完毕，关闭progress dialog
				WaitingDialog.DismissWaitingDialog(mWaitingDialog);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// 页面加载错误，显示错误页面
				if (!mErrorView.isShown()) {
					// The isShown check keeps repeated load errors from reapplying the visibility
					// swap.
					mErrorView.setVisibility(View.VISIBLE);
					mWebView.setVisibility(View.GONE);
				}
				// The dialog is closed on errors too, so a failed load does not leave it open.
				WaitingDialog.DismissWaitingDialog(mWaitingDialog);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 拦截回调地址，获取充值成功后的信息
				boolean isOver = false;
				// This is a prefix match, so any URL that starts with the callback URL, query
				// string included, counts as success; returning true stops the WebView from
				// loading it.
				if (url.startsWith(HttpContants.getTenpayCallBackUrl())) {
					paySuccess(url);
					isOver = true;
				} else {
					// URLs that do not match go to the default WebViewClient handling.
					isOver = super.shouldOverrideUrlLoading(view, url);
				}
				return isOver;
			}
		});

		// 获取订单号、充值金额等：
		Bundle b = getArguments();
		// With no arguments, the code only logs: no URL is loaded and the waiting dialog never
		// appears.
		if (b == null) 
		{
			log.e("Bundle is null");
		} else {
			mOrderID = b.getString("WIDout_trade_no");
			mUID = b.getString("uid");
			if(null == mUID){
				// A missing uid throws an Error that propagates out of onCreateView.
				throw new IllegalAccessError("uid is null");
			}
			mGoodsItem = (GoodsItem) b
					.getSerializable("goods_item");
			// A missing order id or goods item is only logged, and the page stays empty.
			if (mOrderID == null) {
				log.e("mOrderID is null");
			} else {
				if (mGoodsItem == null) {
					log.e("mGoodsItem is null");
				} else {
					// url encode the goods name
					String goodsName = null;
					try {
						// UTF-8 URL encoding escapes spaces and non-ASCII characters in the name
						// so it fits in the query string.
						goodsName = URLEncoder.encode(mGoodsItem.getGoods_name(),"UTF-8");
					} catch (Exception e) {
						log.e(e);
					}
					// 拼接财付通支付地址
					mURL = HttpContants.getURL(HttpContants.TENPAY) 
							+ "?sp_billno=" + mOrderID
							+ "&total_fee=" + String.valueOf(Math.round(Double
							.valueOf(mGoodsItem.getGoods_price()) * 100)) 
							+ "&desc=" + goodsName
							+ "&notify_url=" + HttpContants.getTenpayNotifyUrl() 
							+ "&callback_url="+ HttpContants.getTenpayCallBackUrl();
					
					// The price is sent in cents: a price of 6.5 times 100 gives 650.0, and
					// Math.round makes it 650, so the URL holds total_fee=650; the notify and
					// callback URLs are appended without encoding.
					log.d("tenpay url = " + mURL);
					mWebView.loadUrl(mURL);

					// It is shown after loadUrl and closed by onPageFinished or onReceivedError in
					// the client above.
					WaitingDialog.showWaitingDialog(mWaitingDialog);
				}
			}
		}
	}

	@Override
	protected void initEvent() {
		// 设置重试按钮监听事件
		mRetryBtn.setOnClickListener(this);
		// 设置返回按钮监听事件
		mBackIBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// 点击返回按钮
		if (v.getId() 
				== mPayResource.mgp_title_left_ibtn) {
			((CYMGPaymentActivity) mActivity).goback();
		}
		// 点击重试按钮
		else if (v.getId()
				== mPayResource.mgp_net_error_refresh_btn_id) {
			// Retry restores the WebView and reloads the page that failed.
			mErrorView.setVisibility(View.GONE);
			mWebView.setVisibility(View.VISIBLE);
			mWebView.reload();
		}
	}

	/**
	 * 充值成功
	 * 
	 * @param backInfo
	 *            充值返回信息
	 */
	private void paySuccess(String backInfo) {
		if (backInfo != null && !TextUtils.isEmpty(backInfo)) {
			// The callback URL is only logged here and is not parsed for result fields.
			log.d("Tenpay result = " + backInfo);
			Bundle b = new Bundle();
			b.putInt("type", 1);
			((CYMGPaymentActivity) mActivity).changeFragment(
					"PaymentWayGameCardPromptFragment", b);
			// Reports success with the uid, goods item and order id read in initData, after the
			// switch to the prompt fragment has been requested.
			CYMGPayHelper.getInstance().paySuccess(mUID,mGoodsItem, mOrderID, mActivity);
		}
	}

}
