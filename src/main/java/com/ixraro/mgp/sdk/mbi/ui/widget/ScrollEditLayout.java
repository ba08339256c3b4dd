package com.ixraro.mgp.sdk.mbi.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Wraps a multi-line EditText inside a ScrollView: while the text is touched, the parent
 * ScrollView does not take the gesture, so the EditText scrolls its own lines.
 */
public class ScrollEditLayout extends LinearLayout {

	private ScrollView mParentScrollView;

	private EditText mEditText;

	public ScrollEditLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setParentScrollView(ScrollView scrollView) {
		mParentScrollView = scrollView;
	}

	/** The window resizes for the soft keyboard, so the edited text stays visible. */
	public void setActivity(Activity activity) {
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	public void setEditText(EditText editText) {
		mEditText = editText;
		mEditText.setVerticalScrollBarEnabled(true);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mParentScrollView != null && mEditText != null) {
			int action = ev.getAction();
			if (action == MotionEvent.ACTION_DOWN) {
				mParentScrollView.requestDisallowInterceptTouchEvent(mEditText.getLineCount() > 1);
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				mParentScrollView.requestDisallowInterceptTouchEvent(false);
			}
		}
		return super.onInterceptTouchEvent(ev);
	}
}
