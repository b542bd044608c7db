/*
 * Factory subclass: getInstance_ stores the Context and runs the empty init_, as rebind does
 * later, so the inherited position query is unchanged.
 */
package com.dh.wlzn.mellavik.service.commonService;

import android.content.Context;

public final class LocationInfoservice_ extends LocationInfoservice {
    
    private Context context_;

    private LocationInfoservice_(Context context) {
        context_ = context;
        init_();
    }

    public static LocationInfoservice_ getInstance_(Context context) {
        return new LocationInfoservice_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
