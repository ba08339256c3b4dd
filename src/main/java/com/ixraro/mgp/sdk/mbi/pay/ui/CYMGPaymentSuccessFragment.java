/*
 * Shows the outcome of a payment attempt. onCreateView inflates the layout, binds the title-bar
 * and prompt views, and reads an int "type" from the arguments. That type selects one entry of a
 * string array; the entry is split on ";" into a title and prompt texts, and some prompts get a
 * fixed substring coloured. The confirm button sends the host activity back to its payment screen.
 * Every resource lookup uses the activity stored in onAttach, so onAttach must run before
 * onCreateView.
 */
package com.ixraro.mgp.sdk.mbi.pay.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.log.CYLog;
import com.ixraro.mgp.sdk.mbi.pay.id.PayResource;
import com.ixraro.mgp.sdk.mbi.ui.base.BaseFragment;
import com.ixraro.mgp.sdk.mbi.utils.SystemUtils;

/**
 * Summary:支付成功页<br/>
 */
public class CYMGPaymentSuccessFragment extends BaseFragment implements
		View.OnClickListener {

	//支付失败
	public static final int FAILED = 0;
	//	支付成功
	public static final int SUCCESS = 1;
	//充值卡支付成功
	public static final int CARD_SUCCESS = 2;
	//充值卡支付失败
	public static final int CARD_FAILED = 3;
	//游戏点卡支付失败
	public static final int GAME_CARD_FAILED = 4;

	/**
	 * Keys that formatTxt colours with COLOR, but only where the array text contains the exact
	 * same substring.
	 */
	private static final String TIME = "1～2";
	private static final String COLOR = "#3250A0";
	private static final String CTS_PHONE = "000-55501234";

	private Activity mActivity;
	private CYLog log = CYLog.getInstance();

	private View mTitle;
	private TextView mTitleTv;
	private ImageButton mBackIBtn;
	private Button mRightBtn;
	private ImageButton mServiceImgBtn;

	private TextView mTxtTitleTV;
	private Button mCommitBtn;
	private TextView mPromptTv1;
	private TextView mPromptTv2;

	private Bundle mBundle;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(
						PayResource.getInstance(mActivity).mgp_payment_way_card_prompt,
						container, false);
		// Views are bound before initData, because setTextByState writes into them, and before
		// initEvent, which needs mCommitBtn.
		initTitle(view);
		initView(view);
		initData();
		initEvent();

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Hides the soft keyboard each time this screen comes to the front.
		SystemUtils.dissmisSoftInput(mActivity);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mActivity = activity;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Summary:初始化ActionBar
	 *
	 * @param parent
	 */
	private void initTitle(View parent) {
		mTitle = parent
				.findViewById(PayResource.getInstance(mActivity).mgp_payment_way_card_prompt_title);
		mTitleTv = (TextView) mTitle.findViewById(PayResource
				.getInstance(mActivity).mgp_title_tv);
		mTitleTv.setText(PayResource.getInstance(mActivity).mgp_pay_success_title);
		mBackIBtn = (ImageButton) mTitle.findViewById(PayResource
				.getInstance(mActivity).mgp_title_left_ibtn);
		mRightBtn = (Button) mTitle.findViewById(PayResource
				.getInstance(mActivity).mgp_title_right_btn);
		mServiceImgBtn = (ImageButton) mTitle.findViewById(PayResource
				.getInstance(mActivity).mgp_title_right_imgbtn);

		// Back and right-side title actions are hidden, so the screen offers only the confirm
		// button as an on-screen action.
		mBackIBtn.setVisibility(View.GONE);
		mRightBtn.setVisibility(View.GONE);
		mServiceImgBtn.setVisibility(View.GONE);
		mTxtTitleTV = (TextView) parent.findViewById(PayResource.getInstance(
				mActivity).mgp_payment_way_card_txt_title);
	}

	/**
	 * Summary:初始化控件
	 *
	 * @param view
	 */
	private void initView(View view) {
		mCommitBtn = (Button) view.findViewById(PayResource.getInstance(
				mActivity).mgp_payment_way_card_prompt_btn);
		mPromptTv1 = (TextView) view.findViewById(PayResource.getInstance(
				mActivity).mgp_payment_way_card_prompt_TextView1);
		mPromptTv2 = (TextView) view.findViewById(PayResource.getInstance(
				mActivity).mgp_payment_way_card_prompt_TextView2);
	}

	@Override
	protected void initData() {
		mBundle = getArguments();
		// A missing "type" key reads as 0, which is FAILED.
		int type = mBundle.getInt("type");
		setTextByState(type);
	}

	@Override
	protected void initEvent() {
		mCommitBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The host activity must be a CYMGPaymentActivity, or this cast throws.
		if (v.getId() == PayResource
				.getInstance(mActivity).mgp_payment_way_card_prompt_btn) {
			((CYMGPaymentActivity) mActivity).back2PaymentFragment();
		}
	}

	/**
	 * Summary:根据状态设置文字<br/>
	 *
	 * @param state 0支付失败,1支付成功
	 */
	private void setTextByState(int state) {
		try {
			String[] txts = mActivity.getResources().getStringArray(
					PayResource.getInstance(mActivity).mgp_pay_result_txt);
			// The entry at index state is split, e.g. "T;P1;P2" gives content[0]="T",
			// content[1]="P1", content[2]="P2". A state past the array end, or too few parts,
			// throws and is caught below.
			String[] content = txts[state].split(";");
			mTxtTitleTV.setText(content[0]);
			switch (state) {
				case FAILED:// 充值失败
				case CARD_FAILED:
					mPromptTv1.setText(content[1]);
					break;
				case SUCCESS:// 充值成功
					mPromptTv1.setText(content[1]);
					// If content[2] lacks CTS_PHONE, formatTxt returns null and this view is left
					// with no text.
					mPromptTv2.setText(formatTxt(content[2], CTS_PHONE,
							COLOR));

					break;
				case CARD_SUCCESS:// 充值卡支付成功
					mPromptTv1.setText(formatTxt(content[1], TIME, COLOR));
					mPromptTv2.setText(formatTxt(content[2], CTS_PHONE,
							COLOR));
					break;
				case GAME_CARD_FAILED://游戏点卡支付失败
					// 账号显示自定义,通过bundle传值
					String cstInfo = mBundle.getString("cst_info");
					// Supplied text is put in front of the prompt. Without it, the prompt's first
					// character is dropped, e.g. "Xabc" shows "abc".
					if (!TextUtils.isEmpty(cstInfo)) {
						mPromptTv1.setText(cstInfo + content[1]);
					} else {
						mPromptTv1.setText(content[1].substring(1,
								content[1].length()));
					}

					break;

				default:
					break;
			}
		} catch (Exception e) {
			// Views set before the failure keep their text, and the rest stay as inflated.
			log.e(e);
		}

	}

	/**
	 * Summary:格式化字符，使关键词高亮显示<br/>
	 *
	 * @param content 完整字符
	 * @param key     关键字
	 * @param color   高亮颜色
	 * @return 关键词高亮后的字符，不含关键词时为null
	 */
	private SpannableStringBuilder formatTxt(String content, String key,
			String color) {
		int start, end;
		SpannableStringBuilder ssb = null;
		// Only the first occurrence is coloured, e.g. content "call 12", key "12" gives start 5
		// and end 7. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncoloured.
		if (content.contains(key)) {
			start = content.indexOf(key);
			end = start + key.length();
			ssb = new SpannableStringBuilder(content);
			ssb.setSpan(new ForegroundColorSpan(Color.parseColor(color)),
					start, end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return ssb;
	}
}
