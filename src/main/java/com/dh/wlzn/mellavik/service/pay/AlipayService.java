/*
 * Posts an Alipay request object and returns either the decoded string payload or the state code.
 */
package com.dh.wlzn.mellavik.service.pay;

import com.dh.wlzn.mellavik.common.utils.ConvertUtil;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.entity.pay.Alipay;

import org.androidannotations.annotations.EBean;

@EBean
public class AlipayService {
    /**
     * On "2" the data field is decoded as a String and returned; otherwise the state itself is
     * returned, so both outcomes share one String.
     */
    public String getAlipayResult(Alipay alipay, String url) {
        String result = HttpUtils.doPost(url, ConvertUtil.getMap(alipay));
        String state = FromJsonUtils.checkState(result);
        if (state.equals("2")) {
            FromJsonUtils bizJson = new FromJsonUtils(String.class, result);
            return (String) bizJson.fromJson().getData();
        }
        return state;
    }

    /**
     * Same request and decoding as getAlipayResult; only the endpoint passed in differs.
     */
    public String getAlipayinfoResult(Alipay alipay, String url) {
        String result = HttpUtils.doPost(url, ConvertUtil.getMap(alipay));
        String state = FromJsonUtils.checkState(result);
        if (state.equals("2")) {
            FromJsonUtils bizJson = new FromJsonUtils(String.class, result);
            return (String) bizJson.fromJson().getData();
        }
        return state;
    }
}
