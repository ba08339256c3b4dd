// Stand-in for the QQ Connect (Tencent open SDK) callback interface com.tencent.tauth.IUiListener,
// old form with onComplete(JSONObject). Only the members the SDK code calls.
package com.tencent.tauth;

import org.json.JSONObject;

public interface IUiListener {
	void onComplete(JSONObject values);

	void onError(UiError e);

	void onCancel();
}
