/*
 * Reads dedicated line lists for the goods screens. Each of the three methods posts its argument
 * as a parameter map and extracts the status with FromJsonUtils.checkState. Only when the status
 * is "2" does it parse a Dedicatedlineresponse and return its listData, cast to the caller's
 * List<V>. Other statuses return null with no message, and the class holds no state.
 */
package com.dh.wlzn.mellavik.service.goodsService;

import com.dh.wlzn.mellavik.common.utils.ConvertUtil;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.common.utils.ResponseResult;
import com.dh.wlzn.mellavik.entity.dedicatedline.Dedicatedline;
import com.dh.wlzn.mellavik.entity.dedicatedline.DedicatedlinelistPage;
import com.dh.wlzn.mellavik.entity.dedicatedline.Dedicatedlineresponse;
import com.dh.wlzn.mellavik.entity.page.BasePage;

import java.util.List;

import org.androidannotations.annotations.EBean;

@EBean
public class DedicatedlineService {

    /**
     * The returned elements are Dedicatedline; V is unchecked, so a wrong choice fails only when
     * an element is read.
     */
    public <V> List<V> getGoodsList(DedicatedlinelistPage page,String url) {
        List<Dedicatedline> data = null;
        String strResult = HttpUtils.doPost(url,
                ConvertUtil.getMap(page));
        String status = FromJsonUtils.checkState(strResult);
        if (status.equals("2")) {
            FromJsonUtils<Dedicatedlineresponse> json = new FromJsonUtils<>(
                    Dedicatedlineresponse.class, strResult);
            ResponseResult<Dedicatedlineresponse> result = json.fromJson();
            data = result.getData().getListData();
        }
        return (List<V>) data;
    }

    /**
     * Only the paging fields of BasePage form the request; the reply is read the same way as in
     * getGoodsList.
     */
    public <V> List<V> getMyline(BasePage basepage,String url) {
        List<Dedicatedline> data = null;
        String strResult = HttpUtils.doPost(url,
                ConvertUtil.getMap(basepage));
        String status = FromJsonUtils.checkState(strResult);
        if (status.equals("2")) {
            FromJsonUtils<Dedicatedlineresponse> json = new FromJsonUtils<>(
                    Dedicatedlineresponse.class, strResult);
            ResponseResult<Dedicatedlineresponse> result = json.fromJson();
            data = result.getData().getListData();
        }
        return (List<V>) data;
    }

    /**
     * The line's own fields form the request; a status other than "2" gives null.
     */
    public <V> List<V> getMylineDetail(Dedicatedline dedicatedline, String url) {
        List<Dedicatedline> data = null;
        String strResult = HttpUtils.doPost(url,
                ConvertUtil.getMap(dedicatedline));
        String status = FromJsonUtils.checkState(strResult);
        if (status.equals("2")) {
            FromJsonUtils<Dedicatedlineresponse> json = new FromJsonUtils<>(
                    Dedicatedlineresponse.class, strResult);
            ResponseResult<Dedicatedlineresponse> result = json.fromJson();
            data = result.getData().getListData();
        }
        return (List<V>) data;
    }

}
