/*
 * Inflates dialog_cx in onCreate, so the content and the cx_ok listener exist only once the dialog
 * is first shown; dismissing is its sole action.
 */
package com.dh.wlzn.mellavik.view.iview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dh.wlzn.R;

/**
 * 诚信保证金说明的Dialog,点"知道了"关闭
 */
public class Cxdialog extends Dialog {

    public Cxdialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cx);
        // Must follow setContentView: earlier, cx_ok is not found and this call throws.
        findViewById(R.id.cx_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
