/*
 * Sends car-related requests and turns the JSON replies into car objects or status strings. Each
 * fetching method sends a GET or POST through HttpUtils and asks FromJsonUtils.checkState for the
 * status. Only when that status is "2" does it parse the reply into a typed result; otherwise it
 * passes the status text to showMsg and returns null. showMsg shows a toast through T with the
 * injected Context and is marked to run on the UI thread. Of the IPageService methods, only
 * getCarList does work; the others return null.
 */
package com.mellavik.service.carService;

import android.content.Context;

import com.mellavik.common.utils.ConvertUtil;
import com.mellavik.common.utils.FromJsonUtils;
import com.mellavik.common.utils.HttpUtils;
import com.mellavik.common.utils.ResponseResult;
import com.mellavik.common.utils.T;
import com.mellavik.entity.car.CarDetail;
import com.mellavik.entity.car.CarEntity;
import com.mellavik.entity.car.CarInfo;
import com.mellavik.entity.car.CarListPage;
import com.mellavik.entity.car.TruckEnumPage;
import com.mellavik.entity.goods.GoodsListPage;
import com.mellavik.entity.page.BasePage;
import com.mellavik.entity.response.car.ResponseCar;
import com.mellavik.entity.user.MessagePage;
import com.mellavik.service.BaseService;

import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class CarService extends BaseService implements IPageService {
	/**
	 * Context used by showMsg for toasts. It is filled from the Context held by the CarService_
	 * subclass in its init_.
	 */
	@RootContext
	Context context;

	/**
	 * 根据车辆id获取详情
	 * 
	 * @param carid
	 *            String
	 * @param url
	 *            String
	 * @return CarDetail
	 */
	public CarDetail carDetails(String carid, String url) {
		CarDetail carDetail = null;
		String result = HttpUtils.doGet(url, carid);
		String state = FromJsonUtils.checkState(result);
		if (state.equals("2")) {
			ResponseResult<CarDetail> common = new FromJsonUtils<CarDetail>(CarDetail.class, result).fromJson();
			carDetail = common.getData();
		} else {
			// On any status other than "2", the status text itself is shown to the user and
			// carDetail stays null.
			showMsg(state);
		}
		return carDetail;
	}

	/**
	 * Package-private so that CarService_ can override it and post the toast to the main looper,
	 * which lets it be called from any thread.
	 */
	@UiThread
	void showMsg(String msg) {
		T.show(context, msg, 3);
	}

	/**
	 * 发布车辆
	 * 
	 * @param carinfo
	 *            CarInfo
	 * @param url
	 *            String
	 * @return 返回状态
	 */
	public String pubCar(CarInfo carinfo, String url) {
		Map<String, Object> params = ConvertUtil.getMap(carinfo);
		// Unlike the fetching methods, pubCar and addCar only return the status string and show no
		// toast.
		String state = FromJsonUtils.checkState(HttpUtils.doPost(url, params));
		return state;
	}

	/** 获取车辆列表 */
	@SuppressWarnings("unchecked")
	@Override
	public <V> List<V> getCarList(CarListPage carListPage, String url) {
		List<CarEntity> list = null;
		Map<String, Object> params = ConvertUtil.getMap(carListPage);
		String result = HttpUtils.doPost(url, params);
		String state = FromJsonUtils.checkState(result);
		if (state.equals("2")) {
			ResponseResult<ResponseCar> common = new FromJsonUtils<ResponseCar>(ResponseCar.class, result).fromJson();
			list = common.getData().getListData();
		} else {
			showMsg(state);
		}
		// Unchecked cast: the list really holds CarEntity, so the caller's V must be CarEntity or
		// a supertype, or reading elements throws ClassCastException. On failure, null is
		// returned.
		return (List<V>) list;
	}

	/** 货源列表 用来覆盖抽象函数 */
	@Override
	public <V> List<V> getGoodsList(GoodsListPage t, String url) {
		// Present only to satisfy IPageService; it returns null for every input, as do
		// getBillList, getMessageList and getBiddingGoodsList.
		return null;
	}

	/**
	 * 获取我发布的车辆列表
	 * 
	 * @param truckEnumPage
	 *            TruckEnumPage
	 * @param url
	 *            String
	 * @return List<CarEntity>
	 */
	public List<CarEntity> getMyPubCar(TruckEnumPage truckEnumPage, String url) {
		List<CarEntity> list = null;
		Map<String, Object> params = ConvertUtil.getMap(truckEnumPage);
		String result = HttpUtils.doPost(url, params);
		String state = FromJsonUtils.checkState(result);
		if (state.equals("2")) {
			ResponseResult<ResponseCar> common = new FromJsonUtils<ResponseCar>(ResponseCar.class, result).fromJson();
			list = common.getData().getListData();
		} else {
			showMsg(state);
		}
		return list;
	}

	/**
	 * getMyPubCar and getMyCarLIst follow the same path as getCarList and parse the same
	 * ResponseCar shape; they differ only in the page object sent.
	 */
	public List<CarEntity> getMyCarLIst(BasePage basePage, String url) {
		List<CarEntity> list = null;
		Map<String, Object> params = ConvertUtil.getMap(basePage);
		String result = HttpUtils.doPost(url, params);
		String state = FromJsonUtils.checkState(result);
		if (state.equals("2")) {
			ResponseResult<ResponseCar> common = new FromJsonUtils<ResponseCar>(ResponseCar.class, result).fromJson();
			list = common.getData().getListData();
		} else {
			showMsg(state);
		}
		return list;
	}

	/** 用来覆盖的函数 */
	@Override
	public <V> List<V> getBillList(BasePage basePage, String url) {
		return null;
	}

	/** 用来覆盖的函数 */
	@Override
	public <V> List<V> getMessageList(MessagePage messagePage, String url) {
		return null;
	}

	/**
	 * 添加车辆
	 * 
	 * @param carEntity
	 *            CarEntity
	 * @param url
	 *            String
	 * @return 返回状态
	 */
	public String addCar(CarEntity carEntity, String url) {
		Map<String, Object> params = ConvertUtil.getMap(carEntity);
		String result = HttpUtils.doPost(url, params);
		String state = FromJsonUtils.checkState(result);
		return state;
	}

	/**
	 * Returns nothing. The outcome reaches the user only as a toast, either the server's status
	 * text or a fixed delete-success message.
	 */
	public void deleteCar(String carId, String url) {
		String result = HttpUtils.doGet(url, carId);
		String state = FromJsonUtils.checkState(result);
		if (!state.equals("2")) {
			showMsg(state);
		} else {
			showMsg("删除成功");
		}
	}

	@Override
	public <V> List<V> getBiddingGoodsList(GoodsListPage goodsListPage, String url) {
		return null;
	}
}
