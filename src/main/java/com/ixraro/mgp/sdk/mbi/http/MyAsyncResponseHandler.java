package com.ixraro.mgp.sdk.mbi.http;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * The response handler MyHttpClient takes. Callers override whichever loopj level they need
 * (onSuccess(int,String), onFailure(int,Throwable,String), onFailure(Throwable,String)), so
 * loopj's own delegation chain is kept as it is.
 */
public class MyAsyncResponseHandler extends AsyncHttpResponseHandler {
}
