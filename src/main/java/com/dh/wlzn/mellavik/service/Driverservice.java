/*
 * Driver requests to the server: adding a driver, a GET call keyed by an id, and fetching the
 * current user's driver list. Each call sends its request through HttpUtils and passes the reply
 * to FromJsonUtils.checkState. The list call parses the full reply only when that check gives "2";
 * otherwise it hands the check result to showToast, which runs on the UI thread with the injected
 * context.
 */
package com.dh.wlzn.mellavik.service;

import android.content.Context;

import com.dh.wlzn.mellavik.common.utils.ConvertUtil;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.driver.AddDriver;
import com.dh.wlzn.mellavik.entity.driver.DriverPage;
import com.dh.wlzn.mellavik.entity.driver.Mydriver;
import com.dh.wlzn.mellavik.entity.driver.ResponseDriver;

import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

/**
 * 司机相关的业务处理类
 */
@EBean
public class Driverservice {

    /**
     * The Driverservice_ subclass assigns this field in its init_, so it is only set on instances
     * built there.
     */
    @RootContext
    Context context;

    @UiThread
    void showToast(String result) {
        T.show(context, result, 3);
    }

    /**
     * 添加司机
     */
    public String addDriver(AddDriver addDriver, String url) {

        // ConvertUtil.getMap supplies the request parameters from the AddDriver object. The check
        // result is returned unchanged, so success reaches the caller as "2".
        String result = HttpUtils.doPost(url, ConvertUtil.getMap(addDriver));
        return FromJsonUtils.checkState(result);
    }

    public String deleteCar(String id,String url) {

        // Like addDriver, except the id goes through doGet and no body object is converted.
        String result = HttpUtils.doGet(url,id);
        return FromJsonUtils.checkState(result);
    }

    /**
     * 获取当前用户下的司机
     */
    public List<Mydriver> getMyDriverList(DriverPage page, String url) {
        List<Mydriver> myDriverList = null;
        String result = HttpUtils.doPost(url, ConvertUtil.getMap(page));
        String res = FromJsonUtils.checkState(result);
        // On any result other than "2" the list stays null rather than empty, so callers must test
        // for null.
        if (res.equals("2")) {
            FromJsonUtils<ResponseDriver> json = new FromJsonUtils<>(ResponseDriver.class, result);
            ResponseDriver rDriver = json.fromJson().getData();

            myDriverList = rDriver.getListData();
        } else {
            showToast(res);
        }
        return myDriverList;
    }
}
