/*
 * Changes or sets the payment password. Both public methods post the PaywordEntity fields to a
 * caller-given URL through the shared doPost and return the checkState string.
 */
package com.dh.wlzn.mellavik.service.userService;

import com.dh.wlzn.mellavik.common.utils.ConvertUtil;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.entity.wallet.PaywordEntity;

import java.util.Map;

import org.androidannotations.annotations.EBean;

@EBean
public class PaywordService {

    /**
     * Both public methods use this helper and differ only in the URL their caller passes.
     */
    private String doPost(PaywordEntity paywordEntity, String url) {
        Map<String, Object> params = ConvertUtil.getMap(paywordEntity);

        String result = HttpUtils.doPost(url, params);

        return FromJsonUtils.checkState(result);
    }

    public String changePayword(PaywordEntity paywordEntity, String url) {
        return doPost(paywordEntity, url);
    }

    public String setPayword(PaywordEntity paywordEntity, String url) {
        return doPost(paywordEntity, url);
    }

}
