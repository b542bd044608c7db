/*
 * Collects the card holder name, card number, card type and bound phone, then passes them as a
 * BankCard to VerificationCodeActivity. A text watcher groups the card number into blocks of four
 * and reveals the card-type row once the text reaches 16 characters. Picking a type through
 * SelectCardtypeActivity (request 1000, result 1001) reveals the phone row. StartnextActivity
 * checks the fields in a fixed order, shows the first failing message, and only builds the
 * BankCard when every check passes.
 */
package com.mellavik.activity.user.wallet.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.T;
import com.mellavik.entity.wallet.BankCard;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 写入银行卡
 * 
 *
 */
@EActivity(R.layout.addbankcard_stepone)
public class WritecardActivity extends BaseActivity {
	@ViewById
	EditText bank_username;
	@ViewById
	EditText bank_cardid;
	@ViewById
	EditText bank_phone;
	@ViewById
	TextView bankcard_type;
	@ViewById
	LinearLayout bank_phonelayout;
	@ViewById
	LinearLayout bankcard_typelayout;
    @ViewById
    CheckBox checkread;
	
	@Override
	@AfterViews
	protected void init() {
		setTitle("绑定银行卡");
		ChangeBankcardText();
		// Both rows start hidden; the watcher reveals the type row, and choosing a type reveals
		// the phone row.
		bankcard_typelayout.setVisibility(View.GONE);//下拉框隐藏
		bank_phonelayout.setVisibility(View.GONE);//手机号码隐藏
	}

	/**
	 * 选择银行卡类型(点击事件)
	 */
	@Click(R.id.bankcard_typelayout)
	void SelectCardtype(){
		Intent intent = new Intent();
		// The picker receives "showView" set to "selectCard", and onActivityResult matches request
		// code 1000.
		intent.putExtra("showView", "selectCard");
		intent.setClass(getApplicationContext(), GetClassUtil.get(SelectCardtypeActivity.class));
		startActivityForResult(intent,1000);
	}
	
	/**
	 * 获取回调值
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode,resultCode,data);
		if(requestCode==1000){//界面回调方法。
			if(resultCode==1001){
				String bank  = data.getStringExtra("Onselect");
				if(bank!=null && !bank.equals("")){
					bankcard_type.setText(bank);//选择银行
					// The phone row appears only after a non-empty type comes back from the
					// picker.
					bank_phonelayout.setVisibility(View.VISIBLE);//输入栏显示
				}
			}
		}
	}

	/**
	 * 开始下一步(点击事件)
	 */
	@Click(R.id.bankcard_next)
	void StartnextActivity(){
		String cardid = bank_cardid.getText().toString();
		// The grouping spaces the watcher inserts are removed first, so only digits count toward
		// the length.
		if(cardid.replace(" ","").length()<16){
			T.show(getApplicationContext(),"请填写完整的银行卡号",2);
		}else{
			String username = bank_username.getText().toString().trim();
			// The name is trimmed first, so a name made only of spaces counts as empty.
			if(username!=null &&username.equals("")){
				T.show(getApplicationContext(),"请正确填写持卡人名称",2);
			}else{
				String card_type = bankcard_type.getText().toString();
				// The label holds this prompt until a type is picked, and the watcher restores it
				// whenever the card text drops below 16 characters.
				if(card_type.equals("请选择银行卡类型")){
					T.show(getApplicationContext(),"请选择银行卡类型",2);
				}else{
					String phone = bank_phone.getText().toString();
					boolean flag = this.isMobile(phone);
					if(!flag){
						T.show(getApplicationContext(),"请填写正确的手机号码",2);
					}else{
						if(!checkread.isChecked()){
							T.show(getApplicationContext(), "请阅读服务协议", 2);
						}else{
							// Spaces are stripped for the stored number, e.g. "6222 0212 3456
							// 7890" becomes "6222021234567890".
							String bankcard = bank_cardid.getText().toString().trim().replace(" ","");
							BankCard bank = new BankCard();
							bank.setBankBindPhone(bank_phone.getText().toString().trim());
							bank.setCardNumber(bankcard);
							bank.setBankName(bankcard_type.getText().toString());
							Intent intent = new Intent(getApplicationContext(),GetClassUtil.get(VerificationCodeActivity.class));
							Bundle bundle = new Bundle();
							bundle.putSerializable("bankmsg", bank);
							intent.putExtras(bundle);
							startActivity(intent);
						}
					}
				}
			}
		}
	}
	
	/**
	 * 返回键事件(点击事件)
	 */
	@Click(R.id.goback)
	void Backup(){
		goBack();
	}
	
	/**
     * 验证手机格式
     */
    public  boolean isMobile(String mobiles) {
          // Accepts 13x, any 15x, 180, 182, 183 or 185–189 followed by exactly eight digits, 11
          // digits in all; 13812345678 matches, 17012345678 does not.
          Pattern p = Pattern
                    .compile("^(13[0-9]|15[0-9]|153|15[6-9]|180|18[23]|18[5-9])\\d{8}$");
              Matcher m = p.matcher(mobiles);
           return m.matches();
        }
    
    /**
     * 银行卡输入改变事件监听
     */
    private void ChangeBankcardText(){
    	 // Reformats the card number after each edit by stripping spaces, adding a space after
    	 // every four digits and moving the cursor past any new spaces.
    	 bank_cardid.addTextChangedListener(new TextWatcher() {
 			int beforeTextLength = 0;//改变前的长度
 			int onTextLength = 0;//改变后的长度
 			// Set by onTextChanged when a reformat is due, and also guards against the watcher's
 			// own setText re-entering it.
 			boolean isChanged = false;//标记是否改变
 			int location = 0;//记录光标的位置
 			private char[] tempChar;
 			private StringBuffer buffer = new StringBuffer();
 			int konggeNumberB = 0;//空格数

 			@Override
 			public void onTextChanged(CharSequence s, int start, int before, int count) {
 				// Grouping spaces count toward 16 here, so the grouped text "1234 5678 9012 3" (13
 				// digits) already shows the type row.
 				int length  = bank_cardid.getText().toString().length();
 				if(length >= 16){
 					bankcard_typelayout.setVisibility(View.VISIBLE);
 				}else{
 					bankcard_typelayout.setVisibility(View.GONE);
 					// Falling below the threshold clears the chosen type and phone, so both must
 					// be entered again.
 					bankcard_type.setText("请选择银行卡类型");
 					bank_phonelayout.setVisibility(View.GONE);
     		    	bank_phone.setText("");
 				}
 				onTextLength = s.length();
 				buffer.append(s.toString());
 				// Skips the reformat when the length did not change, when three characters or
 				// fewer need no grouping, or when the call comes from this watcher's own setText.
 				if(onTextLength == beforeTextLength || onTextLength <= 3 || isChanged){
 					isChanged = false;
 					return;
 				}
 				isChanged = true;
 			}

 			@Override
 			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
 				// The buffer is cleared so that onTextChanged leaves only the new text in it, and
 				// the old spaces are counted for the cursor shift.
 				beforeTextLength = s.length();
 				if (buffer.length() > 0) {
 					buffer.delete(0, buffer.length());
 				}
 				konggeNumberB = 0;
 				for (int i = 0; i < s.length(); i++) {
 					if (s.charAt(i) == ' ')
 						konggeNumberB++;
 				}
 			}

 			@Override
 			public void afterTextChanged(Editable s) {
 				if (isChanged) {
 					// Cursor position after the user's edit, before spaces are moved.
 					location = bank_cardid.getSelectionEnd();
 					int index = 0;
 					while (index < buffer.length()) {
 						if (buffer.charAt(index) == ' ')
 							buffer.deleteCharAt(index);
 						else
 							index++;
 					}

 					index = 0;
 					int konggeNumberC = 0;
 					while (index < buffer.length()) {
 						// Spaces go in at indexes 4, 9, 14 and so on, and the loop then steps past
 						// each one. "123456789" becomes "1234 56789" and then "1234 5678 9".
 						if (index % 5 == 4) {
 							buffer.insert(index, ' ');
 							konggeNumberC++;
 						}
 						index++;
 					}

 					// The cursor moves right by the number of added spaces; typing a fifth digit
 					// turns "12345" into "1234 5", so the cursor moves from 5 to 6.
 					if (konggeNumberC > konggeNumberB) {
 						location += (konggeNumberC - konggeNumberB);
 					}

 					tempChar = new char[buffer.length()];
 					buffer.getChars(0, buffer.length(), tempChar, 0);
 					String str = buffer.toString();
 					// The cursor is clamped into the new text so setSelection gets a valid index.
 					if (location > str.length()) {
 						location = str.length();
 					} else if (location < 0) {
 						location = 0;
 					}

 					// setText re-enters the watcher while isChanged is still true. The nested
 					// onTextChanged therefore resets it and returns, and the nested
 					// afterTextChanged does nothing.
 					bank_cardid.setText(str);
 					Editable etable = bank_cardid.getText();
 					Selection.setSelection(etable, location);
 					isChanged = false;
 				}
 			}
 		});
    }
}
