/*
 * Each getInstance_ call constructs a separate instance that stores the Context. rebind stores
 * another and calls init_, which has no body.
 */
package com.mellavik.service.userService;

import android.content.Context;

public final class FindPasswordService_
    extends FindPasswordService
{

    private Context context_;

    private FindPasswordService_(Context context) {
        context_ = context;
        init_();
    }

    public static FindPasswordService_ getInstance_(Context context) {
        return new FindPasswordService_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
