/*
 * Shows a yes/no prompt with caller-supplied text. Either button dismisses the dialog, then
 * reports true for yes or false for no to the PriorityListener.
 */
package com.dh.wlzn.mellavik.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dh.wlzn.R;

public class Promptdialog extends Dialog {
    private PriorityListener listener;
    private String text;
    public interface PriorityListener {
        public void onrefreshPriorityUI(Boolean flg);
    }

    /**
     * The theme goes straight to Dialog. The listener must not be null, because both buttons call
     * it.
     */
    public Promptdialog(Context context, int theme, PriorityListener listener,String text) {
        super(context, theme);
        this.listener = listener;
        this.text=text;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert2);
        Button Btn_yes = (Button) findViewById(R.id.btn_yes);
        Button Btn_no = (Button) findViewById(R.id.btn_no);
        TextView textView=(TextView)findViewById(R.id.dialog_maintext);
        textView.setText(text);
        Btn_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the listener runs, so the listener sees it
                // already closed.
                dismiss();
                listener.onrefreshPriorityUI(true);
            }
        });

        Btn_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismiss();
                listener.onrefreshPriorityUI(false);
            }
        });
    }

}
