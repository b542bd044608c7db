/*
 * Lets the user pick one of two recharge channels with two checkboxes, and passes the incoming
 * PayType extra on unchanged to the chosen payment screen. The checkbox listener keeps the boxes
 * mutually exclusive and records the choice in next, which nextClick reads to choose the target
 * activity.
 */
package com.mellavik.activity.user.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.T;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 选择充值方式
 * @ClassName: SelectPayWayActivity 
 */
@EActivity(R.layout.activity_selectzhifu)
public class SelectPayWayActivity extends BaseActivity {
	@ViewById CheckBox ckbUnion,ckbAlipay;
	@ViewById Button btnNext;
	/**充值类型**/
	int payType;
	/**默认进支付宝***/
	int next=0;
	@Click(R.id.back)
	void backClick(){
		this.goBack();
	}
	@AfterViews
	@Override
	protected void init() {
		this.setTitle("选择支付方式");
		// PayType falls back to 1 when the launching intent lacks it; here it is only passed on,
		// never read.
		payType=getIntent().getIntExtra("PayType", 1);
		ckbUnion.setOnClickListener(clickListener);
		ckbAlipay.setOnClickListener(clickListener);
	}
	@Click(R.id.btnNext)
	void nextClick(){
		if(ckbUnion.isChecked()||ckbAlipay.isChecked()){
			Intent intent = new Intent();
			intent.putExtra("PayType", payType);
			// next 0 routes to AlipayActivity and 1 to UnionPayActivity; since next starts at 0,
			// Alipay is used unless the union box was the last one clicked.
			if(next==0){
				intent.setClass(this, GetClassUtil.get(AlipayActivity.class));//支付宝充值
			}else{
				intent.setClass(this,  GetClassUtil.get(UnionPayActivity.class));//银联充值
			}
			startActivity(intent);
		}else{
			T.show(getApplicationContext(), "请选择充值方式", 2);
		}
	}
	View.OnClickListener clickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId())
			{
			// Each click sets next and clears the other box, whether it checks or unchecks. So at
			// most one box stays checked, and when one is checked, next matches it.
			case R.id.ckbUnion://银联支付
				next=1;
				ckbAlipay.setChecked(false);
				break;
			case R.id.ckbAlipay://支付宝支付
				next=0;
				ckbUnion.setChecked(false);
				break;
			}
		}
	};
}
