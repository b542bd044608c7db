/*
 * Subclass that callers obtain through getInstance_, which builds a new object on each call and
 * keeps the given Context. rebind swaps that Context and reruns init_, which here is empty.
 */
package com.mellavik.service;

import android.content.Context;

public final class UploadPicService_
    extends UploadPicService
{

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
