/*
 * Fetches the ChildAccountInfo entries for an id with a GET, then runs checkState on the reply. On
 * "2" it parses the reply with ParseJson into Responsecaruser.
 */
package com.dh.wlzn.mellavik.service.carService;

import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.common.utils.ParseJson;
import com.dh.wlzn.mellavik.entity.user.child.ChildAccountInfo;
import com.dh.wlzn.mellavik.entity.user.child.Responsecaruser;

import java.util.List;

import org.androidannotations.annotations.EBean;

@EBean
public class GetcarUser {

    public List<ChildAccountInfo> getcarUser(String id,String url) {
        String resultDatas=HttpUtils.doGet(url, id);
        String result= FromJsonUtils.checkState(resultDatas);
        if (result.equals("2")) {
            Responsecaruser responsecaruser = ParseJson.parseJson(resultDatas, Responsecaruser.class);
            // The public ListData field is read directly, not through a getData wrapper as in the
            // FromJsonUtils-based services.
            return responsecaruser.ListData;
        }
        else {
            // Any other result returns null and shows nothing, so the caller must handle null.
            return null;
        }
    }
}
