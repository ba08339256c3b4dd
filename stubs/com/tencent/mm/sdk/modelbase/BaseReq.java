// Stand-in for the WeChat open SDK (libammsdk) base request class.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
