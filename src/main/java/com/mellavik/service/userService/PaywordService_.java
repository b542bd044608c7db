/*
 * Each getInstance_ call returns a new instance holding the Context. rebind swaps it in and reruns
 * the empty init_.
 */
package com.mellavik.service.userService;

import android.content.Context;

public final class PaywordService_
    extends PaywordService
{

    private Context context_;

    private PaywordService_(Context context) {
        context_ = context;
        init_();
    }

    public static PaywordService_ getInstance_(Context context) {
        return new PaywordService_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
