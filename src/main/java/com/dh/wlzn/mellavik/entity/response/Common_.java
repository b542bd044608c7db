/*
 * Subclass of Common bound to an Android Context; getInstance_ returns a new object on each call,
 * and rebind replaces the context and reruns the empty init_.
 */
package com.dh.wlzn.mellavik.entity.response;

import android.content.Context;

public final class Common_
        extends Common {
    private Context context_;

    private Common_(Context context) {
        context_ = context;
        init_();
    }

    public static Common_ getInstance_(Context context) {
        return new Common_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
    }
}
