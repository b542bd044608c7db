/*
 * Subclass built only through getInstance_ with a Context. The context is stored, and init_, which
 * is empty, runs on construction and on rebind, so the inherited update check behaves unchanged.
 */
package com.dh.wlzn.mellavik.service.commonService;

import android.content.Context;

public final class CheckUpdateService_
    extends CheckUpdateService
{

    private Context context_;

    private CheckUpdateService_(Context context) {
        context_ = context;
        init_();
    }

    public static CheckUpdateService_ getInstance_(Context context) {
        return new CheckUpdateService_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
