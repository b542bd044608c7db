// Stand-in for the WeChat SDK's API handle (outside SDK, not available here). No WeChat client is
// installed: it says so, and every request (sign-in, share, payment) is refused, so nothing is paid.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class IWXAPI {
    IWXAPI() {
    }

    public boolean registerApp(String appId) {
        return false;
    }

    public boolean isWXAppInstalled() {
        return false;
    }

    public boolean sendReq(BaseReq req) {
        return false;
    }
}
