/*
 * Subclass of BaseResponse bound to an Android Context: getInstance_ builds a new instance on
 * every call, and rebind swaps the stored Context, then reruns init_, whose body is empty.
 */
package com.mellavik.entity.response;

import android.content.Context;

public final class BaseResponse_
        extends BaseResponse {


    private Context context_;

    private BaseResponse_(Context context) {
        context_ = context;
        init_();
    }

    public static BaseResponse_ getInstance_(Context context) {
        return new BaseResponse_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
