/*
 * Subclass of GoodsService that holds a Context and is built through getInstance_. init_ copies
 * that Context into the inherited field that showMsg reads, and rebind replaces it the same way.
 */
package com.mellavik.service.goodsService;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class GoodsService_ extends GoodsService {
    
    private Context context_;

    private GoodsService_(Context context) {
        context_ = context;
        init_();
    }

    public static GoodsService_ getInstance_(Context context) {
        return new GoodsService_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void showMsg(final String msg) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                GoodsService_.super.showMsg(msg);
            }
        });
    }

    private Handler handler_ = new Handler(Looper.getMainLooper());

}
