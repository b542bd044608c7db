/*
 * The static factory creates a separate instance per call, holding the Context. rebind swaps it in
 * and calls the empty init_ again.
 */
package com.mellavik.service.userService;

import android.content.Context;

public final class BindbankcardService_
    extends BindbankcardService
{

    private Context context_;

    private BindbankcardService_(Context context) {
        context_ = context;
        init_();
    }

    public static BindbankcardService_ getInstance_(Context context) {
        return new BindbankcardService_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
