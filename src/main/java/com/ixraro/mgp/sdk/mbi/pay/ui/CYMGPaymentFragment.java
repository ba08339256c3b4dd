/*
 * Shows the goods the game is paying for and lets the user pick a payment way, creating the server
 * order only on the first choice. initData builds the goods either from a serialized GoodsItem or
 * from separate string extras, and adopts any order id in the arguments. onClick routes each
 * button to pay, which creates the order when none is held and then calls startWay. startWay
 * either starts Weixin pay directly or asks CYMGPaymentActivity to switch screens. mOrderID lives
 * on the fragment, so a later choice reuses the same order.
 */
package com.ixraro.mgp.sdk.mbi.pay.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.config.Contants;
import com.ixraro.mgp.sdk.mbi.entity.GoodsItem;
import com.ixraro.mgp.sdk.mbi.mbi.manager.CMBILogManager;
import com.ixraro.mgp.sdk.mbi.pay.id.PayResource;
import com.ixraro.mgp.sdk.mbi.pay.viewcache.GoodsListViewCache;
import com.ixraro.mgp.sdk.mbi.pay.weixin.WeixinPayModel;
import com.ixraro.mgp.sdk.mbi.platform.CYMGPayHelper;
import com.ixraro.mgp.sdk.mbi.ui.base.BaseFragment;
import com.ixraro.mgp.sdk.mbi.ui.widget.WaitingDialog;
import com.ixraro.mgp.sdk.mbi.utils.MyToast;

/**
 * 支付首页：显示游戏传入的商品，选择财付通、微信或充值中心。
 * 第一次选择时在服务器为商品创建订单，之后的支付方式都用这个订单。
 */
public class CYMGPaymentFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Marker passed to pay for the Weixin choice. It is not a fragment tag, and startWay handles
	 * it before any screen switch.
	 */
	private static final String WEIXIN = "Weixin";

	/**
	 * Assumed to be a CYMGPaymentActivity, because onClick and startWay cast it to that type.
	 */
	private Activity mActivity;
	private PayResource mPayResource;

	private ImageButton mBackIBtn;
	private Button mTenpayBtn;
	private Button mWeixinBtn;
	private Button mRechargeCenterBtn;
	private GoodsListViewCache mGoodsCache;
	private WaitingDialog mWaitingDialog;

	private Bundle mBundle;
	private GoodsItem mGoodsItem;
	private String mUID;
	/**
	 * Null until an order exists. It is set from the arguments or by createOrder's callback, and
	 * once it is set, pay never creates another order for this fragment instance.
	 */
	private String mOrderID;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
		mPayResource = PayResource.getInstance(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(mPayResource.mgp_payment, container, false);
		View title = v.findViewById(mPayResource.payment_title);
		mBackIBtn = (ImageButton) title.findViewById(mPayResource.mgp_title_left_ibtn);
		((TextView) title.findViewById(mPayResource.mgp_title_tv)).setText(mPayResource.mgp_title_tv_payment_way);
		title.findViewById(mPayResource.mgp_title_right_btn).setVisibility(View.GONE);
		title.findViewById(mPayResource.mgp_title_right_imgbtn).setVisibility(View.GONE);

		mTenpayBtn = (Button) v.findViewById(mPayResource.mgp_payment_tenpay_btn);
		mWeixinBtn = (Button) v.findViewById(mPayResource.mgp_payment_weixin_btn);
		mRechargeCenterBtn = (Button) v.findViewById(mPayResource.mgp_payment_recharge_center_btn);
		mGoodsCache = new GoodsListViewCache(mActivity);
		mGoodsCache.setView(v);
		mWaitingDialog = new WaitingDialog(mActivity);

		// Must run after every view is found, because initData writes into mGoodsCache's views and
		// initEvent attaches listeners to the buttons.
		initData();
		initEvent();
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 页面日志打点-交易方式选择页
		CMBILogManager.page_B_Payway1(mActivity);
	}

	@Override
	protected void initData() {
		// The arguments must be non-null here, because getString is called on them directly.
		mBundle = getArguments();
		mUID = mBundle.getString("uid");
		// 渠道支付传来的bundle已带商品和订单号，游戏直接调用时由参数组成商品
		mGoodsItem = (GoodsItem) mBundle.getSerializable("goods_item");
		// Built from strings when no GoodsItem was passed. goods_price must parse as a double:
		// "6.00" becomes 6.0, malformed text throws NumberFormatException, and a missing price
		// throws NullPointerException.
		if (mGoodsItem == null) {
			mGoodsItem = new GoodsItem();
			mGoodsItem.setGoods_id(mBundle.getString("goods_id"));
			mGoodsItem.setGoods_register_id(mBundle.getString("goods_regist_id"));
			mGoodsItem.setGoods_number(mBundle.getString("goods_num"));
			mGoodsItem.setGoods_price(Double.valueOf(mBundle.getString("goods_price")));
			mGoodsItem.setGoods_name(mBundle.getString("goods_name"));
			mGoodsItem.setGoods_describe(mBundle.getString("goods_describe"));
		}
		// The mOrderID check keeps an id already obtained from createOrder. An order id from the
		// arguments is also registered with CYMGPayHelper together with the uid and the goods.
		if (mOrderID == null && mBundle.getString("order_id") != null) {
			mOrderID = mBundle.getString("order_id");
			CYMGPayHelper.getInstance().setOrder(mUID, mGoodsItem, mOrderID);
		}
		mGoodsCache.getmGoodsNameTV().setText(mGoodsItem.getGoods_name());
		// The price is the format argument of the mgp_payment_goods_price string.
		mGoodsCache.getGoodsPriceTv().setText(getString(mPayResource.mgp_payment_goods_price,
				mGoodsItem.getGoods_price()));
	}

	@Override
	protected void initEvent() {
		mBackIBtn.setOnClickListener(this);
		mTenpayBtn.setOnClickListener(this);
		mWeixinBtn.setOnClickListener(this);
		mRechargeCenterBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == mPayResource.mgp_title_left_ibtn) {
			((CYMGPaymentActivity) mActivity).goback();
		} else if (id == mPayResource.mgp_payment_tenpay_btn) {
			CMBILogManager.action_B_Payway1_CFTPay(mActivity);
			pay(CYMGPaymentActivity.TENPAY_FRAGMENT_TAG);
		} else if (id == mPayResource.mgp_payment_weixin_btn) {
			// Checked before any order is created, so an unsupported device never reaches the
			// server.
			if (WeixinPayModel.getInstance().isPaySupport()) {
				pay(WEIXIN);
			} else {
				MyToast.showToast(mActivity, getString(mPayResource.mgp_payment_weixin_unsupported));
			}
		} else if (id == mPayResource.mgp_payment_recharge_center_btn) {
			pay(Contants.FragmentTag.PAYMENT_RECHARGE_CENTER_FRAGMENT_TAG);
		}
	}

	/** 没有订单时先创建订单，然后进入所选的支付方式 */
	private void pay(final String way) {
		// An existing order is reused for every later way, for example choosing Tenpay after
		// Weixin.
		if (mOrderID != null) {
			startWay(way);
			return;
		}
		// The dialog stays up until one of the two callbacks runs. On failure mOrderID stays null,
		// so the next tap tries again.
		WaitingDialog.showWaitingDialog(mWaitingDialog);
		CYMGPayHelper.getInstance().createOrder(mActivity, mBundle, mGoodsItem,
				new CYMGPayHelper.OnOrderListener() {
					@Override
					public void onOrder(String orderId) {
						WaitingDialog.DismissWaitingDialog(mWaitingDialog);
						mOrderID = orderId;
						startWay(way);
					}

					@Override
					public void onFailed() {
						WaitingDialog.DismissWaitingDialog(mWaitingDialog);
						MyToast.showToast(mActivity, mActivity.getString(mPayResource.mgp_net_error_hint));
					}
				});
	}

	private void startWay(String way) {
		// Weixin pay starts without switching screens.
		if (WEIXIN.equals(way)) {
			WeixinPayModel.getInstance().startPay(mUID, mGoodsItem, mOrderID);
			return;
		}
		// Working on a copy keeps mBundle unchanged, so each choice starts from the original
		// extras.
		Bundle b = new Bundle(mBundle);
		b.putString("WIDout_trade_no", mOrderID);
		b.putString("order_id", mOrderID);
		b.putSerializable("goods_item", mGoodsItem);
		((CYMGPaymentActivity) mActivity).changeFragment(way, b);
	}
}
