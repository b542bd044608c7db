package com.mellavik.service.commonService;

import com.mellavik.common.utils.FromJsonUtils;
import com.mellavik.common.utils.HttpUtils_2;
import com.mellavik.common.utils.ParseJson;
import com.mellavik.entity.aera.AeraEntity;
import com.mellavik.entity.aera.ResponseAeraEntity;

import java.util.List;

import org.androidannotations.annotations.EBean;

@EBean
public class AeraService {

    public void queryAera(String url) {
        String json = HttpUtils_2.doGet(url);
        String state = FromJsonUtils.checkState(json);
        if (state.equals("2")) {
            ResponseCarTypeSize typeSize = (ResponseCarTypeSize) ParseJson.parseJson(json, ResponseCarTypeSize.class);
        }
    }

    public String aeraName() {
        String name = "";
        return name;
    }

    /**
     * Returns the Data list only when the response state is "2". Any other state yields null, so
     * callers must check for null before using the result.
     */
    public List<AeraEntity> getAeraList(String url) {
        List<AeraEntity> list =null;
        String json = HttpUtils_2.doGet(url);
        String state = FromJsonUtils.checkState(json);
        if (state.equals("2")) {
            ResponseAeraEntity responseAeraEntity = (ResponseAeraEntity) ParseJson.parseJson(json, ResponseAeraEntity.class);
            list =responseAeraEntity.Data;
        }
        return list;
    }
}
