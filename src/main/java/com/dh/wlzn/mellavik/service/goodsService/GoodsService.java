/*
 * Publishes goods and lines, and loads goods, bidding, bill and message lists for IPageService.
 * Requests go through HttpUtils, with entities flattened by ConvertUtil.getMap. goodsDetail and
 * the private getGoodsList(url, page) parse the whole reply with ParseJson. The other list methods
 * first take the status from FromJsonUtils.checkState and parse only on "2"; otherwise they pass
 * the status to showToast and return null. The publish methods return the status string as is.
 */
package com.dh.wlzn.mellavik.service.goodsService;

import android.content.Context;

import com.dh.wlzn.mellavik.common.utils.ConvertUtil;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.common.utils.ParseJson;
import com.dh.wlzn.mellavik.common.utils.ResponseResult;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.RequestPageList;
import com.dh.wlzn.mellavik.entity.car.CarListPage;
import com.dh.wlzn.mellavik.entity.dedicatedline.NewSendline;
import com.dh.wlzn.mellavik.entity.dedicatedline.Sendline;
import com.dh.wlzn.mellavik.entity.goods.GoodsEntity;
import com.dh.wlzn.mellavik.entity.goods.GoodsInfo;
import com.dh.wlzn.mellavik.entity.goods.GoodsListPage;
import com.dh.wlzn.mellavik.entity.goods.bidding.BiddingList;
import com.dh.wlzn.mellavik.entity.page.BasePage;
import com.dh.wlzn.mellavik.entity.response.ResponseMessage;
import com.dh.wlzn.mellavik.entity.response.ResponseRecord;
import com.dh.wlzn.mellavik.entity.response.goods.ResponseBidding;
import com.dh.wlzn.mellavik.entity.response.goods.ResponseGoods;
import com.dh.wlzn.mellavik.entity.response.goods.ResponseGoodsDetail;
import com.dh.wlzn.mellavik.entity.response.goods.ResponseGoodsList;
import com.dh.wlzn.mellavik.entity.user.MessagePage;
import com.dh.wlzn.mellavik.service.carService.IPageService;

import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class GoodsService implements IPageService {
	/**
	 * Injected root context used only by showToast; the subclass sets it.
	 */
	@RootContext
	Context context;


    //发布货源跟新接口
    public String newPubMyline(String url,NewSendline newSendline) {
        // Returns only the status from checkState; the rest of the reply is dropped.
        return FromJsonUtils.checkState(HttpUtils.doPost(url,
                ConvertUtil.getMap(newSendline)));
    }
	// 发布货源
    public String addGoods(String url, GoodsInfo newGoods) {
        // Same as newPubMyline, but posts a GoodsInfo.
        return FromJsonUtils.checkState(HttpUtils.doPost(url,
                ConvertUtil.getMap(newGoods)));
    }

	/**
	 * 货源详情
	 *
	 * @param token
	 * @return
	 */
	public GoodsInfo goodsDetail(String url, String token) {
		// The request goes to the given url with the token as the second argument.
		String strResult = HttpUtils.doGet(url,
				token);
		// Null is returned only when parsing gives null; the reply's status is not checked here,
		// so whatever data field came back is returned.
		ResponseGoodsDetail response = ParseJson.parseJson(strResult,
				ResponseGoodsDetail.class);
		if (response != null) {
			return response.getData();
		}
		return null;
	}

    /**
     * 货源详情
     */
    public GoodsEntity getGoodsDetail(String goodsId,String url) {
        GoodsEntity data = null;
        // The goods id is passed to doGet as its second argument.
        String strResult = HttpUtils.doGet(url, goodsId);
        String status = FromJsonUtils.checkState(strResult);
        // On status "2" the reply is parsed into a GoodsEntity; any other status is shown as a
        // toast and null is returned.
        if (status.equals("2")) {
            FromJsonUtils<GoodsEntity> json = new FromJsonUtils<GoodsEntity>(
                    GoodsEntity.class, strResult);
            ResponseResult<GoodsEntity> result = json.fromJson();
            data = result.getData();
        } else {
            showToast(status);
        }
        return data;

    }

	/**
	 * 货源列表
	 *
	 * @param page
	 * @return
	 */
	public List<GoodsInfo> goodsList(String url, RequestPageList page) {
		// Calls the private getGoodsList(String, RequestPageList) overload, not the public
		// GoodsListPage one.
		ResponseGoodsList responseGoodsList = getGoodsList(
                url,
                page);
		// Null when ParseJson returned null; otherwise the data list, which may itself be null.
		return responseGoodsList == null ? null : responseGoodsList.getData();
	}
	/**
	 * 竞价列表
	 * @param page
	 * @return
	 */
	public List<GoodsInfo> biddingGoodsList(String url,RequestPageList page) {

		// Same request and parsing as goodsList; only the url passed in differs.
		ResponseGoodsList responseGoodsList = getGoodsList(
                url,
                page);
		return responseGoodsList == null ? null : responseGoodsList.getData();
	}

	/**
	 * 货源列表
	 * @param url
	 * @param page
	 * @return
	 */
	private ResponseGoodsList getGoodsList(String url, RequestPageList page) {
		// The reply is parsed whole with no status check, so callers receive only the parsed
		// object.
		ResponseGoodsList responseGoodsList = ParseJson.parseJson(
				HttpUtils.doPost(url,
						ConvertUtil.getMap(page)),
				ResponseGoodsList.class);
		return responseGoodsList;
	}

	/**
	 * 获取公开的竞价列表
	 */
	@Override
	public <V> List<V> getBiddingGoodsList(GoodsListPage page, String url) {
		// The elements are BiddingList. The cast to List<V> is unchecked, so a mismatched V fails
		// only when an element is read.
		List<BiddingList> data = null;
		String strResult = HttpUtils.doPost(url,
				ConvertUtil.getMap(page));
		String status = FromJsonUtils.checkState(strResult);
		if (status.equals("2")) {
			FromJsonUtils<ResponseBidding> json = new FromJsonUtils<ResponseBidding>(
					ResponseBidding.class, strResult);
			ResponseResult<ResponseBidding> result = json.fromJson();
			data = result.getData().getListData();
		} else {
			showToast(status);
		}
		return (List<V>) data;
	}

	/**
	 * 获取公开的货源列表
	 */
	@Override
	public <V> List<V> getGoodsList(GoodsListPage page, String url) {
		// Elements are GoodsEntity; the cast to List<V> is unchecked.
		List<GoodsEntity> data = null;
		String strResult = HttpUtils.doPost(url,
				ConvertUtil.getMap(page));
		String status = FromJsonUtils.checkState(strResult);
		if (status.equals("2")) {
			FromJsonUtils<ResponseGoods> json = new FromJsonUtils<ResponseGoods>(
					ResponseGoods.class, strResult);
			ResponseResult<ResponseGoods> result = json.fromJson();
			data = result.getData().getListData();
		} else {
			showToast(status);
		}
		return (List<V>) data;
	}

	/**
	 * 获取我的货源列表
	 */
	public List<GoodsEntity> getMyPubGoodsList(BasePage page, String url) {
		// Same flow as getGoodsList(GoodsListPage, String), but it takes a BasePage and is typed
		// as List<GoodsEntity>.
		List<GoodsEntity> data = null;
		String strResult = HttpUtils.doPost(url,
				ConvertUtil.getMap(page));
		String status = FromJsonUtils.checkState(strResult);
		if (status.equals("2")) {
			FromJsonUtils<ResponseGoods> json = new FromJsonUtils<ResponseGoods>(
					ResponseGoods.class, strResult);
			ResponseResult<ResponseGoods> result = json.fromJson();
			data = result.getData().getListData();
		} else {
			showToast(status);
		}
		return data;
	}

	/**
	 * 获取所有车辆
	 * 废弃  分页
	 */
	@Override
	public <V> List<V> getCarList(CarListPage page, String url) {
		// Returns null without sending any request.
		return null;
	}

	/**
	 * 获取我的账单
	 */
	@Override
	public <V> List<V> getBillList(BasePage page, String url) {
		// Raw List because the elements come from ResponseRecord.getListData and the caller picks
		// V.
		List data = null;
		String strResult = HttpUtils.doPost(url,
				ConvertUtil.getMap(page));
		String status = FromJsonUtils.checkState(strResult);
		if (status.equals("2")) {
			FromJsonUtils<ResponseRecord> json = new FromJsonUtils<ResponseRecord>(
					ResponseRecord.class, strResult);
			ResponseResult<ResponseRecord> result = json.fromJson();
			data = result.getData().getListData();
		} else {
			showToast(status);
		}
		return (List<V>) data;
	}

	/**
	 * 获取我的消息
	 */
	@Override
	public <V> List<V> getMessageList(MessagePage page, String url) {
		// Same status and toast handling as getBillList, with the reply parsed as ResponseMessage.
		List data = null;
		String strResult = HttpUtils.doPost(url,
				ConvertUtil.getMap(page));
		String status = FromJsonUtils.checkState(strResult);
		if (status.equals("2")) {
			FromJsonUtils<ResponseMessage> json = new FromJsonUtils<ResponseMessage>(
					ResponseMessage.class, strResult);
			ResponseResult<ResponseMessage> result = json.fromJson();
			data = result.getData().getListData();
		} else {
			showToast(status);
		}
		return (List<V>) data;
	}
    	/*
    	 *
    	 * 发布专属线路
    	 */
    public String addDedicatedline(String url, Sendline sendline) {
        // Returns only the status string of the publish reply.
        return FromJsonUtils.checkState(HttpUtils.doPost(url,
                ConvertUtil.getMap(sendline)));
    }

	/**
	 * The subclass posts this to the UI thread; 3 is passed as the third T.show argument, where
	 * the other services here pass 2.
	 */
	@UiThread
	void showToast(String text) {
		T.show(context, text, 3);
	}

}
