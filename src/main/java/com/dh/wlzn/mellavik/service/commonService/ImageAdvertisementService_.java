/*
 * Subclass of ImageAdvertisementService that holds a Context; it is built only through the static
 * getInstance_, because its constructor is private.
 */
package com.dh.wlzn.mellavik.service.commonService;

import android.content.Context;

public final class ImageAdvertisementService_ extends ImageAdvertisementService {
    
    private Context context_;

    private ImageAdvertisementService_(Context context) {
        context_ = context;
        init_();
    }

    public static ImageAdvertisementService_ getInstance_(Context context) {
        return new ImageAdvertisementService_(context);
    }

    private void init_() {
    }

    /**
     * Replaces the held Context and re-runs init_, which has an empty body.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
