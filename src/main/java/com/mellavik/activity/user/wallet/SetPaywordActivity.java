/*
 * Takes a new payment password twice and rejects the pair when the two entries differ. Otherwise
 * it sends both to PaywordService on a background thread. The reply string returns to showResult
 * on the UI thread. There "2" means success and opens MainActivity, and any other reply is shown
 * to the user as is.
 */
package com.mellavik.activity.user.wallet;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.MainActivity;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.T;
import com.mellavik.entity.wallet.PaywordEntity;
import com.mellavik.service.userService.PaywordService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 设置支付密码
 * @ClassName: SetPaywordActivity 
 */
@EActivity(R.layout.activity_setpayword)
public class SetPaywordActivity extends BaseActivity {
	@Bean PaywordService service;
	@ViewById EditText payword,paywordConfirm;
	@ViewById Button submit;
	@Click(R.id.back)
	void goClick(){
		this.goBack();
	}
	@AfterViews
	@Override
	protected void init() {
		this.setTitle("设置支付密码");
	}
	@Click(R.id.submit)
	void changePayword(){
		String p1=payword.getText().toString();
		String p2=paywordConfirm.getText().toString();
		// Only equality is checked here, so two empty fields count as equal and pass.
		if(!p1.equals(p2)){
			T.show(getApplicationContext(), "密码输入不一致", 2);
			return;
		}
		PaywordEntity pay=new PaywordEntity();
		pay.setDevtype(4);
		pay.setPayPassword(p1);
		// Both the typed password and its confirmation are sent, so the request carries the pair
		// the user entered.
		pay.setPayPasswordAgain(p2);
		
		String url=RequestHttpUtil.setPayword;
		setPayword(pay, url);
	}
	/**
	 * The service call is given the request URL and returns the reply state as a string, so it
	 * runs here off the UI thread. showResult then switches back to touch views.
	 */
	@Background
	void setPayword(PaywordEntity pay, String url){
		String state= service.setPayword(pay,url);
		showResult(state);
	}
	@UiThread
	void showResult(String state){
		// Success is signalled only by the exact string "2"; every other reply, such as an error
		// text, is shown directly as the toast message.
		if(state.equals("2")){
			T.show(getApplicationContext(), "修改成功", 2);
			startActivity(new Intent(this,GetClassUtil.get(MainActivity.class)));
		}else
		{
			T.show(getApplicationContext(), state, 2);
		}
	}
}
