/*
 * Handles trucks on top of BaseService: adding a truck, fetching one truck's detail, listing
 * trucks by page and reading the first truck type id. Requests go through HttpUtils, and ParseJson
 * turns each response into a typed wrapper whose getData supplies the result. The methods fail in
 * different ways: addTruck returns the exception message, truckDetail and truckDType return null,
 * and truckList lets the exception reach the caller.
 */
package com.mellavik.service.truckService;

import com.mellavik.common.utils.ConvertUtil;
import com.mellavik.common.utils.HttpUtils;
import com.mellavik.common.utils.ParseJson;
import com.mellavik.entity.RequestPageList;
import com.mellavik.entity.response.truck.ResponseTruckDetail;
import com.mellavik.entity.response.truck.ResponseTruckList;
import com.mellavik.entity.response.truck.ResponseTruckType;
import com.mellavik.entity.truck.Truck;
import com.mellavik.entity.truck.TruckDetail;
import com.mellavik.entity.truck.TruckType;
import com.mellavik.service.BaseService;

import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.EBean;

@EBean
public class TruckService extends BaseService{

	public String addTruck(String url, Truck truck) {
		String result;
		try {
			Map<String,Object> map = ConvertUtil.getMap(truck);
			result = HttpUtils.doPost(url, map);
			// commonIdResult is inherited from BaseService and turns the raw response into the
			// string that is returned.
			result = commonIdResult(result);
		} catch (Exception e) {
			// A failure in the map conversion, the request or commonIdResult becomes the
			// exception's message, which can itself be null.
			result = e.getMessage();
		}
		return result;
	}

	public TruckDetail truckDetail(String url,String truckId) {
		String result = HttpUtils.doGet(url,truckId);
		try {
			ResponseTruckDetail detail = (ResponseTruckDetail) ParseJson.parseJson(result, ResponseTruckDetail.class);
			return detail.getData();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Declares Exception, so a parse failure or a null wrapper reaches the caller instead of being
	 * swallowed.
	 */
	public List<TruckDetail> truckList(String url,RequestPageList request) throws Exception {
		Map<String,Object> map = ConvertUtil.getMap(request);
		String result = HttpUtils.doPost(url, map);
		ResponseTruckList list = (ResponseTruckList) ParseJson.parseJson(result, ResponseTruckList.class);
		return list.getData();
	}

	public String truckDType(String url) {
		String resultType = "";
		String result = HttpUtils.doGet(url);
		try {
			ResponseTruckType types = (ResponseTruckType) ParseJson.parseJson(result, ResponseTruckType.class);
			// Only the first type is used; an empty list throws IndexOutOfBoundsException inside
			// the try, so the result is null.
			resultType = ((TruckType) types.getData().get(0)).getId();
		} catch (Exception e) {
			resultType = null;
		}
		return resultType;
	}

}
