/*
 * Asks whether to pay a good-faith deposit, reusing the dialog_talk layout with its button and
 * title texts replaced in onCreate. Paying opens GuaranteePayActivity with type 1. Declining opens
 * CreateOrderActivity with the "baozhengjin" extra set to 1.
 */
package com.mellavik.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.order.GuaranteePayActivity;
import com.mellavik.activity.order.goodsFindCar.CreateOrderActivity;
import com.mellavik.common.utils.GetClassUtil;

public class PayPriceDialog extends Dialog {

	private Button talkSuccess;

	private TextView title;

	private Button talkFailed;

	private Context context;

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.talk_success: {
				// 缴纳保证金
				intent.putExtra("type", 1);
				intent.setClass(context,
						GetClassUtil.get(GuaranteePayActivity.class));
				context.startActivity(intent);
				break;
			}
			case R.id.talk_failed: {
				// 不缴纳跳该页面
				intent.putExtra("baozhengjin", 1);
				intent.setClass(context,
						GetClassUtil.get(CreateOrderActivity.class));
				context.startActivity(intent);
				break;
			}
			default:
				break;
			}

			// Placed after the switch so either choice closes the dialog once its activity has
			// been started.
			PayPriceDialog.this.dismiss();
		}
	};

	public PayPriceDialog(Context context, int accountType) {
		super(context);
		this.context = context;
	}

	public PayPriceDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_talk);
		talkSuccess = (Button) findViewById(R.id.talk_success);
		// The layout's own texts are overwritten here, so what the user reads comes from this
		// class rather than the shared talk layout.
		talkSuccess.setText("缴纳");
		talkSuccess.setOnClickListener(clickListener);
		talkFailed = (Button) findViewById(R.id.talk_failed);
		talkFailed.setOnClickListener(clickListener);
		talkFailed.setText("不缴纳");
		title = (TextView) findViewById(R.id.title);
		title.setText("是否缴纳诚信保证金？");
	}
}
