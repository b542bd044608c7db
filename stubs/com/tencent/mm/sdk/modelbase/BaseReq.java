// Stand-in for the WeChat SDK's request base (outside SDK, not available here).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
