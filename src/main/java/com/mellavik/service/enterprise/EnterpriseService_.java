/*
 * Subclass that stores a Context for EnterpriseService; it is built only through getInstance_,
 * because the constructor is private.
 */
package com.mellavik.service.enterprise;

import android.content.Context;

public final class EnterpriseService_ extends EnterpriseService {
    
    private Context context_;

    private EnterpriseService_(Context context) {
        context_ = context;
        init_();
    }

    public static EnterpriseService_ getInstance_(Context context) {
        return new EnterpriseService_(context);
    }

    private void init_() {
    }

    /**
     * Swaps the stored Context and calls init_, whose body is empty.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
