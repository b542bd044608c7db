/*
 * Context-holding subclass of Common: getInstance_ returns a fresh instance on each call, not a
 * shared one, and rebind replaces the Context and reruns the empty init_.
 */
package com.mellavik.entity.response;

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

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
