/*
 * Confirms a successful bid with a single button that opens MyBiddingActivity through the stored
 * context and then dismisses the dialog.
 */
package com.dh.wlzn.mellavik.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.bidding.MyBiddingActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;

public class Biddingsuccess extends Dialog  {

	private Button lookbidding;
	
	private Context context;
	private OnCustomDialogListener customDialogListener;
	
	public Biddingsuccess(Context context)
	{
		super(context);
		this.context = context;
	}
	
	public Biddingsuccess(Context context,OnCustomDialogListener customDialogListener)
	{
		super(context);
		this.context = context;
		this.customDialogListener = customDialogListener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.bid_success);
		
		lookbidding = (Button)findViewById(R.id.lookbidding);
		lookbidding.setOnClickListener(Clicks);
	}
	
	/**
	 * Declared after onCreate but assigned as a field initializer during construction, so it is
	 * already set when onCreate attaches it to the button.
	 */
	private View.OnClickListener Clicks = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			context.startActivity(new Intent(context, GetClassUtil.get(MyBiddingActivity.class)));
			Biddingsuccess.this.dismiss();
		}
	};
	
	/**
	 * Callback taking one string; the two-argument constructor stores an instance of it.
	 */
	public interface OnCustomDialogListener
	{
		public void back(String name);
	}
}
