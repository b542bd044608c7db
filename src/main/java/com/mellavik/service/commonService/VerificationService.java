/*
 * Posts verification requests as form-style bodies and returns the server's reply. The two
 * code-request methods return the raw JSON unchanged. checkVCode returns only the state that
 * FromJsonUtils extracts, so the caller decides what that state means.
 */
package com.mellavik.service.commonService;

import com.mellavik.common.utils.FromJsonUtils;
import com.mellavik.common.utils.HttpUtils;

import org.androidannotations.annotations.EBean;

@EBean
public class VerificationService {

    public String getVerification(String phone, String url) {
        String paramBody = "Phone=" + phone;
        String json = HttpUtils.doPost(url, paramBody);
        return json;
    }

    public String getRegVerification(String phone, String url) {
        String paramBody = "Phone=" + phone;
        String json = HttpUtils.doPost(url, paramBody);
        return json;
    }

    public String checkVCode(String code, String url){
        String paramBody = "code=" + code;
        String json = HttpUtils.doPost(url,paramBody);
        String state = FromJsonUtils.checkState(json);
        return state;
    }
}
