/*
 * Shows a recharge-center screen inside the payment activity: a title bar with only its back
 * button active, an HTML tip, and a list of two recharge options, mobile and game card.
 * onCreateView runs initTitle, initView, initData and initEvent in that order, because filling the
 * list and wiring listeners need the views found first. Tapping a row logs an action chosen by its
 * position, then asks the host CYMGPaymentActivity to switch to the fragment tag stored on that
 * row, passing this fragment's own arguments along. The back button calls goback on the same
 * activity, so both casts require the host to be a CYMGPaymentActivity.
 */
package com.ixraro.mgp.sdk.mbi.pay.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.entity.RechargeCenterItem;
import com.ixraro.mgp.sdk.mbi.log.CYLog;
import com.ixraro.mgp.sdk.mbi.mbi.manager.CMBILogManager;
import com.ixraro.mgp.sdk.mbi.pay.adapter.RechargeCenterAdapter;
import com.ixraro.mgp.sdk.mbi.pay.id.PayResource;
import com.ixraro.mgp.sdk.mbi.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值中心Fragment，点击手机充值，游戏卡充值等跳转至对应Fragment。
 */
public class CYMGRechargeCenterFragment extends BaseFragment implements
		View.OnClickListener {

	private CYLog log = CYLog.getInstance();

	private Activity mActivity;

	private View mTitle;
	private ImageButton mBackIBtn;
	private TextView mTitleTv;
	private Button mServiceBtn;
	private ImageButton mServiceImgBtn;
	private ListView mRechargeCenterLv;
	private TextView mTipTv;

	private Bundle mBundle;

	private List<RechargeCenterItem> mRechargeCenterList;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Every PayResource lookup in onCreateView uses this activity, and onAttach runs before
		// onCreateView.
		mActivity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root is inflated with a null parent, so no container layout params are applied to
		// it.
		View v = inflater.inflate(PayResource.getInstance(mActivity).mgp_payment_recharge_center, null);
		initTitle(v);
		initView(v);
		initData();
		initEvent();
		return v;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		//页面日志打点-充值中心
		CMBILogManager.page_B_Payway2(mActivity);
	}

	private void initTitle(View v) {
		mTitle = v.findViewById(PayResource.getInstance(mActivity).mgp_payment_recharge_center_title);
		// 返回按钮
		mBackIBtn = (ImageButton) mTitle.findViewById(PayResource.getInstance(mActivity).mgp_title_left_ibtn);
		// 标题文字
		mTitleTv = (TextView) mTitle.findViewById(PayResource.getInstance(mActivity).mgp_title_tv);
		mTitleTv.setText(PayResource.getInstance(mActivity).mgp_title_tv_charge_center);
		// 客服按钮
		mServiceBtn = (Button) mTitle.findViewById(PayResource.getInstance(mActivity).mgp_title_right_btn);
		// 客服图标按钮
		mServiceImgBtn = (ImageButton) mTitle.findViewById(PayResource.getInstance(mActivity).mgp_title_right_imgbtn);
		// Both service buttons are hidden, and only the back button gets a click listener.
		mServiceBtn.setVisibility(View.GONE);
		mServiceImgBtn.setVisibility(View.GONE);
	}

	private void initView(View v) {
		mRechargeCenterLv = (ListView) v.findViewById(PayResource.getInstance(mActivity).mgp_recharge_center_lv);
		mTipTv = (TextView) v.findViewById(PayResource.getInstance(mActivity).mgp_recharge_center_tip);
	}

	@Override
	protected void initData() {
		// May be null when no arguments were set; it is forwarded unchanged to changeFragment.
		mBundle = getArguments();
		// The tip string goes through Html.fromHtml, so markup in the resource is rendered rather
		// than shown as text.
		mTipTv.setText(Html.fromHtml(getString(PayResource.getInstance(mActivity).mgp_payment_charge_center_info2)));
		mRechargeCenterList = new ArrayList<RechargeCenterItem>();

		// 手机充值图标
		RechargeCenterItem mobileChargeItem = new RechargeCenterItem();
		mobileChargeItem.setImageId(PayResource.getInstance(mActivity).mgp_payment_way_phone_card);
		mobileChargeItem.setChargeType(getString(PayResource.getInstance(mActivity).mgp_payment_charge_center_mobile));
		mobileChargeItem.setChargeInfo(getString(PayResource.getInstance(mActivity).mgp_payment_charge_center_mobile_info));
		// changeFragment receives this tag as it stands, so it has to match a name the payment
		// activity switches on.
		mobileChargeItem.setFragmentTag("PaymentWayPhoneCardFragment");
		
		// 游戏卡充值图标
		RechargeCenterItem gameChargeItem = new RechargeCenterItem();
		gameChargeItem.setImageId(PayResource.getInstance(mActivity).mgp_payment_way_game_card);
		gameChargeItem.setChargeType(getString(PayResource.getInstance(mActivity).mgp_payment_charge_center_game));
		gameChargeItem.setChargeInfo(getString(PayResource.getInstance(mActivity).mgp_payment_charge_center_game_info));
		gameChargeItem.setFragmentTag("PaymentWayGameCardFragment");

		// Insertion order fixes list positions: 0 is mobile and 1 is game card, which the position
		// check in onItemClick relies on.
		mRechargeCenterList.add(mobileChargeItem);
		mRechargeCenterList.add(gameChargeItem);

		RechargeCenterAdapter rechargeCenterAdapter = new RechargeCenterAdapter(
				mActivity, mRechargeCenterList);
		mRechargeCenterLv.setAdapter(rechargeCenterAdapter);
	}

	@Override
	protected void initEvent() {
		mBackIBtn.setOnClickListener(this);
		mRechargeCenterLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//记录行为日志
				if(position==0) {
					// Position 0 is the mobile row; every other position is logged as a game-card
					// tap.
					CMBILogManager.action_B_Payway2_PhoneCard(mActivity);
				}else {
					CMBILogManager.action_B_Payway2_GameCard(mActivity);
				}
				// 跳转Fragment
				if (mRechargeCenterList != null) {
					((CYMGPaymentActivity) mActivity)
							.changeFragment(mRechargeCenterList
									.get(position).getFragmentTag(), mBundle);
				}
			}
		});
	}

	/**
	 * Only the back button is registered with this listener, so any other id falls through with no
	 * effect.
	 */
	@Override
	public void onClick(View v) {
		// 点击返回键
		if (v.getId() 
				== PayResource.getInstance(mActivity).mgp_title_left_ibtn) {
			((CYMGPaymentActivity) mActivity).goback();
		}
	}
}
