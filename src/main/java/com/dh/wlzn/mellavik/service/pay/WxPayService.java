/*
 * Requests order parameters for a payment and decodes them into WXOrderParams when the state is
 * "2".
 */
package com.dh.wlzn.mellavik.service.pay;

import com.dh.wlzn.mellavik.common.utils.ConvertUtil;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.entity.pay.RequestWX;
import com.dh.wlzn.mellavik.entity.pay.WXOrderParams;

import org.androidannotations.annotations.EBean;

@EBean
public class WxPayService {
    public WXOrderParams getWxPayResult(RequestWX wx, String url) {
        // Stays null for any other state and no message is shown, so null is the only failure
        // signal.
        WXOrderParams wxOrderParams = null;
        String result = HttpUtils.doPost(url, ConvertUtil.getMap(wx));
        String state = FromJsonUtils.checkState(result);
        if (state.equals("2")) {
            FromJsonUtils bizJson = new FromJsonUtils(
                    WXOrderParams.class, result);
            wxOrderParams = (WXOrderParams) bizJson.fromJson().getData();
        }
        return wxOrderParams;
    }
}
