/*
 * Subclass of WithdrawalsService holding a Context. getInstance_ creates a new instance each call,
 * and rebind replaces the Context while init_ does nothing.
 */
package com.mellavik.service.userService;

import android.content.Context;

public final class WithdrawalsService_
    extends WithdrawalsService
{


    private Context context_;

    private WithdrawalsService_(Context context) {
        context_ = context;
        init_();
    }

    public static WithdrawalsService_ getInstance_(Context context) {
        return new WithdrawalsService_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
