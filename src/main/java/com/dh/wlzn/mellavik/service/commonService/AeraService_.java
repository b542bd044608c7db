/*
 * Subclass that holds an Android Context for AeraService; only getInstance_ creates instances,
 * because the constructor is private.
 */
package com.dh.wlzn.mellavik.service.commonService;

import android.content.Context;

public final class AeraService_ extends AeraService {
    
    private Context context_;

    private AeraService_(Context context) {
        context_ = context;
        init_();
    }

    public static AeraService_ getInstance_(Context context) {
        return new AeraService_(context);
    }

    private void init_() {
    }

    /**
     * Swaps the stored Context and re-runs init_, whose body is empty.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
