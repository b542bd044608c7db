/*
 * Factory subclass of WithdrawalsService: each getInstance_ call creates a new instance holding
 * the Context, and rebind swaps the Context and reruns the empty init_.
 */
package com.dh.wlzn.mellavik.service.userService;

import android.content.Context;

public final class WithdrawalsService_ extends WithdrawalsService {
    private Context context_;

    private WithdrawalsService_(Context context) {
        context_ = context;
        init_();
    }

    public static WithdrawalsService_ getInstance_(Context context) {
        return new WithdrawalsService_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
