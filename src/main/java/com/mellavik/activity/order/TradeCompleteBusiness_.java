/*
 * Subclass that creates TradeCompleteBusiness objects, fills their service and context fields from
 * a given Context, and moves paySuccess onto the main thread. getInstance_ returns a new object on
 * every call; rebind swaps the Context and runs init_ again.
 */
package com.mellavik.activity.order;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mellavik.service.tradeService.TradeService_;

public final class TradeCompleteBusiness_
  extends TradeCompleteBusiness
{
  private Context context_;
  private Handler handler_ = new Handler(Looper.getMainLooper());
  
  private TradeCompleteBusiness_(Context context)
  {
    this.context_ = context;
    init_();
  }
  
  public static TradeCompleteBusiness_ getInstance_(Context context)
  {
    return new TradeCompleteBusiness_(context);
  }
  
  private void init_()
  {
    this.service = TradeService_.getInstance_(this.context_);
    this.context = this.context_;
  }
  
  public void rebind(Context context)
  {
    this.context_ = context;
    init_();
  }
  
  @Override
  public void paySuccess(final String state)
  {
    // post only queues the call, so paySuccess returns before the listener or message runs, even
    // on the main thread.
    this.handler_.post(new Runnable()
    {
      @Override
      public void run()
      {
        TradeCompleteBusiness_.super.paySuccess(state);
      }
    });
  }
}
