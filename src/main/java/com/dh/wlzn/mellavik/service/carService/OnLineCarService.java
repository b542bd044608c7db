/*
 * Fetches an OnLineCarDetail for an integer id by posting a form-style body. It runs checkState on
 * the reply and, on "2", parses the reply with ParseJson and returns its Data field.
 */
package com.dh.wlzn.mellavik.service.carService;

import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.common.utils.ParseJson;
import com.dh.wlzn.mellavik.entity.car.OnLineCarDetail;
import com.dh.wlzn.mellavik.entity.car.ResponseOnlineCarDetail;

import org.androidannotations.annotations.EBean;

@EBean
public class OnLineCarService {
    public OnLineCarDetail getOnLineCarResult(int id,String url) {
        OnLineCarDetail details = null;
        ResponseOnlineCarDetail detailResult = null;
        // The body is built by hand, so id 15 is sent as "id=15".
        String parm = "id=" + id;
        String data = HttpUtils.doPost(url, parm);
        String result = FromJsonUtils.checkState(data);
        if (result.equals("2")) {
            detailResult = ParseJson.parseJson(data, ResponseOnlineCarDetail.class);
            // Data is a public field of ResponseOnlineCarDetail. On any check result other than
            // "2", details stays null and no message is shown.
            details = detailResult.Data;
        }
        return details;

    }
}
