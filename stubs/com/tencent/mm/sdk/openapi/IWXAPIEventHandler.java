// Stand-in for the WeChat open SDK (libammsdk) callback interface: only onResp, which the entry activity uses.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
	void onResp(BaseResp resp);
}
