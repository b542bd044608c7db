/*
 * Subclass that stores a Context and copies it into the inherited context field through init_,
 * both at construction and on rebind; getInstance_ returns a new instance on every call.
 */
package com.dh.wlzn.mellavik.entity.user.invoice;

import android.content.Context;

import org.androidannotations.api.UiThreadExecutor;

public final class Invoiceservice_ extends Invoiceservice {
  private Context appContext;

  private Invoiceservice_(Context context) {
    appContext = context;
    init_();
  }

  public static Invoiceservice_ getInstance_(Context context) {
    return new Invoiceservice_(context);
  }

  private void init_() {
    context = appContext;
  }

  @Override
  void showToast(final String titlemsg) {
    // Posts the parent toast through UiThreadExecutor with no delay, so it runs on the main thread
    // whichever thread called it.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        Invoiceservice_.super.showToast(titlemsg);
      }
    }, 0L);
  }

  public void rebind(Context context) {
    appContext = context;
    init_();
  }
}
