package com.ixraro.mgp.sdk.mbi.http;

import android.os.Handler;
import android.os.Message;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * The response handler MyHttpClient takes. Callers override whichever loopj level they need
 * (onSuccess(int,String), onFailure(int,Throwable,String), onFailure(Throwable,String)), so
 * loopj's own delegation chain is kept as it is.
 */
public class MyAsyncResponseHandler extends AsyncHttpResponseHandler {

	/**
	 * loopj 1.4.4's looper messages reach this handler only through a weak reference, and callers
	 * hold their anonymous handlers nowhere else: a GC after the request thread ended dropped the
	 * answer without any callback. Each message is posted as a Runnable holding the handler.
	 */
	@Override
	protected void sendMessage(final Message msg) {
		Handler looperHandler = msg.getTarget();
		if (looperHandler == null || getUseSynchronousMode()) {
			super.sendMessage(msg);
		} else if (!Thread.currentThread().isInterrupted()) {
			looperHandler.post(new Runnable() {
				@Override
				public void run() {
					handleMessage(msg);
				}
			});
		}
	}
}
