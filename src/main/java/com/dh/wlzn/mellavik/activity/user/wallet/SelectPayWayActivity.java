/*
 * Lets the user pick one of four payment channels and then opens the matching payment screen. Each
 * checkbox and the row around it feed the same choice: a click clears all four boxes, checks the
 * chosen one and records its code in payWay. The Next button first checks the boxes to make sure a
 * choice exists. It then uses payWay to pick the target activity and passes on the PayType extra
 * this screen was started with.
 */
package com.dh.wlzn.mellavik.activity.user.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.user.wallet.sf.SftPayActivity;
import com.dh.wlzn.mellavik.activity.wholeorder.SlideBackActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.wxpay.WxpayActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_selectzhifu)
public class SelectPayWayActivity extends SlideBackActivity {

	@ViewById CheckBox ckbUnion;
	@ViewById CheckBox ckbAlipay;
	@ViewById CheckBox ckb_wxPay;
	@ViewById CheckBox ckb_sfPay;
	/**
	 * These rows wrap the checkboxes, and taps on them go through onLayoutClick, so tapping the
	 * whole row selects its channel.
	 */
	@ViewById RelativeLayout yl_layout;
	@ViewById RelativeLayout zfb_layout;
	@ViewById RelativeLayout wx_layout;
	@ViewById RelativeLayout sf_layout;
	@ViewById Button btnNext;
	/**
	 * This is passed unchanged to the payment screen, and it is 1 when the launching intent
	 * carries no PayType extra.
	 */
	int payType;
	/**
	 * Starting at 0 means payWay already names Alipay before any click, yet Next still refuses
	 * until a box is actually checked.
	 */
	int payWay = 0;//0-支付宝， 1-银联， 2-微信, 3-Sft
	
	@Override
	@AfterViews
	protected void init() {
		setTitle("选择支付方式");
		payType = getIntent().getIntExtra("PayType", 1);
		ckbUnion.setOnClickListener(checkListener);
		ckbAlipay.setOnClickListener(checkListener);
		ckb_wxPay.setOnClickListener(checkListener);
		ckb_sfPay.setOnClickListener(checkListener);
		// Hides the union-pay row while its checkbox listener, row handler and target screen stay
		// wired.
		yl_layout.setVisibility(View.GONE);
	}
	
	/**
	 * One listener serves all four checkboxes so they act like a radio group. Without the reset,
	 * each box's own toggle would leave several boxes checked while payWay held only the last one.
	 */
	View.OnClickListener checkListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The reset also undoes the toggle the click just made, so clicking a box that is
			// already checked leaves it checked instead of unchecking it.
			reSetCkb();
		    switch (v.getId()) {
			    case R.id.ckbUnion:
			    	payWay = 1;
			    	ckbUnion.setChecked(true);
			    	break;
			    case R.id.ckbAlipay:
			    	payWay = 0;
			    	ckbAlipay.setChecked(true);
			    	break;
			    case R.id.ckb_wxPay:
			    	payWay = 2;
			    	ckb_wxPay.setChecked(true);
			    	break;
			    case R.id.ckb_sfPay:
			    	payWay = 3;
			    	ckb_sfPay.setChecked(true);
			    	break;
		    }
		}
	};
	
	/**
	 * Uses the same id-to-code mapping as checkListener, but keyed on the row ids.
	 */
	@Click({R.id.yl_layout, R.id.zfb_layout, R.id.wx_layout, R.id.sf_layout})
	void onLayoutClick(View view) {
		reSetCkb();
		switch (view.getId()) {
		    case R.id.yl_layout:
		    	payWay = 1;
		    	ckbUnion.setChecked(true);
		    	break;
		    case R.id.zfb_layout:
		    	payWay = 0;
		    	ckbAlipay.setChecked(true);
		    	break;
		    case R.id.wx_layout:
		    	payWay = 2;
		    	ckb_wxPay.setChecked(true);
		    	break;
		    case R.id.sf_layout:
		    	payWay = 3;
		    	ckb_sfPay.setChecked(true);
		    	break;
		}
	}
	
	@Click(R.id.goBack)
	void onBackClick() {
		goBack();
	}
	
	@Click(R.id.btnNext)
	void onNextClick() {
		// After any click exactly one box is checked, so this branch is taken only before the
		// first choice.
		if (!ckbUnion.isChecked()
				&& !ckbAlipay.isChecked()
				&& !ckb_wxPay.isChecked()
				&& !ckb_sfPay.isChecked()) {
			T.show(getApplicationContext(), "请选择支付方式", 2);
		}
		else {
			Intent intent = new Intent();
			intent.putExtra("PayType", payType);
			// payWay is set only by the two click handlers, always to 0 through 3, so one of these
			// cases always gives the intent a target class.
			switch (payWay) {
			    case 0:
			    	intent.setClass(this, GetClassUtil.get(AlipayActivity.class));
			    	break;
			    case 1:
			    	intent.setClass(this, GetClassUtil.get(UnionPayActivity.class));
			    	break;
			    case 2:
			    	intent.setClass(this, GetClassUtil.get(WxpayActivity.class));
			    	break;
			    case 3:
			    	intent.setClass(this, GetClassUtil.get(SftPayActivity.class));
			    	break;
			}
			startActivity(intent);
		}
	}
	
	/**
	 * Unchecks every box; each caller re-checks exactly one right after, which keeps the boxes and
	 * payWay in step.
	 */
	private void reSetCkb() {
	    ckbAlipay.setChecked(false);
	    ckbUnion.setChecked(false);
	    ckb_wxPay.setChecked(false);
	    ckb_sfPay.setChecked(false);
	}

}
