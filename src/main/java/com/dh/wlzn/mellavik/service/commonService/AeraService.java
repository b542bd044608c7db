/*
 * Fetches area data over HTTP GET and unwraps the server's JSON envelope. The fetching methods
 * send the request through HttpUtils, read the reply's state with FromJsonUtils.checkState, and
 * parse the body with ParseJson only when that state is "2". For any other state, getAeraList
 * falls back to null and getAeraMsg to an empty string. The class holds no fields, so calls share
 * no state.
 */
package com.dh.wlzn.mellavik.service.commonService;

import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.common.utils.ParseJson;
import com.dh.wlzn.mellavik.entity.aera.AeraEntity;
import com.dh.wlzn.mellavik.entity.aera.ResponseAeraMsg;
import com.dh.wlzn.mellavik.entity.aera.ResponseAeraEntity;

import java.util.List;

import org.androidannotations.annotations.EBean;

@EBean
public class AeraService {

    public void queryAera(String url) {
        String json = HttpUtils.doGet(url);
        String state = FromJsonUtils.checkState(json);
        if (state.equals("2")) {
            ResponseCarTypeSize typeSize = (ResponseCarTypeSize) ParseJson.parseJson(json, ResponseCarTypeSize.class);
        }
    }

    public String aeraName() {
        return "";
    }

    public List<AeraEntity> getAeraList(String url) {
        // Stays null for any state other than "2", so callers get null rather than an empty list
        // when the request is refused.
        List<AeraEntity> list =null;
        String json = HttpUtils.doGet(url);
        String state = FromJsonUtils.checkState(json);
        if (state.equals("2")) {
            ResponseAeraEntity responseAeraEntity = (ResponseAeraEntity) ParseJson.parseJson(json, ResponseAeraEntity.class);
            list =responseAeraEntity.Data;
        }
        return list;
    }

    /**
     * Full name of an area (url ends with its id). Returns "" when the reply is not a success.
     */
    public String getAeraMsg(String url) {
        String json = HttpUtils.doGet(url);
        String state = FromJsonUtils.checkState(json);
        if (state.equals("2")) {
            ResponseAeraMsg responseAeraMsg = (ResponseAeraMsg) ParseJson.parseJson(json, ResponseAeraMsg.class);
            // A "2" reply whose Data is null also ends in the empty-string return below.
            if (responseAeraMsg.Data != null) {
                return responseAeraMsg.Data;
            }
        }
        return "";
    }
}
