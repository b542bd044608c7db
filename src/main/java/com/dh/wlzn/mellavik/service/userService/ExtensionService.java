/*
 * Fetches data statistics and a paged list of Extension records from the server. Both methods test
 * the response with checkState and parse the JSON with ParseJson when the state is "2". Otherwise
 * they toast the state text through showMessage and return null.
 */
package com.dh.wlzn.mellavik.service.userService;

import android.content.Context;

import com.dh.wlzn.mellavik.common.utils.ConvertUtil;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.common.utils.ParseJson;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.page.BasePage;
import com.dh.wlzn.mellavik.entity.user.DataStatistics;
import com.dh.wlzn.mellavik.entity.user.Extension;
import com.dh.wlzn.mellavik.entity.user.ExtensionData;
import com.dh.wlzn.mellavik.entity.user.StatisticsResponse;

import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class ExtensionService {

    @RootContext
    Context context;

    /**
     * Toasts with the injected context. ExtensionService_ reposts this call to the UI thread, so
     * the network methods may call it from a worker thread.
     */
    @UiThread
    void showMessage(String message) {
        T.show(context, message, 2);

    }

    public List<DataStatistics> getDataStatistics(String url) {
        List<DataStatistics> statistics = null;
        String result = HttpUtils.doGet(url);
        String msg = FromJsonUtils.checkState(result);

        if (msg.equals("2")) {
            StatisticsResponse statisticsResponse = (StatisticsResponse) ParseJson.parseJson(result, StatisticsResponse.class);
            statistics = statisticsResponse.Data;
            // On success with a null or empty Data list, a no-data toast is shown, but that list
            // is still returned as it is.
            if (statisticsResponse.Data == null || statisticsResponse.Data.size() == 0)
                showMessage("没有数据");
        } else
            showMessage(msg);


        return statistics;
    }

    public List<Extension> getExtensionList(Context activity,
                                            BasePage page, String url) {
        List<Extension> exstensionlist = null;
        String result;

        // Page fields become the POST parameters.
        Map<String, Object> params = ConvertUtil.getMap(page);

        result = HttpUtils.doPost(url, params);

        String msg = FromJsonUtils.checkState(result);
        if (msg.equals("2")) {

            ExtensionData extensionData = (ExtensionData) ParseJson.parseJson(result,
                    ExtensionData.class);
            // Stays null unless the state is "2".
            exstensionlist = extensionData.Data;

        } else {

            showMessage(msg);
        }

        return exstensionlist;

    }

}
