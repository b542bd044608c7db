/*
 * Subclass of MyReceiver that moves its two annotated steps onto the right threads.
 * loadOrderDetail runs the parent logic through BackgroundExecutor, and openOrderDetail posts the
 * parent logic to UiThreadExecutor with no delay.
 */
package com.dh.wlzn.mellavik.receiver;

import com.dh.wlzn.mellavik.entity.neworder.ListData;
import com.dh.wlzn.mellavik.entity.neworder.RequestWholeOrder;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class MyReceiver_
    extends MyReceiver
{


    @Override
    void openOrderDetail(final ListData listData) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyReceiver_.super.openOrderDetail(listData);
            }

        }, 0L);
    }

    @Override
    void loadOrderDetail(final RequestWholeOrder requestWholeOrder) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // Any Throwable from the lookup is handed to the default uncaught-exception
                    // handler instead of staying inside the executor.
                    MyReceiver_.super.loadOrderDetail(requestWholeOrder);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
