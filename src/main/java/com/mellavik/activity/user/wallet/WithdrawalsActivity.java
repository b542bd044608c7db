/*
 * Withdraws wallet money to a bank card the user picks. The user picks a card through
 * BankcardActivity (request 1000, result 1001), and onActivityResult stores the card number,
 * description, bank type and icon. GoNext accepts the amount only once a card is shown, then opens
 * a pay-password dialog. The dialog's callback builds a Withdrawcash from those stored fields and
 * sends it through GoCash on a background thread. showmsg then runs on the UI thread and, on the
 * success reply, opens CashsuccessActivity and closes this screen.
 */
package com.mellavik.activity.user.wallet;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.dialog.Paypassworddialog;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.T;
import com.mellavik.entity.wallet.Withdrawcash;
import com.mellavik.service.userService.WithdrawalsService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 提现界面
 * 
 *
 */
@EActivity(R.layout.activity_withdrawals)
public class WithdrawalsActivity extends BaseActivity{
	@ViewById
	ImageView yl_img;
	@ViewById
	TextView bankcard_text;
	@ViewById
	EditText jine_text;
	@ViewById
	RelativeLayout selectbk_layout;
	@ViewById
	Button tx_next;
	
	@Bean 
	WithdrawalsService service;

	@Click(R.id.goback)
	void goClick(){
		goBack();
	}
	/**
	 * Card number from the card picker; a null result keeps the previous value, and it is sent as
	 * the withdrawal's card number.
	 */
	private String getBankcard;
	@Click(R.id.selectbk_layout)
	void SelectBankcard(){
		// The "selectbk" extra is set to "withdrawals" for the picker; the request code 1000 is
		// matched again in onActivityResult.
		Intent intent = new Intent(getApplicationContext(), GetClassUtil.get(BankcardActivity.class));
		intent.putExtra("selectbk", "withdrawals");
		startActivityForResult(intent,1000);
	}
	/**
	 * bankmsg holds the full card description from the picker for the success screen, and Type
	 * holds its first four characters, sent as the bank name.
	 */
	private String bankmsg;
	private String Type;
	@Click(R.id.tx_next)//下一步
	void GoNext(){
		String tv=  bankcard_text.getText().toString();
		// The label keeps this prompt text until onActivityResult sets a card, so matching it
		// means no card has been chosen.
		if(tv.equals("请选择银行卡")){
			T.show(getApplicationContext(), "你还没有选择提现的银行卡", 2);
		}else{
			int amount;
			try{
				// Blank, non-numeric or out-of-int-range input throws here and is reported as a
				// missing amount.
				amount = Integer.parseInt(jine_text.getText().toString());
			}catch(NumberFormatException e){
				T.show(getApplicationContext(), "请输入提现金额", 2);
				return;
			}
			// Copied into a final local so the anonymous dialog callback can capture it.
			final int money = amount;
			// Only positive whole hundreds pass: 300 goes on, 350 is stopped, and zero or
			// negative amounts are asked for again.
			if(money<=0){
				T.show(getApplicationContext(), "请输入提现金额", 2);
			}else if(money%100!=0){
				T.show(getApplicationContext(), "提现金额必须为整百", 2);
			}else{
				// back receives the text entered in the dialog and uses it as the pay password;
				// the request is built only at that point, after the amount checks.
				Paypassworddialog pay = new Paypassworddialog(this, new Paypassworddialog.OnCustomDialogListener() {
					public void back(String name) {
						Withdrawcash cash = new Withdrawcash();
						cash.setBankName(Type);
						cash.setCardNumber(getBankcard);
						cash.setPayword(name);
						cash.setAmount(money);
						GoCash(cash);
					}

				},String.valueOf(money));
				// The title is removed and the window is stretched to full width with content
				// height before show().
				pay.requestWindowFeature(Window.FEATURE_NO_TITLE);
				Window wind = pay.getWindow();
				WindowManager.LayoutParams paramss=pay.getWindow().getAttributes();
				paramss.width=WindowManager.LayoutParams.FILL_PARENT;
				paramss.height=WindowManager.LayoutParams.WRAP_CONTENT;
				wind.setAttributes(paramss);//设置生效
				pay.show();
				pay.setView(1);
				pay.setYourText("提现金额");
			};
		}
	}

	@Override
	@AfterViews
	protected void init() {
		yl_img.setVisibility(View.GONE);
		setTitle("提现");
	}

	/**
	 * Runs the network call off the UI thread, and AndroidAnnotations posts showmsg back to the UI
	 * thread.
	 */
	@Background
	void GoCash(Withdrawcash cash){
		String msg  = service.getWithdrawcash(cash,RequestHttpUtil.withdrawals);
		showmsg(msg,cash);
	}
	
	@UiThread
	void showmsg(String msg, Withdrawcash cash){
		// Only the exact reply "操作成功" leads on; any other reply leaves this screen as it is.
		if(msg.equals("操作成功")){
			Intent intent = new Intent(getApplicationContext(), GetClassUtil.get(CashsuccessActivity.class));
			intent.putExtra("money", String.valueOf(cash.getAmount()));
			intent.putExtra("bankcard", bankmsg);
			startActivity(intent);
			finish();
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode,resultCode,data);
		// Only the picker's result code 1001 for request 1000 is handled here.
		if(requestCode==1000){//界面回调方法。
			if(resultCode==1001){
				String bank  = data.getStringExtra("txSelect");
				bankmsg =bank;
				String bankcard = data.getStringExtra("bankcard");
				if(bankcard!=null){
					getBankcard = bankcard;
				}
				if(bank!=null && !bank.equals("")){
					bankcard_text.setText(bank);//选择银行
					yl_img.setVisibility(View.VISIBLE);
					// The first four characters name the bank, so "建设银行..." gives 建设银行 as both
					// Type and the icon key.
					String banktype = bank.substring(0,4);
					Type = banktype;//银行类型
					if(banktype.equals("工商银行")){
						yl_img.setImageResource(R.drawable.gongshang);
					}else if(banktype.equals("建设银行")){
						yl_img.setImageResource(R.drawable.jianshe);
					}else if(banktype.equals("农业银行")){
						yl_img.setImageResource(R.drawable.nongye);
					}else if(bank.startsWith("邮政储蓄银行")){
						yl_img.setImageResource(R.drawable.youzheng);
					}else if(banktype.equals("中国银行")){
						yl_img.setImageResource(R.drawable.chainbank);
					}else if(banktype.equals("招商银行")){
						yl_img.setImageResource(R.drawable.zhaoshang);
					}else if(banktype.equals("农信银行")){
						yl_img.setImageResource(R.drawable.nongxin);
					}
				}
			}
		}
	}
	
}
