/*
 * Turns an advertisement-image endpoint's reply into a list of download URLs. The GET reply is
 * parsed into ResponseImage only when its state is "2"; for any other state the method returns
 * null.
 */
package com.dh.wlzn.mellavik.service.commonService;

import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.common.utils.ParseJson;
import com.dh.wlzn.mellavik.entity.ImageAdvertisement;

import java.util.ArrayList;

import org.androidannotations.annotations.EBean;

@EBean
public class ImageAdvertisementService {

    public ArrayList<String> getImageUrl(String url) {
        ArrayList<String > list = null;
        String json = HttpUtils.doGet(url);
        String state = FromJsonUtils.checkState(json);
        if (state.equals("2")) {
            ResponseImage responseImage = (ResponseImage) ParseJson.parseJson(json, ResponseImage.class);
            // For example, Data holding two ImageAdvertisement entries yields a two-element list
            // of their DownLoadUrl values in the same order.
            list = new ArrayList<>();
            for (ImageAdvertisement image :responseImage.Data){
                list.add(image.DownLoadUrl);
            }
        }
        return list;
    }

}
