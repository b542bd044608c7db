/*
 * After an order is created, offers two buttons: one opens the order list chosen by type, the
 * other returns to MainActivity. The type is also passed to either target as an extra. Every click
 * starts the built intent and then broadcasts the "finishOrder" action.
 */
package com.mellavik.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dh.wlzn.R;
import com.mellavik.activity.MainActivity;
import com.mellavik.activity.order.carFindGoods.CarOrderAcivity;
import com.mellavik.activity.order.goodsEnterprise.GoodsEnterpiseOrderActivity;
import com.mellavik.activity.order.goodsFindCar.GoodsOrderActivity;
import com.mellavik.common.utils.GetClassUtil;

public class OrderCreateSuccessDialog extends Dialog {

	private Button order, main;

	private Context context;

	private int type;

	private OnCustomDialogListener customDialogListener;

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			// Added before the switch so both the order list and the main screen receive the type.
			intent.putExtra("type", type);
			switch (v.getId()) {
			case R.id.order:
				// Type 0 opens CarOrderAcivity, 1 opens GoodsOrderActivity and 2 opens
				// GoodsEnterpiseOrderActivity; any other value leaves the intent without a class.
				if (type == 0) {
					intent.setClass(context,
							GetClassUtil.get(CarOrderAcivity.class));
				} else if (type == 1) {
					intent.setClass(context,
							GetClassUtil.get(GoodsOrderActivity.class));
				} else if (type == 2) {
					intent.setClass(context,
							GetClassUtil.get(GoodsEnterpiseOrderActivity.class));
				}

				OrderCreateSuccessDialog.this.dismiss();
				break;
			case R.id.main:
				intent.setClass(context, GetClassUtil.get(MainActivity.class));
				OrderCreateSuccessDialog.this.dismiss();
				break;
			default:
				break;
			}
			// Runs after both branches, so the broadcast is sent whichever button was pressed; the
			// dialog was already dismissed inside each branch.
			context.startActivity(intent);
			context.sendBroadcast(new Intent("finishOrder"));

		}
	};

	public OrderCreateSuccessDialog(Context context, int type) {
		super(context);
		this.context = context;
		this.type = type;
	}

	public OrderCreateSuccessDialog(Context context,
			OnCustomDialogListener listener, int type) {
		super(context);
		this.context = context;
		this.customDialogListener = listener;
		this.type = type;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_ordersuccess);
		order = (Button) findViewById(R.id.order);
		order.setOnClickListener(clickListener);
		main = (Button) findViewById(R.id.main);
		main.setOnClickListener(clickListener);
	}

	public interface OnCustomDialogListener {
		public void back(String result);
	}
}
