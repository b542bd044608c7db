/*
 * Subclass that keeps a Context; getInstance_ builds a fresh instance on every call, and rebind
 * swaps the stored Context and reruns the empty init_ hook.
 */
package com.dh.wlzn.mellavik.entity.user.bankcard;

import android.content.Context;

public final class Banknewservice_ extends Banknewservice {
  private Context appContext;

  private Banknewservice_(Context context) {
    appContext = context;
    init_();
  }

  public static Banknewservice_ getInstance_(Context context) {
    return new Banknewservice_(context);
  }

  private void init_() {
  }

  public void rebind(Context context) {
    appContext = context;
    init_();
  }
}
