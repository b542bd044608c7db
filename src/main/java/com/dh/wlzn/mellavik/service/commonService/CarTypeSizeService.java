/*
 * Loads the list of car types and sizes from a GET endpoint. getCarTypeSize parses the reply only
 * when its state is "2" and returns that list. Any other state goes to showMsg, which shows the
 * state string through T using the injected root Context, and the method then returns null.
 */
package com.dh.wlzn.mellavik.service.commonService;

import android.content.Context;

import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.common.utils.ParseJson;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.car.CarType;

import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class CarTypeSizeService {

    @RootContext
    Context context;

    public List<CarType> getCarTypeSize(String url){
        List<CarType> list = null;
        String json = HttpUtils.doGet(url);
        String state = FromJsonUtils.checkState(json);
        if (state.equals("2")) {
            ResponseCarTypeSize typeSize = (ResponseCarTypeSize) ParseJson.parseJson(json, ResponseCarTypeSize.class);
            list = typeSize.getData();
        } else {
            showMsg(state);
        }
        return  list;
    }

    @UiThread
    void showMsg(String msg) {
        T.show(context, msg, 3);
    }
}
