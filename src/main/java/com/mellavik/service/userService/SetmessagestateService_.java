/*
 * Subclass of SetmessagestateService built around a Context. Each getInstance_ call makes a new
 * instance, and rebind replaces the stored Context, though init_ has an empty body.
 */
package com.mellavik.service.userService;

import android.content.Context;

public final class SetmessagestateService_
    extends SetmessagestateService
{


    private Context context_;

    private SetmessagestateService_(Context context) {
        context_ = context;
        init_();
    }

    public static SetmessagestateService_ getInstance_(Context context) {
        return new SetmessagestateService_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
