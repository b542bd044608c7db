/*
 * Fetches one page of enterprises. The BasePage paging request is flattened to a map and posted.
 * The reply is parsed through FromJsonUtils into ResponseResult<ResponseEnterprise> only when its
 * state is "2". Any other state returns null without showing anything.
 */
package com.mellavik.service.enterprise;

import com.mellavik.common.utils.ConvertUtil;
import com.mellavik.common.utils.FromJsonUtils;
import com.mellavik.common.utils.HttpUtils;
import com.mellavik.common.utils.ResponseResult;
import com.mellavik.entity.enterprise.Enterprise;
import com.mellavik.entity.enterprise.ResponseEnterprise;
import com.mellavik.entity.page.BasePage;

import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.EBean;

@EBean
public class EnterpriseService {

    public List<Enterprise> getEnterprise(BasePage params, String url) {
        List<Enterprise> list = null;
        Map<String, Object> map = ConvertUtil.getMap(params);
        String result = HttpUtils.doPost(url, map);
        String state = FromJsonUtils.checkState(result);
        if (state.equals("2")) {
            // The typed parse runs only after checkState, so the generic envelope is built for "2"
            // replies alone.
            ResponseResult<ResponseEnterprise> res = new FromJsonUtils(ResponseEnterprise.class, result).fromJson();
            list = res.getData().getListData();
        }
        return list;
    }
}
