/*
 * Withdrawal screen: preselects the first bank card from a background list request and lets the
 * user pick another card through BankcardActivity. On submit it checks the entered amount, asks
 * for the pay password in a dialog and sends the withdrawal in the background. Type, getBankcard
 * and bankmsg hold the chosen bank name, the card number sent with the request and the card number
 * passed to the success screen; both the preselect and the picker result update them. A reply of
 * "操作成功" opens the success screen and closes this one; any other reply is shown as it is.
 */
package com.dh.wlzn.mellavik.activity.user.wallet;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.dialog.Paypassworddialog;
import com.dh.wlzn.mellavik.activity.user.wallet.bankcard.CheckEditText;
import com.dh.wlzn.mellavik.common.utils.EncryptUtil;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.common.utils.user.BanklistUtil;
import com.dh.wlzn.mellavik.entity.wallet.BankCardlist;
import com.dh.wlzn.mellavik.entity.wallet.Withdrawcash;
import com.dh.wlzn.mellavik.service.userService.BankcardlistService;
import com.dh.wlzn.mellavik.service.userService.WithdrawalsService;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 钱包模块：提现
 */
@EActivity(R.layout.activity_withdrawals)
public class WithdrawalsActivity extends BaseActivity{
	
	/**
	 * All three stay null until a card is preselected or picked.
	 */
	private String Type,bankmsg,getBankcard;
	
    @Bean
    BankcardlistService bankcardService;
    
    @Bean
	WithdrawalsService withdrawalsService;
    
	@ViewById ImageView bankLogo;
	@ViewById TextView bankNameView;
	@ViewById RelativeLayout bankLayout;
	@ViewById EditText amountInput;
	@ViewById Button submitButton;
	
	@Click(R.id.goBack)
	void onBackButtonClick() {
		goBack();
	}
	
	@Click(R.id.bankLayout)
	void onSelectBankCard() {
		//跳转到选择银行卡
		Intent intent = new Intent(getApplicationContext(),GetClassUtil.get(BankcardActivity.class));
		// Passes selectbk=withdrawals; the pick comes back to onActivityResult under request code
		// 1000.
		intent.putExtra("selectbk", "withdrawals");
		startActivityForResult(intent, 1000);
	}
	
	@Background
	void loadBankcards(){
		//银行卡列表请求网络
		List<BankCardlist> getBankcardlistResult=bankcardService.getGetBankcardlistResult(RequestHttpUtil.bankList);
		// A null or empty list leaves the fields null and the card label unchanged.
		if(getBankcardlistResult!=null && !getBankcardlistResult.isEmpty()){
			showBankCard(getBankcardlistResult);
		}
	} 
	
	@UiThread
	void showBankCard(List<BankCardlist> result){
		String CardNumber=result.get(0).CardNumber;
		// Last four characters of the card number, e.g. 6222021234567890 gives 7890; a number
		// shorter than four characters throws here.
		String lastFourDigits=CardNumber.substring(CardNumber.length()-4, CardNumber.length());
		Type=result.get(0).BankName;
		getBankcard=CardNumber;
		bankmsg=CardNumber;
		bankLogo.setVisibility(View.VISIBLE);
		bankNameView.setText(result.get(0).BankName+"("+lastFourDigits+")");
		// The logo is chosen from the bank name.
		BanklistUtil.showbank(Type, bankLogo);
		
	}
	
	@Click(R.id.submitButton)
	void onSubmitClick() {
		// A label equal to user_chooseBankCard1_notice is treated as no card chosen yet.
		if(bankNameView.getText().toString().equals(getString(R.string.user_chooseBankCard1_notice))) {
			T.show(getApplicationContext(), getString(R.string.user_chooseBankCard2_notice), 2);
		}else if(CheckEditText.isEmpty(amountInput.getText().toString())){
			T.show(getApplicationContext(), getString(R.string.user_inputtixianPrice_notice), 2);
		}else{
			//输入的金额
			final double amount;
			try {
				// Non-numeric input, such as a lone dot, is reported the same way as an empty
				// field.
				amount = Double.parseDouble(amountInput.getText().toString());
			} catch (NumberFormatException e) {
				T.show(getApplicationContext(), getString(R.string.user_inputtixianPrice_notice), 2);
				return;
			}
			//从序列化中读取用户登录信息
			final double balance = SPUtils.readProduct(getApplicationContext()).getWalletDetail().getBalance();
			// Checks run in order, so the first one that fails decides the message. With a balance
			// of 50, entering 60 reports a low balance and 0.005 reports the 0.01 minimum. With a
			// balance of 200000, entering 150000 reports the single-withdrawal limit of 100000.
			if (amount > balance ) {
				Log.i("余额", balance + "");
				T.show(getApplicationContext(), getString(R.string.user_balanceNoEnough_notice), 2);
			}else if(amount < 0.01){
				T.show(getApplicationContext(), "金额不得少于0.01", 2);
			}else if (amount > 100000) {
				T.show(getApplicationContext(), getString(R.string.user_singletixianPrice_notice), 2);
			}else {
				Paypassworddialog customDialog = new Paypassworddialog(WithdrawalsActivity.this,
						new Paypassworddialog.OnCustomDialogListener(){
					@Override
					public void back(String pwd) {
						// Runs when the dialog hands back the entered password, which is
						// MD5-hashed before it is put on the request.
						final Withdrawcash WCash = new Withdrawcash();
						WCash.setBankName(Type);
						WCash.setCardNumber(getBankcard);
						WCash.setPayword(EncryptUtil.md5(pwd));
						WCash.setAmount(amount);
						submitWithdrawal(WCash);
					}

				}, String.valueOf(amount));    
				// The window feature must be requested before the dialog is shown.
				customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  
			     
				Window dialogWindow = customDialog.getWindow();  	
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();  
				// The dialog spans the screen width and wraps its content height.
				lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度  
			     
				lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度  
			     
				dialogWindow.setAttributes(lp);  
				     
				customDialog.show();
				customDialog.setView(1);
				customDialog.setYourText("金额");
			}
		}
	}
	
	@Background
	void submitWithdrawal(Withdrawcash getwithdrawcash){
		// Network call off the UI thread; the reply string goes to onWithdrawResult on the UI
		// thread.
		String getflag=withdrawalsService.getWithdrawcash(getwithdrawcash, RequestHttpUtil.withdrawals);
		onWithdrawResult(getflag,getwithdrawcash);
	}
	
	@UiThread
	void onWithdrawResult(String getflag,Withdrawcash getwithdrawcash){
		// Success is recognised only by this exact text; any other string, including a server
		// error message, is shown to the user.
		if(getflag.equals("操作成功")){
			Intent intent = new Intent(getApplicationContext(), GetClassUtil.get(CashsuccessActivity.class));
			intent.putExtra("money", String.valueOf(getwithdrawcash.getAmount()));
			intent.putExtra("bankcard", bankmsg);
			startActivity(intent);
			// finish removes this screen, so going back from the success screen does not return
			// here.
			finish();
		}else {
			T.show(getApplicationContext(), getflag, 2);
			
		}
	}

	@Override
	@AfterViews
	protected void init() {
		bankLogo.setVisibility(View.GONE);
		setTitle("提取运费");
		loadBankcards();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the card-pick result (request 1000, result 1001) is handled, and its data is used
		// without a null check.
		if (requestCode == 1000&&resultCode==1001) {
			String selectbank=data.getStringExtra("txSelect");
			String bankcard=data.getStringExtra("bankcard");
			// bankmsg takes the returned card even when it is null, while getBankcard keeps its
			// previous value in that case.
			bankmsg=bankcard;
			if(bankcard!=null){
				getBankcard = bankcard;
			}
			// The label, bank name and logo change only when a non-empty bank name comes back.
			if(selectbank!=null && !selectbank.equals("")){
				// 卡号后四位
				String lastFourDigits=getBankcard.substring(bankcard.length()-4, bankcard.length());
				bankNameView.setText(selectbank+"("+lastFourDigits+")");
				bankLogo.setVisibility(View.VISIBLE);
				Type=selectbank;
				BanklistUtil.showbank(selectbank, bankLogo);
			}
		}
	}

}
