/*
 * Binds a context into the parent's context field and reroutes showMsg so its toast runs on the
 * main thread through a Handler; getInstance_ builds a fresh, unshared object each call.
 */
package com.dh.wlzn.mellavik.service.commonService;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class CarTypeSizeService_ extends CarTypeSizeService {
    
    private Context context_;

    private CarTypeSizeService_(Context context) {
        context_ = context;
        init_();
    }

    public static CarTypeSizeService_ getInstance_(Context context) {
        return new CarTypeSizeService_(context);
    }

    private void init_() {
        // Fills the inherited context that showMsg passes to T.show; rebind reruns this step.
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Posts to the main looper, so the message appears after getCarTypeSize has already returned.
     */
    @Override
    public void showMsg(final String msg) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                // Calls the parent's version, not this override, so the message is not posted
                // again.
                CarTypeSizeService_.super.showMsg(msg);
            }
        });
    }

    private Handler handler_ = new Handler(Looper.getMainLooper());

}
