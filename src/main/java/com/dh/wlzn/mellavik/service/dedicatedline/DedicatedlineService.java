/*
 * Loads dedicated line lists and creates a line order. Each list method posts an entity converted
 * by ConvertUtil.getMap and checks the reply with FromJsonUtils.checkState. Only on status "2"
 * does it parse a Dedicatedlineresponse and return its listData; any other status yields null with
 * no message. createLineOrder posts to the fixed RequestHttpUtil.addSpecialByGooder address and
 * returns the status string.
 */
package com.dh.wlzn.mellavik.service.dedicatedline;

import com.dh.wlzn.mellavik.common.utils.ConvertUtil;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.ResponseResult;
import com.dh.wlzn.mellavik.entity.dedicatedline.CreateLineOrder;
import com.dh.wlzn.mellavik.entity.dedicatedline.Dedicatedline;
import com.dh.wlzn.mellavik.entity.dedicatedline.DedicatedlinelistPage;
import com.dh.wlzn.mellavik.entity.dedicatedline.Dedicatedlineresponse;
import com.dh.wlzn.mellavik.entity.page.BasePage;

import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.EBean;

@EBean
public class DedicatedlineService {

    /**
     * The caller chooses V, but the list holds Dedicatedline objects; the cast is unchecked, so a
     * wrong V fails only when an element is used.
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
        // Null both for a status other than "2" and when the parsed listData is itself null.
        return (List<V>) data;
    }

    //货源列表我的专属线路
    public <V> List<V> getMyline(BasePage basepage,String url) {
        // Same parsing as getGoodsList, but the request body comes from a plain BasePage.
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

    //下货源
    public String createLineOrder(CreateLineOrder createLineOrder) {
        // Unlike the other methods, the address is not a parameter but the constant
        // RequestHttpUtil.addSpecialByGooder.
        Map<String, Object>map = ConvertUtil.getMap(createLineOrder);

        return FromJsonUtils.checkState(HttpUtils.doPost(RequestHttpUtil.addSpecialByGooder,map));

    }


    //我的专属线路
    public <V> List<V> getMylineDetail(Dedicatedline dedicatedline, String url) {
        // The given Dedicatedline is sent as the query, and the reply is read back as a list of
        // Dedicatedline.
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
