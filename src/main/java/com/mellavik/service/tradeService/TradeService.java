/*
 * Wraps the trade flow: publishing temporary goods, creating car and goods orders, cancelling or
 * confirming orders, fetching order detail and order lists, creating, confirming and cancelling
 * contracts, paying shipment fees and returning money. Every method calls HttpUtils against a url
 * chosen by the caller and passes the response through FromJsonUtils.checkState. Methods that
 * return data parse the body with FromJsonUtils only when the state is "2", and otherwise fall
 * back to an empty string or null. The rest hand the raw state back. No method here reads the
 * injected context.
 */
package com.mellavik.service.tradeService;

import android.content.Context;

import com.mellavik.common.utils.ConvertUtil;
import com.mellavik.common.utils.FromJsonUtils;
import com.mellavik.common.utils.HttpUtils;
import com.mellavik.common.utils.ResponseResult;
import com.mellavik.entity.contract.Contract;
import com.mellavik.entity.goods.GoodsTemp;
import com.mellavik.entity.order.CarRequestOrder;
import com.mellavik.entity.order.GoodsRequestOrder;
import com.mellavik.entity.order.OrderDetail;
import com.mellavik.entity.order.OrderStateInfo;
import com.mellavik.entity.order.ResponseOrderInfo;
import com.mellavik.entity.page.BasePage;

import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class TradeService{
    @RootContext Context context;
	public String pubTempGoods(GoodsTemp pub, String url) {
		// Starts as "" so that any state other than "2" yields an empty id rather than null.
		String goodsid = "";
		Map<String, Object> map = ConvertUtil.getMap(pub);
		String result = HttpUtils.doPost(url, map);
		String state = FromJsonUtils.checkState(result);
		if (state.equals("2")) {
			ResponseResult<String> data = new FromJsonUtils<String>(String.class,
					result).fromJson();
			goodsid = data.getData();
		}
		return goodsid;
	}

	public String carCreateOrder(CarRequestOrder carrequestOrder, String url) {
		// ConvertUtil.getMap flattens the entity's fields into a map, which is posted as form
		// data; goodsCreateOrder and createContract follow the same shape.
		Map<String, Object> map = ConvertUtil.getMap(carrequestOrder);
		String result = HttpUtils.doPost(url, map);
		String state = FromJsonUtils.checkState(result);
		return state;
	}

	public String goodsCreateOrder(GoodsRequestOrder goodsrequestOrder,
			String url) {
		Map<String, Object> map = ConvertUtil.getMap(goodsrequestOrder);
		String result = HttpUtils.doPost(url, map);
		String state = FromJsonUtils.checkState(result);
		return state;
	}

	public String cancelOrder(String orderId, String url) {
		// The order id is the only form field and is named id; confirmOrder sends the same body to
		// its own url.
		String result = HttpUtils.doPost(url, "id=" + orderId);
		String state = FromJsonUtils.checkState(result);
		return state;
	}

	public String confirmOrder(String orderId, String url) {
		String result = HttpUtils.doPost(url, "id=" + orderId);
		String state = FromJsonUtils.checkState(result);
		return state;
	}

	public OrderDetail orderDetail(String requirmentid, String url) {
		OrderDetail orderDetail = null;
		// The id by itself forms the entire request body, with no field name in front of it.
		String result = HttpUtils.doPost(url, requirmentid);
		String state = FromJsonUtils.checkState(result);
		if (state.equals("2")) {
			ResponseResult<OrderDetail> data = new FromJsonUtils<OrderDetail>(
					OrderDetail.class, result).fromJson();
			orderDetail = data.getData();
		} 
		return orderDetail;
	}

	public List<OrderStateInfo> orderState(BasePage basepage,
			String url) {
		// Stays null, not empty, when the state differs from "2".
		List<OrderStateInfo> list = null;
		Map<String, Object> map = ConvertUtil.getMap(basepage);
		String result = HttpUtils.doPost(url, map);
		String state = FromJsonUtils.checkState(result);
		if (state.equals("2")) {
			ResponseResult<ResponseOrderInfo> data = new FromJsonUtils<ResponseOrderInfo>(
					ResponseOrderInfo.class, result).fromJson();
			list = data.getData().ListData;
		} 
		return list;
	}

	public String createContract(Contract contract, String url) {
		Map<String, Object> map = ConvertUtil.getMap(contract);
		String result = HttpUtils.doPost(url, map);
		String state = FromJsonUtils.checkState(result);
		return state;
	}

	public String confirmContract(String orderId, String url) {
		// Uses GET and passes the order id as the second argument of HttpUtils.doGet;
		// cancelContract does the same.
		String result = HttpUtils.doGet(url, orderId);
		String state = FromJsonUtils.checkState(result);
		return state;
	}

	public String cancelContract(String orderId, String url) {
		String result = HttpUtils.doGet(url, orderId);
		String state = FromJsonUtils.checkState(result);
		return state;
	}

	public String payShipmentFee(int orderid,String payword, String url) {
		// orderid is an int, so concatenation writes it in decimal: 42 gives "orderid=42&payword="
		// followed by payword exactly as passed in.
		String result = HttpUtils.doPost(url, "orderid="+orderid+"&payword="+payword);
		String state = FromJsonUtils.checkState(result);
		return state;
	}

	public String backCerMoney(int orderid, String url) {
		// Sends the same single orderid field as payShipmentFee, without the payword.
		String result = HttpUtils.doPost(url, "orderid="+orderid);
		String state = FromJsonUtils.checkState(result);
		return state;
	}

}
