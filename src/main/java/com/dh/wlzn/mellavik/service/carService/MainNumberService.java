/*
 * Fetches the home-page counts with a parameterless GET and returns the parsed GetMainNumber data.
 */
package com.dh.wlzn.mellavik.service.carService;

import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.entity.GetMainNumber;

import org.androidannotations.annotations.EBean;

/**
 * 用于获取首页不同类型的数量的业务处理
 */
@EBean
public class MainNumberService {

    /**
     * 获取各种类型的数字
     */
    public GetMainNumber getGetMainNumberResult(String url) {
        GetMainNumber number = null;
        String data = HttpUtils.doGet(url);
        String result = FromJsonUtils.checkState(data);

        // There is no toast or message on failure: any result other than "2" leaves number null
        // for the caller to handle.
        if (result.equals("2")) {
            FromJsonUtils<GetMainNumber> json=new FromJsonUtils<>(GetMainNumber.class,data);
            number=json.fromJson().getData();
        }
        return number;
    }
}
