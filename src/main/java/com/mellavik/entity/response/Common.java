/*
 * Response wrapper whose Data payload is a plain String; @EBean lets AndroidAnnotations create and
 * inject it.
 */
package com.mellavik.entity.response;

import org.androidannotations.annotations.EBean;

/**
 * 返回数据包装类
 */
@EBean
public class Common extends BaseResponse {

    private String Data;

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        this.Data = data;
    }

}
