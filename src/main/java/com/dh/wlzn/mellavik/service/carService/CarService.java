/*
 * Car requests to the server: adding, publishing, viewing, deleting and listing vehicles. Each
 * method sends a request through HttpUtils and runs the reply through FromJsonUtils.checkState.
 * Only when that gives "2" does it parse the reply into a typed response and take its data. On
 * other results, the list and detail methods pass the check result to showToast, which runs on the
 * UI thread, and return null. The add and publish methods instead return the check result. Of the
 * IPageService methods, only getCarList does work; the other four return null.
 */
package com.dh.wlzn.mellavik.service.carService;

import android.content.Context;

import com.dh.wlzn.mellavik.common.utils.ConvertUtil;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.car.AddCar;
import com.dh.wlzn.mellavik.entity.car.CarDetail;
import com.dh.wlzn.mellavik.entity.car.CarEntity;
import com.dh.wlzn.mellavik.entity.car.CarInfo;
import com.dh.wlzn.mellavik.entity.car.CarListPage;
import com.dh.wlzn.mellavik.entity.car.TruckEnumPage;
import com.dh.wlzn.mellavik.entity.goods.GoodsListPage;
import com.dh.wlzn.mellavik.entity.page.BasePage;
import com.dh.wlzn.mellavik.entity.page.child.ChildcarlistPage;
import com.dh.wlzn.mellavik.entity.response.car.ResponseCar;
import com.dh.wlzn.mellavik.entity.user.MessagePage;
import com.dh.wlzn.mellavik.service.BaseService;

import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

/**
 * 车辆的相关业务
 * 处理增、删、查、 发布车源 等
 */
@EBean
public class CarService extends BaseService implements IPageService {

    /**
     * Set by init_ in CarService_ and read only by showToast.
     */
    @RootContext
    Context context;

    @UiThread
    void showToast(String result) {
        T.show(context, result, 3);
    }

    /**
     * 添加车辆
     */
    public String addCar(AddCar addCar, String url) {
        // The check result is returned as is, so success shows up as "2" and the caller decides
        // what to display.
        String result = HttpUtils.doPost(url, ConvertUtil.getMap(addCar));
        return FromJsonUtils.checkState(result);
    }

    /**
     * 获取车辆详情
     *
     * @param id 车辆id
     */
    public CarDetail carDetails(String id, String url) {
        CarDetail carDetail = null;
        String result = HttpUtils.doGet(url, id);
        String res = FromJsonUtils.checkState(result);
        // A failed check leaves carDetail null after the toast, so callers must test for null.
        if (res.equals("2")) {
            FromJsonUtils<CarDetail> json = new FromJsonUtils<>(CarDetail.class, result);
            carDetail = json.fromJson().getData();
        } else {
            showToast(res);
        }
        return carDetail;
    }

    /**
     * 删除车辆
     */
    public void deleteCar(String id, String url) {
        // Nothing is returned. Both outcomes are reported only through showToast, with the fixed
        // text "删除成功" when the result is "2".
        String result = HttpUtils.doGet(url, id);
        String res = FromJsonUtils.checkState(result);
        if (!res.equals("2")) {
            showToast(res);
        } else {
            showToast("删除成功");
        }
    }

    @Override
    public <V> List<V> getCarList(CarListPage page, String url) {
        List<V> carList = null;
        String result = HttpUtils.doPost(url, ConvertUtil.getMap(page));
        String res = FromJsonUtils.checkState(result);
        if (res.equals("2")) {
            FromJsonUtils<ResponseCar> json = new FromJsonUtils<ResponseCar>(ResponseCar.class, result);
            ResponseCar rCar = json.fromJson().getData();

            // The cast is unchecked, so the caller chooses V. It is not checked against the
            // elements of getListData until they are read.
            carList = (List<V>) rCar.getListData();

        } else {
            showToast(res);
        }
        return carList;
    }

    /**
     * 获取当前用户 发布车源
     */
    public List<CarEntity> getMyCarLIst(ChildcarlistPage carListPage, String url) {

        // Same flow as getMyPubCar, but the request fields come from a ChildcarlistPage.
        List<CarEntity> myGoodsList = null;
        String result = HttpUtils.doPost(url, ConvertUtil.getMap(carListPage));
        String res = FromJsonUtils.checkState(result);
        if (res.equals("2")) {
            FromJsonUtils<ResponseCar> json = new FromJsonUtils<>(ResponseCar.class, result);
            ResponseCar rCar = json.fromJson().getData();

            myGoodsList = rCar.getListData();

        } else {
            showToast(res);
        }
        return myGoodsList;
    }

    /**
     * 获取发布的车源数据
     */
    public List<CarEntity> getMyPubCar(TruckEnumPage truckEnumPage, String url) {
        // The result is typed as List<CarEntity>, so no cast is needed here, unlike getCarList and
        // getCarLists.
        List<CarEntity> carList = null;
        String result = HttpUtils.doPost(url, ConvertUtil.getMap(truckEnumPage));
        String res = FromJsonUtils.checkState(result);
        if (res.equals("2")) {
            FromJsonUtils<ResponseCar> json = new FromJsonUtils<ResponseCar>(ResponseCar.class, result);
            ResponseCar rCar = json.fromJson().getData();

            carList = rCar.getListData();

        } else {
            showToast(res);
        }
        return carList;
    }

    /**
     * 车源发布
     */
    public String pubCar(CarInfo carPub, String url) {

        // Returns the raw check result, so a successful publish reaches the caller as "2".
        String result = HttpUtils.doPost(url, ConvertUtil.getMap(carPub));
        return FromJsonUtils.checkState(result);
    }

    /**
     * 获取车辆列表
     */
    public <V> List<V> getCarLists(BasePage carListPage, String url) {
        // Accepts any BasePage subtype; the posted fields are those of the page object passed in.
        // The result is cast to the caller's V, as in getCarList.
        List<V> carLists = null;
        String result = HttpUtils.doPost(url, ConvertUtil.getMap(carListPage));
        String res = FromJsonUtils.checkState(result);
        if (res.equals("2")) {
            FromJsonUtils<ResponseCar> json = new FromJsonUtils<ResponseCar>(ResponseCar.class, result);
            ResponseCar rCar = json.fromJson().getData();

            carLists = (List<V>) rCar.getListData();

        } else {
            showToast(res);
        }
        return carLists;
    }

    //接口封装 暂不实现功能
    @Override
    public <V> List<V> getMessageList(MessagePage messagePage, String url) {
        // Returns null rather than an empty list, so callers must guard against null.
        return null;
    }

    /**
     * The bill, goods and bidding-goods list methods below likewise return null for any input,
     * without sending a request.
     */
    @Override
    public <V> List<V> getBillList(BasePage billListPage, String url) {
        return null;
    }

    @Override
    public <V> List<V> getGoodsList(GoodsListPage goodsListPage, String url) {
        return null;
    }

    @Override
    public <V> List<V> getBiddingGoodsList(GoodsListPage goodsListPage, String url) {
        return null;
    }


}
