/*
 * Posts an already-built data string to a URL and returns the FromJsonUtils.checkState result of
 * the reply unchanged.
 */
package com.dh.wlzn.mellavik.service;

import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;

import org.androidannotations.annotations.EBean;

@EBean
public class UploadPicService {

    public String uploadPic(String data, String url) {

        String result = HttpUtils.doPost(url, data);
        return FromJsonUtils.checkState(result);
    }
}
