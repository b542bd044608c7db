/*
 * Requests verification codes and related data from the server. Each method sends a request
 * through HttpUtils and passes the raw reply to FromJsonUtils.checkState. The plain String methods
 * return that status directly. getRandNumABc and the two getchildVerification methods parse the
 * body only when the status equals "2". The injected context is read only by showToast, which
 * getRandNumABc calls with the status text on any other status.
 */
package com.dh.wlzn.mellavik.service.commonService;

import android.content.Context;

import com.dh.wlzn.mellavik.common.utils.ConvertUtil;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.common.utils.ResponseResult;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.user.code.RandNumABc;
import com.dh.wlzn.mellavik.entity.user.code.VerifyCode;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

/**
 * 验证码Service
 */
@EBean
public class VerificationService {

    /**
     * Injected root context, read only by showToast and set by the subclass.
     */
    @RootContext
    Context context;

    /**
     * 获取验证码
     */
    public String getVerification(String phone, String urlUtils) {
        // Posts the form-style body "Phone=<phone>" and returns the status taken from the reply by
        // checkState, not the reply body.
        return FromJsonUtils.checkState(HttpUtils.doPost(urlUtils,
                "Phone=" + phone));
    }

    /**
     * 获取验证码
     */
    public String getVerification(VerifyCode code, String url) {
        // The VerifyCode fields are flattened into a parameter map by ConvertUtil.getMap and
        // posted as the request.
        return FromJsonUtils.checkState(HttpUtils.doPost(url, ConvertUtil.getMap(code)));
    }

    public RandNumABc getRandNumABc(String url) {
        RandNumABc randNumABc = null;
        String strResult = HttpUtils.doGet(url);

        String status = FromJsonUtils.checkState(strResult);
        // Only on status "2" is the reply parsed into a RandNumABc; any other status is shown as a
        // toast and null is returned.
        if (status.equals("2")) {
            FromJsonUtils<RandNumABc> json = new FromJsonUtils<>(
                    RandNumABc.class, strResult);
            ResponseResult<RandNumABc> result = json.fromJson();
            randNumABc = result.getData();
        } else {
            showToast(status);
        }
        return randNumABc;
    }

    /**
     * 注册时获取验证码
     */
    public String getRegVerification(String phone, String urlUtils) {
        return FromJsonUtils.checkState(HttpUtils.doPost(urlUtils,
                "Phone=" + phone));
    }

    /**
     * 验证check
     */
    public String checkVCode(String phone, String vCode, String urlUtils) {
        // Builds the body by hand: for example, vCode "abc" and phone "p1" give
        // "code=abc&phone=p1". Values are concatenated as given.
        String tempPhone = "code=" + vCode + "&phone=" + phone;
        return FromJsonUtils.checkState(HttpUtils.doPost(urlUtils, tempPhone));
    }

    /**
     * 统一接口获取验证码
     * @param phone
     * @param urlUtils
     * @return
     */
    public ResponseResult<String> getchildVerification(String phone,String urlUtils) {
        String strResult = HttpUtils.doPost(urlUtils, "Phone=" + phone);
        String status = FromJsonUtils.checkState(strResult);
        // Unlike getRandNumABc, a status other than "2" returns null with no toast, so the caller
        // never sees the status text.
        if (status.equals("2")) {
            FromJsonUtils<String> json = new FromJsonUtils<String>(String.class,strResult);
            // Returns the whole ResponseResult wrapper rather than only its data string.
            return  json.fromJson();
        }
        return  null;
    }

    /**
     * 统一接口获取验证码 传VerifyCode模型
     * @param verifyCode
     * @param urlUtils
     * @return
     */
    public ResponseResult<String> getchildVerificationnew(VerifyCode verifyCode,String urlUtils) {

        String strResult = HttpUtils.doPost(urlUtils, ConvertUtil.getMap(verifyCode));
        String status = FromJsonUtils.checkState(strResult);
        // Same flow as getchildVerification, but the request parameters come from the VerifyCode
        // map instead of a hand-built body.
        if (status.equals("2")) {
            FromJsonUtils<String> json = new FromJsonUtils<String>(String.class,strResult);
            return  json.fromJson();
        }
        return  null;
    }

    @UiThread
    void showToast(String text) {
        T.show(context, text, 2);
    }
}
