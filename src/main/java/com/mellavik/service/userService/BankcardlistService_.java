/*
 * Each call to getInstance_ creates a new instance that keeps the Context in context_. rebind
 * replaces it and reruns init_, which has no body.
 */
package com.mellavik.service.userService;

import android.content.Context;

public final class BankcardlistService_
    extends BankcardlistService
{

    private Context context_;

    private BankcardlistService_(Context context) {
        context_ = context;
        init_();
    }

    public static BankcardlistService_ getInstance_(Context context) {
        return new BankcardlistService_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
