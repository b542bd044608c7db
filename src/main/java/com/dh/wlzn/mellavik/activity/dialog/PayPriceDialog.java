/*
 * Asks whether to pay a good-faith deposit, with the pay and don't-pay labels and the title set in
 * code over the shared talk layout. Pay starts GuaranteePayActivity with "type" 1. Don't-pay
 * starts CreateOrderActivity with "baozhengjin" 1. Both intents carry the id of TempParams.goods
 * as a string, and the dialog dismisses after any click.
 */
package com.dh.wlzn.mellavik.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.order.GuaranteePayActivity;
import com.dh.wlzn.mellavik.activity.order.goodsFindCar.CreateOrderActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.entity.TempParams;

public class PayPriceDialog extends Dialog {
    //缴纳 不缴纳 保证金
    private Button talkSuccess, talkFailed;
    /**
     * Needed to start the next activity from the click handler.
     */
    private Context context;
    private TextView title;

    public PayPriceDialog(Context context, int type) {
        super(context);
        this.context = context;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // Reads the static TempParams.goods on every click, so it must be set before the
            // dialog is used. For example, an id of 42 is sent as the string "42".
            intent.putExtra("goodsId", String.valueOf(TempParams.goods.getId()));
            switch (v.getId()) {
                case R.id.talk_success:
                    intent.putExtra("type", 1);
                    intent.setClass(context, GetClassUtil.get(GuaranteePayActivity.class));
                    context.startActivity(intent);
                    break;
                case R.id.talk_failed:
                    intent.putExtra("baozhengjin", 1);
                    intent.setClass(context, GetClassUtil.get(CreateOrderActivity.class));
                    context.startActivity(intent);
                    break;
            }
            // Runs after either branch, so the dialog closes whether or not an activity was
            // started.
            dismiss();
        }
    };

    public PayPriceDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_talk);
        talkSuccess = (Button) findViewById(R.id.talk_success);
        // These labels override whatever text dialog_talk holds, which lets the layout be reused
        // with other wording.
        talkSuccess.setText("缴纳");
        talkSuccess.setOnClickListener(clickListener);
        talkFailed = (Button) findViewById(R.id.talk_failed);
        talkFailed.setOnClickListener(clickListener);
        talkFailed.setText("不缴纳");
        title = (TextView) findViewById(R.id.title);
        title.setText("是否缴纳诚信保证金？");
    }
}
