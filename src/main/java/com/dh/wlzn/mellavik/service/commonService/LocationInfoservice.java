/*
 * Posts the query's fields to the given URL and parses the Data array of a state "2" reply into
 * LocationInfos. Every other outcome yields a fresh empty list, so callers can iterate without a
 * null check.
 */
package com.dh.wlzn.mellavik.service.commonService;

import com.dh.wlzn.mellavik.common.utils.ConvertUtil;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.common.utils.ParseJson;
import com.dh.wlzn.mellavik.entity.common.LocationInfos;
import com.dh.wlzn.mellavik.entity.common.Locationres;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

/**
 * A truck's reported positions. The list is empty when the reply is not a success.
 */
@EBean
public class LocationInfoservice {

    static class ResponseLocationInfos {
        List<LocationInfos> Data;
    }

    public List<LocationInfos> getLocationInfoList(Locationres locationres, String url) {
        // The query object is turned into a parameter map, carrying userId, and sent as a POST
        // form.
        String json = HttpUtils.doPost(url, ConvertUtil.getMap(locationres));
        if (FromJsonUtils.checkState(json).equals("2")) {
            ResponseLocationInfos response = ParseJson.parseJson(json, ResponseLocationInfos.class);
            // A success reply with no Data falls through to the empty list.
            if (response.Data != null) {
                return response.Data;
            }
        }
        return new ArrayList<LocationInfos>();
    }
}
