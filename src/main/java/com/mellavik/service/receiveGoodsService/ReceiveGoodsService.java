/*
 * Wraps three HTTP POST calls for receiving goods: fetching a list of orders from a paged request,
 * accepting goods, and refusing goods. Each call posts to a url chosen by the caller, then reads
 * the response state through FromJsonUtils.checkState. The list call parses the body only when the
 * state is "2". The other two calls return the state string unchanged.
 */
package com.mellavik.service.receiveGoodsService;

import com.mellavik.common.utils.ConvertUtil;
import com.mellavik.common.utils.FromJsonUtils;
import com.mellavik.common.utils.HttpUtils;
import com.mellavik.common.utils.ResponseResult;
import com.mellavik.entity.order.OrderStateInfo;
import com.mellavik.entity.order.ResponseOrderInfo;
import com.mellavik.entity.receiveGoods.ReceiveListPage;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.EBean;

@EBean
public class ReceiveGoodsService {
	/**
	 * Returns null, not an empty list, for any state other than "2", so callers must null-check
	 * the result.
	 */
	public List<OrderStateInfo> getReceiveList(ReceiveListPage receivepage,String url){
		List<OrderStateInfo> list=null;
		Map<String, Object> map = ConvertUtil.getMap(receivepage);
		String result = HttpUtils.doPost(url, map);
		String state = FromJsonUtils.checkState(result);
		if (state.equals("2")) {
			ResponseResult<ResponseOrderInfo> datamsg = new FromJsonUtils<ResponseOrderInfo>(ResponseOrderInfo.class,result).fromJson();

			list= datamsg.getData().ListData;
		} 
		return list;
	}
	
	/**
	 * Returns the raw state string; the caller decides what each value means.
	 */
	public String receiveGoods(String id, String telPhone,String url) {
		String result = HttpUtils.doPost(url, "id=" + id + "&telPhone="
				+ telPhone);
		String state = FromJsonUtils.checkState(result);
		return state;
	}

	public String refuseGoods(String orderId, String content, String url) {
		String result = HttpUtils.doPost(url, "orderId=" + orderId
				+ "&content=" + encodeForm(content));
		String state = FromJsonUtils.checkState(result);
		return state;
	}

	/**
	 * String.valueOf turns a null content into the text "null" before encoding. The catch only
	 * wraps the checked exception, because UTF-8 support is required on every Java platform.
	 */
	private static String encodeForm(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
