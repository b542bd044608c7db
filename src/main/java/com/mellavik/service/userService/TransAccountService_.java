/*
 * Subclass of TransAccountService built around a Context. Each getInstance_ call makes a new
 * instance, and rebind replaces the stored Context, though init_ has an empty body.
 */
package com.mellavik.service.userService;

import android.content.Context;

public final class TransAccountService_
    extends TransAccountService
{


    private Context context_;

    private TransAccountService_(Context context) {
        context_ = context;
        init_();
    }

    public static TransAccountService_ getInstance_(Context context) {
        return new TransAccountService_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
