package com.dh.wlzn.mellavik.common.utils;

import com.dh.wlzn.mellavik.activity.App;

import org.androidannotations.annotations.EBean;

@EBean
public class HttpUtils {

    /** The session cookie stored by HttpUtils_2.setCookie ("" before any login). */
    public static String getCookie() {
        return (String) SPUtils.get(App.getContext(), "Cookie", "");
    }
}
