/*
 * Shows a two-button prompt whose message comes from the constructor and reports the user's choice
 * to a PriorityListener. The layout and text are applied in onCreate, so they appear only once the
 * dialog is first shown. Each button dismisses the dialog first and then calls the listener: true
 * for yes, false for no.
 */
package com.dh.wlzn.mellavik.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dh.wlzn.R;

public class Promptdialog2 extends Dialog {


    /**
     * Used by both click handlers with no null check, so the constructor must receive a non-null
     * listener.
     */
    private PriorityListener listener;
    private String text;



    public Promptdialog2(Context context, int theme, PriorityListener listener, String text) {
        super(context, theme);
        this.listener = listener;
        this.text = text;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.dialog_alert2);
        Button yesBtn = (Button) findViewById(R.id.btn_yes);
        Button noBtn = (Button) findViewById(R.id.btn_no);
        TextView Dialog_maintext = (TextView) findViewById(R.id.dialog_maintext);
        Dialog_maintext.setText(this.text);


        yesBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Promptdialog2.this.dismiss();
                // The dialog is dismissed before the callback, so the listener can open another
                // dialog or refresh the screen without this one still in front.
                listener.onrefreshPriorityUI(true);
            }
        });
        noBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Promptdialog2.this.dismiss();
                listener.onrefreshPriorityUI(false);
            }
        });

    }



    public interface PriorityListener {
        public void onrefreshPriorityUI(Boolean Ispriority);
    }
}
