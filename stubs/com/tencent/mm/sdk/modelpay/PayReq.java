// Stand-in for the WeChat SDK's payment request (outside SDK, not available here). IWXAPI.sendReq
// refuses it, so a WeChat payment stays unpaid.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
