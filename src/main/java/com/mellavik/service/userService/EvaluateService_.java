/*
 * A fresh instance comes from each getInstance_ call and keeps its Context in context_. rebind
 * replaces it and runs init_, which is empty.
 */
package com.mellavik.service.userService;

import android.content.Context;

public final class EvaluateService_
    extends EvaluateService
{

    private Context context_;

    private EvaluateService_(Context context) {
        context_ = context;
        init_();
    }

    public static EvaluateService_ getInstance_(Context context) {
        return new EvaluateService_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
