// Stand-in for the WeChat open SDK (libammsdk) pay response handed to the entry activity.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
}
