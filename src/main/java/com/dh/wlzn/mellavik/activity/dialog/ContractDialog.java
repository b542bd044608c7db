/*
 * Offers one button that opens the order list matching the user's role, read from SPUtils under
 * "role" with 0 as default. Roles 5 and 6 each have their own order activity, while 7 and 8 share
 * GoodsOrderAcivity. The chosen activity is started through the stored context after the switch.
 */
package com.dh.wlzn.mellavik.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.order.carFindGoods.CarOrderAcivity;
import com.dh.wlzn.mellavik.activity.order.carFindGoods.GoodsOrderAcivity;
import com.dh.wlzn.mellavik.activity.order.goodsEnterprise.GoodsEnterpiseOrderActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.SPUtils;

public class ContractDialog extends Dialog{

	private Button order;

	private Context context;
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.order:
				// SPUtils.get returns an object, so it is turned into a string and parsed to an
				// int. For example, a stored 6 opens GoodsEnterpiseOrderActivity, and a stored 7
				// or 8 opens GoodsOrderAcivity.
				int role = Integer.valueOf(SPUtils.get(context, "role", 0).toString());
				switch (role) {
				case 5:
					intent.setClass(context, GetClassUtil.get(CarOrderAcivity.class));
					break;
				case 6:
					intent.setClass(context, GetClassUtil.get(GoodsEnterpiseOrderActivity.class));
					break;
				case 7:
					intent.setClass(context, GetClassUtil.get(GoodsOrderAcivity.class));
					break;
				case 8:
					intent.setClass(context, GetClassUtil.get(GoodsOrderAcivity.class));
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
			// Runs on every click once the switch has chosen a target; this listener does not
			// dismiss the dialog.
			context.startActivity(intent);
		}
	};

	public ContractDialog(Context context) {
		super(context);
		this.context = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_contract);
		order = (Button) findViewById(R.id.order);
		order.setOnClickListener(clickListener);
	}
}
