/*
 * A ListView with a hidden pull-to-refresh header and a "load more" footer button, each reporting
 * to its own listener. The header is hidden by a negative top padding equal to its measured
 * height; dispatchTouchEvent reveals it by half the finger's drag and starts a refresh when it is
 * released fully shown. While a refresh runs, pulls are ignored until the caller calls
 * onDropDownComplete. The footer stays hidden until onBottomComplete receives a full page; a press
 * then locks it until onBottomComplete or setFooterBtnText unlocks it.
 */
package com.ixraro.mgp.sdk.mbi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.config.Contants;
import com.ixraro.mgp.sdk.mbi.utils.ResourceUtil;

import java.util.List;

/**
 * ListView with a pull-down header (refresh) and a "load more" footer button. Header and footer are
 * not selectable items, so item position 1 is the first data row.
 */
public class MGPDropDownListView extends ListView {

	public interface OnBottomListener {
		void onBottomLoad();
	}

	public interface OnDropDownListener {
		void onDropDown();
	}

	private ResourceUtil mRes;
	private TextView mHeaderTv;
	/**
	 * Serves both as the amount hidden above the list and as the pull distance needed to start a
	 * refresh.
	 */
	private int mHeaderHeight;
	private Button mFooterBtn;

	private OnBottomListener mOnBottomListener;
	private OnDropDownListener mOnDropDownListener;

	/**
	 * While true, dispatchTouchEvent skips all gesture tracking.
	 */
	private boolean mDropDownLoading;
	private boolean mBottomLoading;
	/**
	 * True only for a gesture that began with the header row (position 0) at the top of the list.
	 */
	private boolean mTracking;
	private float mDownY;

	public MGPDropDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRes = ResourceUtil.getInstance(context);
		LayoutInflater inflater = LayoutInflater.from(context);

		mHeaderTv = (TextView) inflater.inflate(mRes.getLayoutId("mgp_drop_down_list_header"), this, false);
		// measure(0, 0) measures with unspecified size, since the header is not laid out yet and
		// its height is needed now.
		mHeaderTv.measure(0, 0);
		mHeaderHeight = mHeaderTv.getMeasuredHeight();
		setHeaderPadding(-mHeaderHeight);
		addHeaderView(mHeaderTv, null, false);

		View footer = inflater.inflate(mRes.getLayoutId("mgp_drop_down_list_footer"), this, false);
		mFooterBtn = (Button) footer.findViewById(mRes.getId("mgp_drop_down_list_footer_btn"));
		mFooterBtn.setVisibility(View.GONE);
		mFooterBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A second press during a load does nothing, so onBottomLoad runs once per load.
				if (mOnBottomListener != null && !mBottomLoading) {
					mBottomLoading = true;
					mFooterBtn.setEnabled(false);
					mFooterBtn.setText(mRes.getStringId("mgp_drop_down_list_footer_loading_text"));
					mOnBottomListener.onBottomLoad();
				}
			}
		});
		addFooterView(footer, null, false);
	}

	public void setOnBottomListener(OnBottomListener listener) {
		mOnBottomListener = listener;
	}

	public void setOnDropDownListener(OnDropDownListener listener) {
		mOnDropDownListener = listener;
	}

	private void setHeaderPadding(int top) {
		mHeaderTv.setPadding(mHeaderTv.getPaddingLeft(), top, mHeaderTv.getPaddingRight(),
				mHeaderTv.getPaddingBottom());
	}

	private int pulled(MotionEvent ev) {
		// Halves the drag as resistance: a 200px drag reveals 100px of header.
		return (int) ((ev.getY() - mDownY) / 2);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mOnDropDownListener != null && !mDropDownLoading) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDownY = ev.getY();
				mTracking = getFirstVisiblePosition() == 0;
				break;
			case MotionEvent.ACTION_MOVE:
				if (mTracking && pulled(ev) > 0) {
					// With a 60px header: a drag of 80 gives pulled 40, padding -20 and the
					// default text; a drag of 120 gives pulled 60, padding 0 and the release text.
					setHeaderPadding(pulled(ev) - mHeaderHeight);
					mHeaderTv.setText(mRes.getStringId(pulled(ev) >= mHeaderHeight
							? "mgp_drop_down_list_header_release_text" : "mgp_drop_down_list_header_default_text"));
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// ACTION_CANCEL is handled like ACTION_UP, so a cancelled gesture past the
				// threshold also starts a refresh.
				if (mTracking && pulled(ev) >= mHeaderHeight) {
					mDropDownLoading = true;
					setHeaderPadding(0);
					mHeaderTv.setText(mRes.getStringId("mgp_drop_down_list_header_loading_text"));
					mOnDropDownListener.onDropDown();
				} else {
					setHeaderPadding(-mHeaderHeight);
				}
				mTracking = false;
				break;
			}
		}
		// Every event is still passed on, so the list scrolls normally during and after tracking.
		return super.dispatchTouchEvent(ev);
	}

	/** Closes the pull-down header. Safe to call when no pull-down is running. */
	public void onDropDownComplete() {
		mDropDownLoading = false;
		mHeaderTv.setText(mRes.getStringId("mgp_drop_down_list_header_default_text"));
		setHeaderPadding(-mHeaderHeight);
	}

	/**
	 * Called with every loaded page: a full page (PAGE_SIZE rows) offers "load more", a shorter
	 * or empty one means there is nothing more to load.
	 */
	public void onBottomComplete(List<?> page) {
		mBottomLoading = false;
		mFooterBtn.setEnabled(true);
		mFooterBtn.setText(mRes.getStringId("mgp_drop_down_list_footer_default_text"));
		// A page of exactly PAGE_SIZE rows shows the button even if it was the last one; the next
		// load returns fewer rows and hides it.
		boolean hasMore = page != null && page.size() >= Contants.PAGE_SIZE;
		mFooterBtn.setVisibility(hasMore ? View.VISIBLE : View.GONE);
	}

	/** Resets the footer button with this label (after a failed load) so it can be pressed again. */
	public void setFooterBtnText(int resId) {
		mBottomLoading = false;
		mFooterBtn.setEnabled(true);
		mFooterBtn.setText(resId);
	}
}
