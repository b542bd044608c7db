/*
 * Confirmation dialog that shows a caller-supplied message and reports the choice to a
 * PriorityListener: the yes button closes it and passes true, the no button closes it and passes
 * false.
 */
package com.dh.wlzn.mellavik.activity.contract.address;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dh.wlzn.R;

public class Deletedialog
  extends Dialog
{
  private PriorityListener listener;
  private String messagemodel;
  
  /**
   * The listener is called without a null check, so a non-null one is required.
   */
  public Deletedialog(Context context, int theme, PriorityListener listener, String messagemodel)
  {
    super(context, theme);
    this.listener = listener;
    this.messagemodel = messagemodel;
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_deletealert);
    Button btn_showwhichButton = (Button)findViewById(R.id.btn_yes);
    Button btn_cancels = (Button)findViewById(R.id.btn_no);
    TextView textview = (TextView)findViewById(R.id.dialog_maintext);
    textview.setText(this.messagemodel);
    btn_showwhichButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // Dismisses before the callback, so the dialog is already closing when the listener runs.
        Deletedialog.this.dismiss();
        Deletedialog.this.listener.onrefreshPriorityUI(true);
      }
    });
    btn_cancels.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        Deletedialog.this.dismiss();
        Deletedialog.this.listener.onrefreshPriorityUI(false);
      }
    });
  }
  
  /**
   * Callback that receives the user's yes or no choice.
   */
  public static abstract interface PriorityListener
  {
    public abstract void onrefreshPriorityUI(Boolean confirmed);
  }
}
