/*
 * Manages the registration container. It holds a title bar, two tab labels over a pager for
 * one-key and phone registration, and an image cursor that slides under the selected tab. onAttach
 * stores the host activity, which every resource lookup needs; onCreateView then builds the title,
 * cursor, pager and error panel before initEvent sets listeners on the buttons those steps found.
 * Tab taps and swipes both end in onPageSelected, which moves the cursor, recolors the labels and
 * logs analytics. initIvCursor, movingCursor and the page listener share the cursor geometry in
 * offset and bmpW and the page index in currIndex.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.adapter.RegisterViewPagerAdapter;
import com.ixraro.mgp.sdk.mbi.account.id.AccResource;
import com.ixraro.mgp.sdk.mbi.log.CYLog;
import com.ixraro.mgp.sdk.mbi.mbi.manager.CMBILogManager;
import com.ixraro.mgp.sdk.mbi.ui.base.BaseFragment;
import com.ixraro.mgp.sdk.mbi.ui.widget.CustomViewPager;
import com.ixraro.mgp.sdk.mbi.ui.widget.NetErrorView;
import com.ixraro.mgp.sdk.mbi.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 控制一键注册和手机注册
 * 
 * 
 */
public class CYMGRegistContainerFragment extends BaseFragment implements View.OnClickListener  {

	private CYLog log = CYLog.getInstance();
	private int bmpW;// 滚动条图片宽度
	private int offset = 0;// 动画图片偏移量
	private int currIndex = 0;// 当前页卡编号

	 private ImageView mIvCursor;
	private List<TextView> tabTVList;
	private TextView mTvOnekeyRegister;
	private TextView mTvTelRegister;
	private CustomViewPager mViewPager;
	private RegisterViewPagerAdapter mAdapter;
	private CYMGRegistOnekeyFragment mOnekeyFragment;
	private CYMGRegistForTelFragment mTelFragment;

	// 所属的Activity
	private Activity mActivity;
	// 自定义标题栏
	private TextView mTitleTV;
	private Button mLoginBtn;
	private ImageButton mBackIBtn;

	// 错误提示页面控件
	private NetErrorView mNetErrorView;
	private Button mRefreshBtn;

	@Override
	public void onAttach(Activity activity) {
		log.i("onAttach");
		super.onAttach(activity);
		mActivity = activity;
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		log.i("onCreateView");

		// With a null root, the layout's root element gets no layout parameters from a parent.
		View view = inflater.inflate(AccResource.getInstance(mActivity).mgp_regist_container, null);

		initTitle(view);
		initIvCursor(view);
		initViewPager(view);
		initNetErrorView(view);
		// Must follow initTitle and initNetErrorView, which find the buttons it attaches listeners
		// to.
		initEvent();
		initData();
		return view;
	}

	@Override
	public void onResume() {
		log.i("onResume");
		super.onResume();
		// Runs on every resume, so the register page view is logged again each time the user
		// returns.
		CMBILogManager.page_A_Register(mActivity);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initEvent() {
		mRefreshBtn.setOnClickListener(this);
		mBackIBtn.setOnClickListener(this);
		mLoginBtn.setOnClickListener(this);
	}

	private void initTitle(View view) {
		View title = view.findViewById(AccResource.getInstance(mActivity).mgp_regist_container_title);
		mBackIBtn = (ImageButton) title.findViewById(AccResource.getInstance(mActivity).mgp_title_left_ibtn);
		mLoginBtn = (Button) title.findViewById(AccResource.getInstance(mActivity).mgp_title_right_btn);
		mTitleTV = (TextView) title.findViewById(AccResource.getInstance(mActivity).mgp_title_tv);
		mTitleTV.setText(mActivity.getString(AccResource.getInstance(mActivity).mgp_title_tv_regist));
	}

	/**
	 * 初始化滚动条
	 * 
	 * @param view
	 */
	private void initIvCursor(View view) {
		 mIvCursor = (ImageView) view.findViewById(AccResource.getInstance(mActivity).mgp_register_moving_cursor);
		// 获取滚动条的宽度
		bmpW = BitmapFactory.decodeResource(getResources(), AccResource.getInstance(mActivity).mgp_moving_cursor)
				.getWidth();// 获取图片宽度
		// 获取屏幕的宽度
		int screenW = SystemUtils.getScreenWidthSize(mActivity);
		// 根据屏幕的一半宽度设置参数
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenW / 2, 8);
		params.gravity = Gravity.BOTTOM;
		params.bottomMargin = 11;
		mIvCursor.setLayoutParams(params);
		// 根据滚动条的宽度计算偏移量
		offset = (screenW / 2 - bmpW) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		mIvCursor.setImageMatrix(matrix);
	}

	private void initViewPager(View view) {
		mAdapter = new RegisterViewPagerAdapter(getChildFragmentManager());
		mViewPager = (CustomViewPager) view.findViewById(AccResource.getInstance(mActivity).mgp_register_viewpager);

		mTelFragment = new CYMGRegistForTelFragment();
		mOnekeyFragment = new CYMGRegistOnekeyFragment();
		List<Fragment> fragmentList = new ArrayList<Fragment>();
		fragmentList.add(mOnekeyFragment);
		fragmentList.add(mTelFragment);

		mViewPager.setOnPageChangeListener(new ViewPagerChangeListener());
		mViewPager.setAdapter(mAdapter);
		mViewPager.setCurrentItem(0);// 设置选中的页
		// A limit of 2 keeps both pages alive, so each registration page keeps its state across
		// tab switches.
		mViewPager.setOffscreenPageLimit(2);

		tabTVList = new ArrayList<TextView>();
		mTvTelRegister = (TextView) view.findViewById(AccResource.getInstance(mActivity).mgp_register_tel_tv);
		mTvOnekeyRegister = (TextView) view.findViewById(AccResource.getInstance(mActivity).mgp_register_onekey_tv);
		mTvTelRegister.setOnClickListener(titleTextClick);
		mTvOnekeyRegister.setOnClickListener(titleTextClick);
		// 顺序与页卡编号一致：0 一键注册，1 手机注册
		tabTVList.add(mTvOnekeyRegister);
		tabTVList.add(mTvTelRegister);
	}

	private void initNetErrorView(View view) {
		mNetErrorView = (NetErrorView) view.findViewById(AccResource.getInstance(mActivity).mgp_regist_for_tel_error_ll);
		mRefreshBtn = mNetErrorView.getRefreshBtn();
	}

	@Override
	public void onClick(View v) {
			// The refresh button does nothing here. Back and the right button log an analytics
			// action first; back then defers to the activity's goback, and the right button closes
			// the activity.
			if (v.getId() == AccResource.getInstance(mActivity).mgp_net_error_refresh_btn_id) {
				// 刷新按钮：不处理
			} else if (v.getId() == AccResource.getInstance(mActivity).mgp_title_left_ibtn) {
				CMBILogManager.action_A_Register_Back(mActivity);
				((CYMGRegistActivity) mActivity).goback();
			} else if (v.getId() == AccResource.getInstance(mActivity).mgp_title_right_btn) {
				CMBILogManager.action_A_Register_Login(mActivity);
				mActivity.finish();
			}
	}

	View.OnClickListener titleTextClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Taps only change the pager's page; the cursor and the label colors follow through
			// onPageSelected.
			if (v.getId() == AccResource.getInstance(mActivity).mgp_register_onekey_tv) {
				mViewPager.setCurrentItem(0);
			} else if (v.getId() == AccResource.getInstance(mActivity).mgp_register_tel_tv) {
				mViewPager.setCurrentItem(1);
			}
		}
	};

	/**
	 * -1 means stay at currIndex. The step per page is 2 * offset + bmpW, which for example
	 * is 170 * 2 + 200 = 540, one half screen. currIndex must still hold the old page when
	 * this runs, because it is the start of the animation.
	 */
	private void movingCursor(int position) {
		int p = position;
		if (p== -1){
			p = currIndex;
		}
		 
		// With offset 130 and bmpW 100, going from page 0 to 1 animates from 0 to 360 pixels. Each
		// animation starts at currIndex's slot, not where an earlier one stopped.
		Animation animation = new TranslateAnimation((2 * offset + bmpW) * (currIndex),
				(2 * offset + bmpW) * p, 0, 0);
		animation.setFillAfter(true);// True:图片停在动画结束位置
		animation.setDuration(300);
		mIvCursor.startAnimation(animation);
	}

	class ViewPagerChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Previously highlighted tab, kept apart from currIndex so its label can be restored; both
		 * start at page 0.
		 */
		private int oldPosition = 0;
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			movingCursor(position);
			currIndex = position;
			// 复原之前的
			tabTVList.get(oldPosition).setTextColor(Color.parseColor("#231815"));
			// 设置当前的
			tabTVList.get(position).setTextColor(Color.parseColor("#b5b6b7"));
			oldPosition = position;

			// Page 1 is the phone page: its fragment is taken from the adapter and told to clear
			// focus. Every other position is logged as one-key registration.
			switch (position) {
			case 1:
				CMBILogManager.action_A_Register_PhoneRegister(mActivity);
				if (mAdapter != null) {
					CYMGRegistForTelFragment item = (CYMGRegistForTelFragment) mAdapter.getItem(1);
					item.clearFocus();
				}
				break;
			default:
				CMBILogManager.action_A_Register_UserRegister(mActivity);
				break;
			}

		}

	}
}
