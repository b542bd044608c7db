/*
 * Handles goods data over HTTP: publishing goods, looking up details, and fetching paged lists of
 * goods, bids, bills and messages. Two styles sit side by side. The older methods parse with
 * ParseJson, declare throws Exception and return whatever the reply holds. The IPageService
 * methods, getGoodsDetail and getMyPubGoodsList first read the state with FromJsonUtils.checkState
 * and parse only on "2"; otherwise they pass the state to showMsg and return null. showMsg needs
 * the injected root Context, which the Context-holding subclass sets in its init step.
 */
package com.mellavik.service.goodsService;

import android.content.Context;

import com.mellavik.common.utils.ConvertUtil;
import com.mellavik.common.utils.FromJsonUtils;
import com.mellavik.common.utils.HttpUtils;
import com.mellavik.common.utils.ParseJson;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.ResponseResult;
import com.mellavik.common.utils.T;
import com.mellavik.entity.RequestPageList;
import com.mellavik.entity.car.CarListPage;
import com.mellavik.entity.goods.GoodsEntity;
import com.mellavik.entity.goods.GoodsInfo;
import com.mellavik.entity.goods.GoodsListPage;
import com.mellavik.entity.goods.bidding.BiddingList;
import com.mellavik.entity.page.BasePage;
import com.mellavik.entity.response.ResponseMessage;
import com.mellavik.entity.response.ResponseRecord;
import com.mellavik.entity.response.goods.ResponseBidding;
import com.mellavik.entity.response.goods.ResponseGoods;
import com.mellavik.entity.response.goods.ResponseGoodsDetail;
import com.mellavik.entity.response.goods.ResponseGoodsList;
import com.mellavik.entity.user.Message;
import com.mellavik.entity.user.MessagePage;
import com.mellavik.entity.wallet.Transactionrecords;
import com.mellavik.service.carService.IPageService;

import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class GoodsService implements IPageService {

    /**
     * Injected root Context; in this class only showMsg uses it, to display messages.
     */
    @RootContext
    Context context;

    /**
     * Returns the reply's state string rather than parsed data, so the caller decides what counts
     * as success.
     */
    public String addGoods(String url, GoodsInfo info) throws Exception {
        Map<String, Object> map = ConvertUtil.getMap(info);
        String json = HttpUtils.doPost(url, map);
        return FromJsonUtils.checkState(json);
    }

    public GoodsInfo goodsDetail(String url, String id) throws Exception {
        GoodsInfo goodsInfo = null;
        String json = HttpUtils.doGet(url, id);
        ResponseGoodsDetail resultData = (ResponseGoodsDetail) ParseJson.parseJson(json, ResponseGoodsDetail.class);
        // A null parse result gives a null GoodsInfo rather than an exception.
        if (resultData != null)
            goodsInfo = resultData.getData();
        return goodsInfo;
    }

    /**
     * goodsList, biddingGoodsList and userGoods all run the same request through the private
     * getGoodsList and differ only in the URL the caller passes.
     */
    public List<GoodsInfo> goodsList(String url, RequestPageList requestPageList) throws Exception {
        ResponseGoodsList resultData = getGoodsList(url, requestPageList);
        List<GoodsInfo> list = resultData.getData();
        return list;
    }

    public List<GoodsInfo> biddingGoodsList(String url, RequestPageList requestPageList) throws Exception {
        ResponseGoodsList resultData = getGoodsList(url, requestPageList);
        List<GoodsInfo> list = resultData.getData();
        return list;
    }

    public List<GoodsInfo> userGoods(String url, RequestPageList p) throws Exception {
        ResponseGoodsList resultData = getGoodsList(url, p);
        List<GoodsInfo> list = resultData.getData();
        return list;
    }

    //common
    private ResponseGoodsList getGoodsList(String url, RequestPageList requestPageList) throws Exception {
        Map<String, Object> map = ConvertUtil.getMap(requestPageList);
        String json = HttpUtils.doPost(url, map);
        ResponseGoodsList resultData = (ResponseGoodsList) ParseJson.parseJson(json, ResponseGoodsList.class);
        return resultData;
    }

    @UiThread
    void showMsg(String msg) {
        T.show(context, msg, 3);
    }

    @Override
    public <V> List<V> getCarList(CarListPage params, String url) {
        return null;
    }

    @Override
    public <V> List<V> getGoodsList(GoodsListPage params, String url) {
        List<GoodsEntity> list = null;
        Map<String, Object> map = ConvertUtil.getMap(params);
        String json = HttpUtils.doPost(url, map);
        String state = FromJsonUtils.checkState(json);
        // On "2" only the list inside Data is kept. On any other state, the state string itself is
        // what showMsg displays.
        if (state.equals("2")) {
            ResponseResult<ResponseGoods> response = new FromJsonUtils(ResponseGoods.class, json).fromJson();
            list = response.getData().getListData();
        } else {
            showMsg(state);
        }
        // The caller chooses V and this cast is unchecked, so V must be GoodsEntity; any other
        // type fails with a ClassCastException once the list's elements are used.
        return (List<V>) list;
    }

    public GoodsEntity getGoodsDetail(String jsonParams, String url) {
        GoodsEntity goodsInfo = null;
        // jsonParams is passed to HttpUtils.doGet as its second argument, the same way goodsDetail
        // passes an id.
        String json = HttpUtils.doGet(url, jsonParams);
        String state = FromJsonUtils.checkState(json);
        if (state.equals("2")) {
            // Here Data is a single GoodsEntity, not a page wrapper, so it is returned directly.
            ResponseResult<GoodsEntity> r = new FromJsonUtils(GoodsEntity.class, json).fromJson();
            GoodsEntity goods = r.getData();
            goodsInfo = goods;
        } else {
            showMsg(state);
        }
        return goodsInfo;
    }

    /**
     * Follows the same flow as getGoodsList but takes a plain BasePage and is typed to
     * GoodsEntity, with no generic cast.
     */
    public List<GoodsEntity> getMyPubGoodsList(BasePage params, String url) {
        List<GoodsEntity> list = null;
        Map<String, Object> map = ConvertUtil.getMap(params);
        String json = HttpUtils.doPost(url, map);
        String state = FromJsonUtils.checkState(json);
        if (state.equals("2")) {
            ResponseResult<ResponseGoods> response = new FromJsonUtils(ResponseGoods.class, json).fromJson();
            list = response.getData().getListData();
        } else {
            showMsg(state);
        }
        return list;
    }

    @Override
    public <V> List<V> getBiddingGoodsList(GoodsListPage params, String url) {
        List<BiddingList> list = null;
        Map<String, Object> map = ConvertUtil.getMap(params);
        String json = HttpUtils.doPost(url, map);
        String state = FromJsonUtils.checkState(json);
        if (state.equals("2")) {
            ResponseResult<ResponseBidding> response = new FromJsonUtils(ResponseBidding.class, json).fromJson();
            list = response.getData().getListData();
        } else {
            showMsg(state);
        }
        // Unchecked cast as in getGoodsList; here V must be BiddingList.
        return (List<V>) list;
    }

    @Override
    public <V> List<V> getBillList(BasePage basePage, String url) {
        List<Transactionrecords> list = null;
        Map<String, Object> map = ConvertUtil.getMap(basePage);
        String json = HttpUtils.doPost(url, map);
        String state = FromJsonUtils.checkState(json);
        if (state.equals("2")) {
            ResponseResult<ResponseRecord> response = new FromJsonUtils(ResponseRecord.class, json).fromJson();
            list = response.getData().getListData();
        } else {
            showMsg(state);
        }
        // V must be Transactionrecords for the caller's list to be usable.
        return (List<V>) list;
    }

    @Override
    public <V> List<V> getMessageList(MessagePage basePage, String url) {
        List<Message> list = null;
        Map<String, Object> map = ConvertUtil.getMap(basePage);
        String json = HttpUtils.doPost(url, map);
        String state = FromJsonUtils.checkState(json);
        if (state.equals("2")) {
            ResponseResult<ResponseMessage> response = new FromJsonUtils(ResponseMessage.class, json).fromJson();
            list = response.getData().getListData();
        } else {
            showMsg(state);
        }
        // V must be Message here.
        return (List<V>) list;
    }

}
