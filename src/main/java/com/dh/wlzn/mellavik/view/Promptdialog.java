/*
 * A themed dialog with one button: onCreate shows the constructor's message in dialog_maintext,
 * and the yes button dismisses the dialog and then calls the listener with true.
 */
package com.dh.wlzn.mellavik.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dh.wlzn.R;

public class Promptdialog extends Dialog {
    /**
     * Must be non-null by the time the yes button is pressed; it receives the confirmation.
     */
    private PriorityListener listener;
    private String message;

    public Promptdialog(Context context, int theme,PriorityListener listener,String message) {
        super(context, theme);
        this.listener = listener;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert);
        Button mBtnYes = (Button) findViewById(R.id.btn_yes);
        TextView textView = (TextView) findViewById(R.id.dialog_maintext);
        textView.setText(message);
        mBtnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the callback runs after the
                // dialog has started closing.
                Promptdialog.this.dismiss();
                listener.onrefreshPriorityUI(true);
            }
        });
    }

    /**
     * Callback raised only by the yes button, and always with true.
     */
    public interface PriorityListener {
        public void onrefreshPriorityUI(Boolean mPriority);
    }

}
