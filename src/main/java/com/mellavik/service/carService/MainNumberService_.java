/*
 * Subclass built by getInstance_ as a new object per call, holding the given Context. rebind
 * replaces the Context and reruns init_, which is empty.
 */
package com.mellavik.service.carService;

import android.content.Context;

public final class MainNumberService_
    extends MainNumberService
{

    private Context context_;

    private MainNumberService_(Context context) {
        context_ = context;
        init_();
    }

    public static MainNumberService_ getInstance_(Context context) {
        return new MainNumberService_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
