/*
 * Subclass that holds an Android Context for VerificationService; getInstance_ is the only way to
 * build one, because the constructor is private.
 */
package com.mellavik.service.commonService;

import android.content.Context;

public final class VerificationService_ extends VerificationService {
    
    private Context context_;

    private VerificationService_(Context context) {
        context_ = context;
        init_();
    }

    public static VerificationService_ getInstance_(Context context) {
        return new VerificationService_(context);
    }

    private void init_() {
    }

    /**
     * Replaces the Context and runs init_ again, which is empty.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
