/*
 * Loads child-account data from the server: a paged list, or one account looked up by user id,
 * child id or phone. Each method fetches JSON and uses checkState to test for state "2". On
 * success it parses the data with FromJsonUtils; otherwise it shows the state text as a toast
 * through showMessage and returns null.
 */
package com.dh.wlzn.mellavik.service.userService;

import android.content.Context;

import com.dh.wlzn.mellavik.common.utils.ConvertUtil;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.user.child.ChildAccountInfo;
import com.dh.wlzn.mellavik.entity.user.child.ChildNewpage;
import com.dh.wlzn.mellavik.entity.user.child.ResponseChildInfo;

import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class ChildAccountservice {

    @RootContext
    Context context;

    /**
     * Toasts through T.show with the injected context. ChildAccountservice_ reposts this call to
     * the UI thread, so the network methods may call it from a worker thread.
     */
    @UiThread
    void showMessage(String message) {
        T.show(context, message, 2);

    }

    public List<ChildAccountInfo> getChildList(ChildNewpage childNewpage,
                                               String url) {
        List<ChildAccountInfo> ChildList = null;
        // The page object's fields become the POST parameters.
        Map<String, Object> params = ConvertUtil.getMap(childNewpage);
        String result = HttpUtils.doPost(url, params);
        FromJsonUtils fromJsonUtils;
        String msg = FromJsonUtils.checkState(result);
        if (msg.equals("2")) {

            fromJsonUtils = new FromJsonUtils(ResponseChildInfo.class, result);
            ResponseChildInfo responseChildInfo = (ResponseChildInfo) fromJsonUtils
                    .fromJson().getData();
            // The list comes from the response's ListData field and stays null on any other state.
            ChildList = responseChildInfo.ListData;

        } else {
            showMessage(msg);

        }

        return ChildList;

    }

    public ChildAccountInfo getUserbyid(int intFlag, String id, String url) {
        ChildAccountInfo childAccountInfo = null;
        String result = "";
        // intFlag picks the query key. A value of 1 sends ?childId=id, and any other value, for
        // example 0, sends ?userId=id.
        if (intFlag != 1)
            result = HttpUtils.doGet(url, "?userId=" + id);

        else
            result = HttpUtils.doGet(url, "?childId=" + id);
        String msg = FromJsonUtils.checkState(result);
        if (msg.equals("2")) {

            FromJsonUtils fromJsonUtils = new FromJsonUtils(
                    ChildAccountInfo.class, result);
            childAccountInfo = (ChildAccountInfo) fromJsonUtils.fromJson()
                    .getData();

        } else {
            showMessage(msg);
        }

        return childAccountInfo;

    }

    public ChildAccountInfo getUserbyphone(String phone, String url) {
        ChildAccountInfo childAccountInfo = null;

        // Same flow as getUserbyid, keyed by ?phone= instead.
        String result = HttpUtils.doGet(url, "?phone=" + phone);

        String msg = FromJsonUtils.checkState(result);
        if (msg.equals("2")) {

            FromJsonUtils fromJsonUtils = new FromJsonUtils(
                    ChildAccountInfo.class, result);
            childAccountInfo = (ChildAccountInfo) fromJsonUtils.fromJson()
                    .getData();

        } else {

            showMessage(msg);
        }

        return childAccountInfo;

    }

}
