/*
 * Sends the car, goods and enterprise request types through one private helper. Each public method
 * passes its BaseAuth subtype and URL to getAuthResult, which posts the object's fields and
 * returns the checkState result unchanged.
 */
package com.dh.wlzn.mellavik.service.authService;

import com.dh.wlzn.mellavik.common.utils.ConvertUtil;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.entity.auth.AuthCar;
import com.dh.wlzn.mellavik.entity.auth.AuthDetailEnterprise;
import com.dh.wlzn.mellavik.entity.auth.AuthGooder;
import com.dh.wlzn.mellavik.entity.auth.BaseAuth;

import org.androidannotations.annotations.EBean;

@EBean
public class authService {

    /**
     * auth 相关的业务 获取返回结果
     */
    private String getAuthResult(BaseAuth result, String url) {
        // Any BaseAuth subtype can reach this line, so the posted fields depend on which subtype
        // the caller passed.
        String results = HttpUtils.doPost(url, ConvertUtil.getMap(result));
        return FromJsonUtils.checkState(results);
    }

    /**
     * 开通车辆管理
     */
    public String carAuth(AuthCar car, String url) {
        return getAuthResult(car, url);
    }


    //开通货物管理
    public String gooderAuth(AuthGooder gooder, String url) {
        return getAuthResult(gooder, url);
    }

    public String enterpriseAuth(AuthDetailEnterprise enterprise, String url) {

        return getAuthResult(enterprise, url);
    }

}
