/*
 * Lets a caller react when the user lifts a finger on one of the EditText's compound drawables.
 * onTouchEvent checks each ACTION_UP against hit areas built from the drawables' bounds and the
 * view's padding. It calls the listener with the matching side and still passes the event on to
 * EditText.
 */
package com.ixraro.mgp.sdk.mbi.account.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 可以响应左右图标点击的输入框：手指在图标范围内抬起时回调DrawableClickListener
 */
public class CustomEditText extends EditText {

	private DrawableClickListener mClickListener;

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDrawableClickListener(DrawableClickListener listener) {
		this.mClickListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mClickListener != null && event.getAction() == MotionEvent.ACTION_UP) {
			DrawableClickListener.DrawablePosition target = getTouchedDrawable((int) event.getX(), (int) event.getY());
			if (target != null) {
				mClickListener.onClick(target);
				// Turning the release into a cancel keeps EditText from also treating it as a tap
				// on the text.
				event.setAction(MotionEvent.ACTION_CANCEL);
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 返回触点所在的图标位置，不在任何图标上时返回null
	 */
	private DrawableClickListener.DrawablePosition getTouchedDrawable(int x, int y) {
		// 顺序与getCompoundDrawables()一致：左、上、右、下
		Drawable[] ds = getCompoundDrawables();
		int w = getWidth();
		int h = getHeight();
		Rect[] areas = new Rect[4];
		if (ds[0] != null) {
			int dw = ds[0].getBounds().width();
			areas[0] = new Rect(0, 0, getPaddingLeft() + dw, h);
		}
		if (ds[1] != null) {
			int dh = ds[1].getBounds().height();
			areas[1] = new Rect(0, 0, w, getPaddingTop() + dh);
		}
		if (ds[2] != null) {
			int dw = ds[2].getBounds().width();
			// Example: a width of 300, right padding of 10 and a drawable 40 wide give x from 250
			// up to, but not including, 300, across the full height.
			areas[2] = new Rect(w - getPaddingRight() - dw, 0, w, h);
		}
		if (ds[3] != null) {
			int dh = ds[3].getBounds().height();
			areas[3] = new Rect(0, h - getPaddingBottom() - dh, w, h);
		}
		DrawableClickListener.DrawablePosition[] positions = {
				DrawableClickListener.DrawablePosition.LEFT, DrawableClickListener.DrawablePosition.TOP,
				DrawableClickListener.DrawablePosition.RIGHT, DrawableClickListener.DrawablePosition.BOTTOM };
		// Areas are tested left, top, right, bottom, so where two areas overlap in a corner the
		// earlier side wins.
		for (int i = 0; i < 4; i++) {
			if (areas[i] != null && areas[i].contains(x, y)) {
				return positions[i];
			}
		}
		return null;
	}

	public interface DrawableClickListener {

		public enum DrawablePosition {
			TOP, BOTTOM, LEFT, RIGHT
		}

		public void onClick(DrawablePosition target);
	}
}
