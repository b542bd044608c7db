/*
 * Creates UploadPicService instances through getInstance_ and keeps the given Context in context_.
 * Because init_ is empty, rebind only swaps that stored Context.
 */
package com.dh.wlzn.mellavik.service;

import android.content.Context;

public final class UploadPicService_
        extends UploadPicService {

    private Context context_;

    private UploadPicService_(Context context) {
        context_ = context;
        init_();
    }

    public static UploadPicService_ getInstance_(Context context) {
        return new UploadPicService_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
