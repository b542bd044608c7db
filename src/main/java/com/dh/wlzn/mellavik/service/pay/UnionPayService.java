/*
 * Posts an Alipay-typed request to the given URL and returns the decoded string payload when the
 * state is "2", or the state code otherwise.
 */
package com.dh.wlzn.mellavik.service.pay;

import com.dh.wlzn.mellavik.common.utils.ConvertUtil;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.entity.pay.Alipay;

import org.androidannotations.annotations.EBean;

@EBean
public class UnionPayService {
    /**
     * Success and failure share the String return type, so the caller must tell a payload from a
     * state code.
     */
    public String getUnionPayResult(Alipay alipay, String url) {
        String result = HttpUtils.doPost(url, ConvertUtil.getMap(alipay));
        String state = FromJsonUtils.checkState(result);
        if (state.equals("2")) {
            FromJsonUtils bizJson = new FromJsonUtils(String.class, result);
            return (String) bizJson.fromJson().getData();
        }
        return state;
    }


}
