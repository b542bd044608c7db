/*
 * Subclass of BaseResponse that holds an Android Context. Instances come only from getInstance_,
 * because the constructor is private. rebind swaps the context and runs init_ again, which does
 * nothing.
 */
package com.dh.wlzn.mellavik.entity.response;

import android.content.Context;

public final class BaseResponse_
        extends BaseResponse {
    private Context context_;

    private BaseResponse_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Builds a new object on every call; nothing is cached or shared.
     */
    public static BaseResponse_ getInstance_(Context context) {
        return new BaseResponse_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
    }
}
