package com.dh.wlzn.mellavik.service.receiveGoodsService;

import com.dh.wlzn.mellavik.common.utils.ConvertUtil;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.entity.neworder.ListData;
import com.dh.wlzn.mellavik.entity.order.ResponseOrderInfo;
import com.dh.wlzn.mellavik.entity.receiveGoods.ReceiveListPage;

import java.util.List;

import org.androidannotations.annotations.EBean;

import android.net.Uri;

@EBean
public class ReceiveGoodsService {

    /**
     * 得到收货列表
     *
     * @param pageList
     * @param url
     * @return
     */
    public List<ListData> getReceiveList(ReceiveListPage pageList, String url) {
        String result = HttpUtils.doPost(url, ConvertUtil.getMap(pageList));
        String flag = FromJsonUtils.checkState(result);
        // This stays null unless the flag is "2", so callers get null for any other state.
        List<ListData> listData = null;
        if (flag.equals("2")) {
            FromJsonUtils fromJsonUtils = new FromJsonUtils(ResponseOrderInfo.class, result);
            ResponseOrderInfo responseInfo = (ResponseOrderInfo) fromJsonUtils.fromJson().getData();
            listData = responseInfo.ListData;
        }
        return listData;
    }


    /**
     * 确认收货
     *
     * @param orderId
     * @param telPhone
     * @param url
     * @return
     */
    public String receiveGoods(String orderId, String telPhone, String url) {
        // Field names differ by endpoint: this one sends id, while refuseGoods sends orderId. The
        // values are appended as given.
        String body = "id=" + orderId +
                "&telPhone=" + telPhone;
        String result = HttpUtils.doPost(url, body);
        return FromJsonUtils.checkState(result);
    }


    /**
     * 拒收
     *
     * @param orderId
     * @param reason
     * @param url
     * @return
     */
    public String refuseGoods(String orderId, String reason, String url) {
        // The refusal text goes URL-encoded in the content field, and only the checkState flag comes
        // back.
        String body = "orderId=" + orderId +
                "&content=" + Uri.encode(reason);
        String result = HttpUtils.doPost(url, body);
        return FromJsonUtils.checkState(result);
    }

}
