/*
 * After an order is created, offers two buttons that both start MainActivity with the dialog's
 * "type" in the intent. The order button also stores "showOrder" = true in SPUtils before the
 * activity starts. After either button, the dialog dismisses, starts the activity and sends a
 * "finishOrder" broadcast.
 */
package com.dh.wlzn.mellavik.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.MainActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.SPUtils;

/**
 * 用于找车找货创建成功的提示信息的Dialog
 */
public class OrderCreateSuccessDialog extends Dialog {

    private int type;
    private Context context;
    private Button main, order;
    private OnCustomDialogListener customDialogListener;

    public interface OnCustomDialogListener {
        public void back(String name);
    }

    /**
     * Sets only the context and the type that is forwarded to MainActivity.
     */
    public OrderCreateSuccessDialog(Context context, int type) {
        super(context);
        this.context = context;
        this.type = type;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Built once per click, so the "type" extra is set whichever button was pressed.
            Intent intent = new Intent();
            intent.putExtra("type", type);
            switch (v.getId()) {
                case R.id.order:
                    // The flag is written before MainActivity starts, so that activity can read it
                    // when it opens.
                    SPUtils.put(context, "showOrder", true);
                    intent.setClass(context, GetClassUtil.get(MainActivity.class));
                    dismiss();
                    break;
                case R.id.main:
                    intent.setClass(context, GetClassUtil.get(MainActivity.class));
                    dismiss();
                    break;
            }
            // These run after the switch for every click, so any button both navigates and
            // broadcasts "finishOrder".
            context.startActivity(intent);
            context.sendBroadcast(new Intent("finishOrder"));
        }
    };

    public OrderCreateSuccessDialog(Context context, OnCustomDialogListener customDialogListener, int type) {
        super(context);
        this.context = context;
        this.customDialogListener = customDialogListener;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ordersuccess);
        order = (Button) findViewById(R.id.order);
        order.setOnClickListener(clickListener);
        main = (Button) findViewById(R.id.main);
        main.setOnClickListener(clickListener);
    }
}
