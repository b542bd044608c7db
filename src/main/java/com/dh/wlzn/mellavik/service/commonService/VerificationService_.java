/*
 * Concrete VerificationService that copies the Context given to getInstance_ or rebind into the
 * inherited context field. It also overrides showToast so that the parent's version is posted to
 * the UI thread through UiThreadExecutor.
 */
package com.dh.wlzn.mellavik.service.commonService;

import android.content.Context;

import org.androidannotations.api.UiThreadExecutor;

public final class VerificationService_
    extends VerificationService
{

    private Context context_;

    private VerificationService_(Context context) {
        context_ = context;
        init_();
    }

    public static VerificationService_ getInstance_(Context context) {
        return new VerificationService_(context);
    }

    private void init_() {
        // Fills the parent's field that showToast reads.
        context = context_;
    }

    @Override
    void showToast(final String text) {
        // Wraps the parent showToast in a Runnable posted to the UI thread with a delay of 0L.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                VerificationService_.super.showToast(text);
            }
        }, 0L);
    }

    /**
     * Replaces the Context used by later showToast calls.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
