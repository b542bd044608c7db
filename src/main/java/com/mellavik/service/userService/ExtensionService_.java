/*
 * The static factory creates a new instance per call from the given Context. init_ copies that
 * Context into the inherited context field, which showMsg reads. rebind replaces it and copies it
 * again. showMsg is overridden to post the parent method onto a Handler bound to the main looper,
 * so a call from any thread shows its message on the UI thread.
 */
package com.mellavik.service.userService;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class ExtensionService_
    extends ExtensionService
{

    private Context context_;
    /**
     * Bound to Looper.getMainLooper when the object is built, so posts target the main thread
     * whichever thread creates the object.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private ExtensionService_(Context context) {
        context_ = context;
        init_();
    }

    public static ExtensionService_ getInstance_(Context context) {
        return new ExtensionService_(context);
    }

    private void init_() {
        // Without this copy the inherited context field stays null, and T.show would receive null.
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
                // Calls the parent showMsg, not this override, so the message is posted only once.
                ExtensionService_.super.showMsg(msg);
            }

        }
        );
    }

}
