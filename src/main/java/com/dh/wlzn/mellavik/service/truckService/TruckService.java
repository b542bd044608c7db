/*
 * Fetches truck lists, the first truck type's id and a truck's detail, and adds trucks, parsing
 * responses with ParseJson into envelope types. truckDType and truckDetail catch parse and lookup
 * exceptions and return "" or null, and addTruck returns the exception's message.
 */
package com.dh.wlzn.mellavik.service.truckService;

import com.dh.wlzn.mellavik.common.utils.ConvertUtil;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.common.utils.ParseJson;
import com.dh.wlzn.mellavik.entity.RequestPageList;
import com.dh.wlzn.mellavik.entity.response.truck.ResponseTruckDetail;
import com.dh.wlzn.mellavik.entity.response.truck.ResponseTruckList;
import com.dh.wlzn.mellavik.entity.response.truck.ResponseTruckType;
import com.dh.wlzn.mellavik.entity.truck.Truck;
import com.dh.wlzn.mellavik.entity.truck.TruckDetail;
import com.dh.wlzn.mellavik.entity.truck.TruckType;
import com.dh.wlzn.mellavik.service.BaseService;

import java.util.List;

import org.androidannotations.annotations.EBean;

@EBean
public class TruckService extends BaseService {

	public List<TruckDetail> truckList(String url,RequestPageList list) {
		String result1 = HttpUtils.doPost(url, ConvertUtil.getMap(list));
		ResponseTruckList res = ParseJson.parseJson(result1, ResponseTruckList.class);
		return res.getData();
	}
	public String truckDType(String url) {
		String result2 = HttpUtils.doGet(url);
		ResponseTruckType type = null;
		try {
			type = ParseJson.parseJson(result2, ResponseTruckType.class);
		} catch (Exception e1) {
		}
		String string = "";
		try {
			List<TruckType> ts = type.getData();
			// Only the first type's id is returned; missing data or an empty list throws, the
			// exception is caught, and "" is returned.
			string = ts.get(0).getId();
		} catch (Exception e) {
		}
		return string;
	}
	public TruckDetail truckDetail(String url,String id) {
		String result3 = HttpUtils.doGet(url, id);
		ResponseTruckDetail detailRes = null;
		try {
			detailRes = ParseJson.parseJson(result3,ResponseTruckDetail.class);
		} catch (Exception e) {
		}
		TruckDetail truckDetail =null;
		try {
			truckDetail = detailRes.getData();
		} catch (Exception e) {
		}
		return truckDetail;
	}

	public String addTruck(String url, Truck truck) {
		String result = null;
		try {
			result = HttpUtils.doPost(url, ConvertUtil.getMap(truck));
			// commonIdResult comes from BaseService and reduces the raw response; an exception
			// from the post or from this call turns its message into the result.
			result = commonIdResult(result);
		} catch (Exception e) {
			result = e.getMessage();
		}
		return result;
	}
	
}
