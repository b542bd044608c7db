/*
 * getInstance_ builds a new instance each time, storing the Context in context_. rebind replaces
 * it and calls init_, which does nothing.
 */
package com.mellavik.service.userService;

import android.content.Context;

public final class MemberInfoService_
    extends MemberInfoService
{

    private Context context_;

    private MemberInfoService_(Context context) {
        context_ = context;
        init_();
    }

    public static MemberInfoService_ getInstance_(Context context) {
        return new MemberInfoService_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
