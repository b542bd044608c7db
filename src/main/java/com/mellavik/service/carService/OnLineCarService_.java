/*
 * Subclass that getInstance_ creates anew on each call, storing the passed Context. rebind sets a
 * new Context and calls the empty init_ again.
 */
package com.mellavik.service.carService;

import android.content.Context;

public final class OnLineCarService_
    extends OnLineCarService
{

    private Context context_;

    private OnLineCarService_(Context context) {
        context_ = context;
        init_();
    }

    public static OnLineCarService_ getInstance_(Context context) {
        return new OnLineCarService_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
