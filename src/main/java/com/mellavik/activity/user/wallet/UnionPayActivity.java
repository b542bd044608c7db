/*
 * Recharges through the UnionPay plugin. nextClick wraps the entered amount and the incoming
 * PayType in an Alipay entity. getRechargeSn posts it through UnionPayService in the background
 * and gets back a transaction string, which pay hands to UPPayAssistEx.startPay on the UI thread.
 * If the plugin is missing, the user is offered an install. The plugin's outcome returns through
 * onActivityResult as "pay_result", where success opens WalletActivity and closes this screen.
 */
package com.mellavik.activity.user.wallet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.dh.wlzn.R;
import com.unionpay.UPPayAssistEx;
import com.mellavik.activity.BaseActivity;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.T;
import com.mellavik.entity.pay.Alipay;
import com.mellavik.service.pay.UnionPayService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**银联支付界面**/
@EActivity(R.layout.activity_recharge)
public class UnionPayActivity extends BaseActivity{
	@Bean UnionPayService service;
	@ViewById RelativeLayout rela_union,rela_alipay;
	@ViewById Button cz_next;
	@ViewById EditText money;
	int payType;//充值类型
	@Click(R.id.back)
	void goBackClick(){
		this.goBack();
	}
	@AfterViews
	@Override
	protected void init() {
		this.setTitle("充值");
		// Defaults to 1 when the extra is missing; it is sent to the server together with the
		// amount.
		payType=getIntent().getIntExtra("PayType", 1);
	}
	@Click(R.id.cz_next)
	void nextClick(){
		String price=money.getText().toString();//价格
		// Only an empty field is rejected; the amount string is sent as typed, without parsing or
		// range checks.
		if(price.equals(""))
			T.show(getApplicationContext(), "请输入充值金额", 2);
		else{
			Alipay pay=new Alipay();
			pay.setAmount(price);pay.setPayType(payType);
			String url=RequestHttpUtil.unionPay;
			
			getRechargeSn(pay, url);
		}
	}
	@Background
	void getRechargeSn(Alipay pay,String url){
		// The service call blocks on the request, so it stays on the background thread; its result
		// goes straight into pay.
		String sn=service.getUnionPayResult(pay, url);
		pay(sn);
	}
	@UiThread
	void pay(String sn){
		unioPay(this, sn, mMode);
	}
	
	
	private static final String mMode = "00";
	/**
	 * 银联支付
	 * @param activity
	 * @param payData
	 * @param serverMode
	 */
	private void unioPay(Activity activity, String payData, String serverMode) {
		// Any return code other than -1 is left alone here; the payment outcome arrives later
		// through onActivityResult.
		int retCode = UPPayAssistEx.startPay(activity, null, null, payData, serverMode);
		// -1: 未安装银联支付控件
		if (retCode == -1) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
			// The negative button carries the confirm label and starts the plugin install, while
			// the positive button only dismisses.
			builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					UPPayAssistEx.installUPPayPlugin(UnionPayActivity.this);
					dialog.dismiss();
				}
			});
			builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null result intent ends handling without any message.
		if (data == null) {
			return;
		}
		String msg = "";
		/*
		 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
		 */
		String str = data.getExtras().getString("pay_result");
		// Matching ignores case; an unrecognised value leaves msg as the empty string, which is
		// still passed to T.show.
		if (str.equalsIgnoreCase("success")) {
			msg = "支付成功！";
			// Finishing removes this screen from the back stack, so going back from the wallet
			// skips it.
			startActivity(new Intent(this,GetClassUtil.get(WalletActivity.class)));
			finish();
		} else if (str.equalsIgnoreCase("fail")) {
			msg = "支付失败！";
		} else if (str.equalsIgnoreCase("cancel")) {
			msg = "用户取消了支付";
		}
		T.show(getApplicationContext(), msg, 2);
	}

}
