/*
 * Provides address add, delete and list calls plus a pre-order call, as an AndroidAnnotations bean
 * whose Context is injected for showToast. Add and delete post a mapped object and return the
 * state code. getPreOrder and getaddressList decode the payload only when the state is "2" and
 * return null otherwise. Only getPreOrder reports a non-"2" state through showToast, which
 * Sfservice_ runs on the UI thread.
 */
package com.dh.wlzn.mellavik.service.pay;

import android.content.Context;

import com.dh.wlzn.mellavik.common.utils.ConvertUtil;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.user.sf.Deladdress;
import com.dh.wlzn.mellavik.entity.user.sf.PreOrderresponse;
import com.dh.wlzn.mellavik.entity.user.sf.Sfadd;
import com.dh.wlzn.mellavik.entity.user.sf.SfaddressPage;
import com.dh.wlzn.mellavik.entity.user.sf.Sfaddressresponse;
import com.dh.wlzn.mellavik.entity.user.sf.SftPayPreOrder;

import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class Sfservice {
    /**
     * Sfservice_.init_ sets this from the Context given to getInstance_ or rebind.
     */
    @RootContext
    Context context;

    public String Addaddress(Sfadd add, String url) {
        String result = HttpUtils.doPost(url, ConvertUtil.getMap(add));
        return FromJsonUtils.checkState(result);
    }

    /**
     * 顺丰删除地址接口
     *
     * @param del
     * @param url
     * @return
     */
    public String Deleteaddress(Deladdress del, String url) {
        String result = HttpUtils.doPost(url, ConvertUtil.getMap(del));
        return FromJsonUtils.checkState(result);
    }

    /**
     * 顺丰下单返回结果
     *
     * @param order
     * @param url
     * @return
     */
    public PreOrderresponse getPreOrder(SftPayPreOrder order, String url) {
        PreOrderresponse response = null;
        String result = HttpUtils.doPost(url, ConvertUtil.getMap(order));
        String state = FromJsonUtils.checkState(result);
        if (state.equals("2")) {
            FromJsonUtils bizJson = new FromJsonUtils(
                    PreOrderresponse.class, result);
            response = (PreOrderresponse) bizJson.fromJson().getData();
        } else {
            showToast(state);
        }
        return response;
    }

    /**
     * 顺丰获取地址列表
     *
     * @param page
     * @param url
     * @return
     */
    public <V> List<V> getaddressList(SfaddressPage page, String url) {
        List<V> list = null;
        // Unlike the other calls, this sends the page as a string map on a GET request.
        String result = HttpUtils.doGet(url, ConvertUtil.getStringMap(page));
        String state = FromJsonUtils.checkState(result);
        if (state.equals("2")) {
            FromJsonUtils bizJson = new FromJsonUtils(
                    Sfaddressresponse.class, result);
            Sfaddressresponse response = (Sfaddressresponse) bizJson.fromJson().getData();
            list = (List<V>) response.ListData;
        }
        return list;

    }

    /**
     * Passes 2 to T.show, where InsuranceService passes 3.
     */
    @UiThread
    void showToast(String str) {
        T.show(context, str, 2);
    }
}
