/*
 * Factory subclass: getInstance_ stores the Context and runs the empty init_, as rebind does
 * later, so the inherited list fetching is unchanged.
 */
package com.dh.wlzn.mellavik.service.commonService;

import android.content.Context;

public final class GoodsUnitservice_ extends GoodsUnitservice {
    
    private Context context_;

    private GoodsUnitservice_(Context context) {
        context_ = context;
        init_();
    }

    public static GoodsUnitservice_ getInstance_(Context context) {
        return new GoodsUnitservice_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
