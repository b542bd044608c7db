/*
 * Collects a bank card number, a holder name hint, a card type and the bank-registered phone for
 * binding a new card, then passes the checked data to the verification-code screen. A TextWatcher
 * set up in ChangeBankcardText regroups the number into blocks of four as the user types, and it
 * shows the card-type row once the field reaches 16 characters. Picking a type in
 * SelectCardtypeActivity returns through onActivityResult and reveals the phone row.
 * submitBankCard checks the number, then the type, then the phone, then duplicates in cardList,
 * and stops with a toast at the first failure.
 */
package com.dh.wlzn.mellavik.activity.user.wallet.bankcard;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.wallet.BankCard;
import com.dh.wlzn.mellavik.entity.wallet.BankCardlist;
import com.dh.wlzn.mellavik.view.Promptdialog;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 添加银行卡界面
 */
@EActivity(R.layout.addbankcard_stepone)
public class WritecardActivity extends BaseActivity {

    @ViewById(R.id.bank_cardid)
    EditText cardNumberEdit;//卡号
    @ViewById(R.id.bank_username)
    EditText ownerNameEdit;//持卡人
    @ViewById(R.id.bankcard_type)
    TextView bankTypeText;//银行卡的类型
    @ViewById(R.id.bank_phone)
    EditText phoneEdit;//银行预留手机号
    @ViewById(R.id.bankcard_typelayout)
    LinearLayout bankTypeLayout;//银行卡的类型布局:默认隐藏
    @ViewById(R.id.bank_phonelayout)
    LinearLayout phoneLayout;//银行卡预留的手机号布局默认隐藏
    @ViewById(R.id.read)
    TextView agreementText;//银行卡协议
    /**
     * Cards already bound, read from the "CardList" extra in init; when it is null the duplicate
     * check in submitBankCard is skipped.
     */
    List<BankCardlist> cardList;
    /**
     * Written only by the duplicate loop in submitBankCard, where it holds the card number being
     * compared.
     */
    String currentCardNumber;

    //更改银行卡布局，每四个字符间添加一空格

    private void ChangeBankcardText() {
        // The formatter spans three callbacks: beforeTextChanged empties buffer and counts the old
        // spaces, onTextChanged copies the new text into buffer and decides whether to reformat,
        // and afterTextChanged rewrites the field.
        cardNumberEdit.addTextChangedListener(new TextWatcher() {
            int previousLength = 0;//变化前的银行卡长度
            int currentLength = 0;//变化后的银行卡长度
            // This flag toggles instead of tracking changes: afterTextChanged calls setText while
            // it is true, so the nested onTextChanged sees it set and turns it false, the nested
            // afterTextChanged does nothing, and the rewrite does not recurse.
            boolean formatPending = false;//是否添加空格
            int cursorPosition = 0;//标记光标位置
            private StringBuffer buffer = new StringBuffer();
            private char[] tempChar;
            int spaceCount = 0;//银行卡有几个空格

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                previousLength = s.length();//变化前的银行卡长度
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                // Number of spaces before the edit; afterTextChanged compares it with the spaces
                // it inserts to decide how far to move the cursor.
                spaceCount = 0;

                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ')
                        spaceCount++;//获取输入以前的空格数
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //用于控制银行卡类型和手机号该条目是否显示
                if (cardNumberEdit.getText().toString().length() >= 16) {
                    // The length includes spaces, so 13 digits shown as "1234 5678 9012 3" already
                    // reach 16.
                    bankTypeLayout.setVisibility(View.VISIBLE);
                } else {
                    // Going below 16 puts back the placeholder type text that submitBankCard
                    // treats as "not chosen", and hides and clears the phone, so both must be
                    // entered again.
                    bankTypeLayout.setVisibility(View.GONE);
                    //重置银行卡类型
                    bankTypeText.setText("请选择银行卡类型");
                    phoneLayout.setVisibility(View.GONE);
                    phoneEdit.setText("");
                }

                currentLength = s.length();//变化后的银行卡长度
                buffer.append(s.toString());

                //当前银行卡的长度不能等于原银行卡的长度
                if (currentLength != previousLength && currentLength > 3 && !formatPending) {
                    // A reformat is requested only when the length really changed and is at least
                    // 4, the first length at which a space could follow.
                    formatPending = true;
                } else {
                    formatPending = false;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (formatPending) {
                    cursorPosition = cardNumberEdit.getSelectionEnd();

                    // Strips every space from the buffered text, advancing the index only when
                    // nothing was removed so that adjacent spaces are not skipped.
                    int charAt4 = 0;
                    while (charAt4 < buffer.length()) {
                        if (buffer.charAt(charAt4) == ' ') {
                            buffer.deleteCharAt(charAt4);
                        } else {
                            charAt4 += 1;
                        }
                    }
                    // Inserts a space at each index where i % 5 == 4, giving groups of four:
                    // "12345678" becomes "1234 5678" with insertedSpaces 1.
                    int insertedSpaces = 0;
                    for (int i = 0; i < buffer.length(); i++) {
                        if (i % 5 == (5 - 1)) {
                            buffer.insert(i, ' ');
                            insertedSpaces += 1;
                        }
                    }
                    // Typing a fifth digit into "1234" gives spaceCount 0 and insertedSpaces 1, so
                    // the cursor moves from 5 to 6, after "1234 5".
                    if (insertedSpaces > spaceCount) {
                        cursorPosition = cursorPosition + (insertedSpaces - spaceCount);
                    }

                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();

                    // Clamps the cursor to the new text, since there can be fewer spaces after a
                    // deletion.
                    if (cursorPosition > str.length()) {
                        cursorPosition = str.length();
                    } else if (cursorPosition < 0) {
                        cursorPosition = 0;
                    }
                    // This fires the watcher again; the flag handling above keeps that nested pass
                    // from reformatting.
                    cardNumberEdit.setText(str);
                    Editable etable = cardNumberEdit.getText();
                    Selection.setSelection(etable, cursorPosition);
                    formatPending = false;
                }


            }
        });
    }

    //银行卡类型点击事件
    @Click(R.id.bankcard_typelayout)
    void openCardTypeSelector() {
        // Request code 1000 is what onActivityResult matches to read the chosen type.
        Intent intent = new Intent();
        intent.putExtra("showView", "selectCard");
        intent.setClass(getApplicationContext(), GetClassUtil.get(SelectCardtypeActivity.class));
        startActivityForResult(intent, 1000);
    }

    //银行卡注意事项点击事件
    @Click(R.id.cardname_info)
    void showBindNotice() {
        //银行卡持卡人绑定的提示框
        Promptdialog promptdialog = new Promptdialog(this, R.style.dialog_circle, new Promptdialog.PriorityListener() {
            @Override
            public void onrefreshPriorityUI(Boolean confirmed) {

            }
        }, "为保障账户资金安全，只能绑定认证用户本人的银行卡");
        WindowManager.LayoutParams lp = promptdialog.getWindow().getAttributes();
        lp.y = -64;
        lp.dimAmount = 0;
        promptdialog.setCanceledOnTouchOutside(false);
        promptdialog.show();
    }

    //提交银行卡的点击事件
    @Click(R.id.bank_next)
    void submitBankCard() {
        // Display spaces are removed before validation, so the 16-character minimum applies to the
        // digits alone.
        String cardNumber = cardNumberEdit.getText().toString().replaceAll(" ", "");
        if (!CheckEditText.isEmpty(cardNumber) && cardNumber.length() >= 16) {
            if (CheckEditText.checkBankCard(cardNumber)) {
                // The comparison uses the same placeholder text that onTextChanged writes back, so
                // the two strings must stay identical.
                if (bankTypeText.getText().toString().equals("请选择银行卡类型")) {
                    T.show(getApplicationContext(),getString(R.string.user_wallet_bankCardType_notice),2);
                } else {
                    String toastString = "";
                    String phoneString = phoneEdit.getText().toString();
                    if (!CheckEditText.isEmpty(phoneString) && CheckEditText.isMobile(phoneString)) {
                        // A number already in cardList stops submission with a toast before any
                        // navigation.
                        if (cardList != null) {
                            for (int i = 0; i < cardList.size(); i++) {
                                currentCardNumber = cardList.get(i).getCardNumber();
                                if (cardNumber.equals(currentCardNumber)) {
                                    toastString = "你已经绑定过此卡了";
                                    T.show(getApplicationContext(), toastString, 2);
                                    return;
                                }
                            }
                        }
                        //跳转到获取验证码界面
                        String inputCardNumber = cardNumberEdit.getText().toString().trim();//获取的卡号
                        // The spaceless number, the trimmed phone and the displayed bank name go
                        // into a BankCard sent as the "bankmsg" serializable extra.
                        String cardNumberReplace = inputCardNumber.replace(" ", "");
                        BankCard bankcard = new BankCard();
                        bankcard.setBankBindPhone(phoneEdit.getText().toString().trim());
                        bankcard.setCardNumber(cardNumberReplace);
                        bankcard.setBankName(bankTypeText.getText().toString());
                        Intent intent = new Intent(getApplicationContext(), GetClassUtil.get(VerificationCodeActivity.class));
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bankmsg", bankcard);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        T.show(getApplicationContext(),getString(R.string.user_phoneNum_notice),2);
                    }

                }
            } else {
                T.show(getApplicationContext(),getString(R.string.user_wallet_bankCardNum_notice),2);

            }
        } else {
            T.show(getApplicationContext(),getString(R.string.user_wallet_bankCardNum_notice),2);
        }


    }

    //回退的点击事件
    @Click(R.id.goBack)
    void onBackClicked() {
        goBack();
    }

    @AfterViews
    @Override
    protected void init() {
        setTitle("绑定银行卡");
        //设置银行卡号的格式化监听
        ChangeBankcardText();
        // Unchecked cast of the serializable extra; when the extra is missing, cardList stays
        // null.
        cardList = (List<BankCardlist>) getIntent().getSerializableExtra("CardList");
        Log.e("cardlist", cardList + "");
        // The holder name is shown only as a hint, taken from the stored "TrueName" preference
        // with "" as the default.
        String TName = String.valueOf(SPUtils.get(getApplicationContext(), "TrueName", ""));
        ownerNameEdit.setHint(TName);
        // Both rows start hidden; the number's length and a type choice reveal them.
        bankTypeLayout.setVisibility(View.GONE);
        phoneLayout.setVisibility(View.GONE);
        //点击手机号的输入框显示帮助的小点
        phoneEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Index 2 of getCompoundDrawables is the right-hand drawable; without one the
                // touch is ignored.
                Drawable rightdrawable = phoneEdit.getCompoundDrawables()[2];
                if (rightdrawable != null && event.getAction() == MotionEvent.ACTION_UP) {

                    // True when the finger lifts inside the drawable's width, measured leftward
                    // from the right padding edge.
                    if (event.getX() > phoneEdit.getWidth() - phoneEdit.getPaddingRight() - rightdrawable.getIntrinsicWidth()) {
                        //小点弹出对话框提示
                        Promptdialog promptdialog = new Promptdialog(WritecardActivity.this, R.style.dialog_circle, new Promptdialog.PriorityListener() {
                            @Override
                            public void onrefreshPriorityUI(Boolean confirmed) {

                            }
                        }, "银行预留的手机号码是绑定银行卡时所填写的手机号码。\n手机号没有预留、忘记或者已停用，请联系银行客服处理。");
                        WindowManager.LayoutParams lp = promptdialog.getWindow().getAttributes();
                        lp.y = -64;
                        lp.dimAmount = 0;
                        promptdialog.setCanceledOnTouchOutside(false);
                        promptdialog.show();
                    }

                }
                // Returning false lets the EditText still handle the touch, so focus and cursor
                // placement keep working.
                return false;
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1000 with result code 1001 is read; an empty or missing "Onselect" leaves
        // the type and the phone row unchanged.
        if (requestCode == 1000 && resultCode == 1001) {
            String onSelect = data.getStringExtra("Onselect");
            if (onSelect != null && !onSelect.equals("")) {
                bankTypeText.setText(onSelect);
                phoneLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
