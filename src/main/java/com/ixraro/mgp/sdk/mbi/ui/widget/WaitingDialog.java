package com.ixraro.mgp.sdk.mbi.ui.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixraro.mgp.sdk.mbi.utils.ResourceUtil;

/**
 * Modal waiting dialog. With a dismiss listener set, a dialog still showing after the timeout
 * dismisses itself and tells the listener; a normal dismiss cancels that timeout.
 */
public class WaitingDialog extends ProgressDialog {

	public interface MyDialogDismissListener {
		void onTimeOutDismiss();
	}

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private int mTimeout;

	private MyDialogDismissListener mListener;

	private final Runnable mTimeoutTask = new Runnable() {
		@Override
		public void run() {
			if (isShowing()) {
				dismiss();
				if (mListener != null) {
					mListener.onTimeOutDismiss();
				}
			}
		}
	};

	public WaitingDialog(Context context) {
		super(context);
		setCanceledOnTouchOutside(false);
		setMessage(context.getString(ResourceUtil.getInstance(context).getStringId("mgp_waiting_dialog_default_text")));
	}

	/** Sets the timeout listener; it replaces an earlier one and restarts the timeout if shown. */
	public void setDismissListener(int timeoutMs, MyDialogDismissListener listener) {
		mTimeout = timeoutMs;
		mListener = listener;
		if (isShowing()) {
			startTimeout();
		}
	}

	private void startTimeout() {
		mHandler.removeCallbacks(mTimeoutTask);
		if (mListener != null && mTimeout > 0) {
			mHandler.postDelayed(mTimeoutTask, mTimeout);
		}
	}

	@Override
	public void show() {
		super.show();
		startTimeout();
	}

	@Override
	public void dismiss() {
		mHandler.removeCallbacks(mTimeoutTask);
		super.dismiss();
	}

	public static void showWaitingDialog(WaitingDialog dialog) {
		if (dialog == null || dialog.isShowing()) {
			return;
		}
		Context ctx = dialog.getContext();
		if (ctx instanceof Activity && ((Activity) ctx).isFinishing()) {
			return;
		}
		dialog.show();
	}

	public static void DismissWaitingDialog(WaitingDialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/** Dismisses the dialog and drops its timeout listener (for onDestroy). */
	public static void DestroyWaitingDialog(WaitingDialog dialog) {
		if (dialog != null) {
			DismissWaitingDialog(dialog);
			dialog.mHandler.removeCallbacks(dialog.mTimeoutTask);
			dialog.mListener = null;
		}
	}
}
