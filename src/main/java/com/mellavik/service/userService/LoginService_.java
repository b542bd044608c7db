/*
 * A new instance comes from every getInstance_ call and keeps the Context. rebind swaps it and
 * reruns init_, which is empty.
 */
package com.mellavik.service.userService;

import android.content.Context;

public final class LoginService_
    extends LoginService
{

    private Context context_;

    private LoginService_(Context context) {
        context_ = context;
        init_();
    }

    public static LoginService_ getInstance_(Context context) {
        return new LoginService_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
