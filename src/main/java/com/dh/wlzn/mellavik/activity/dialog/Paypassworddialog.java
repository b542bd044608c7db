/*
 * Collects a six-character payment password in a GridPasswordView and shows the price to pay, with
 * an empty price shown as "0.0". As soon as the sixth character is typed, the password goes to the
 * OnCustomDialogListener and the dialog closes. onCreate also shows the wallet balance from the
 * cached login response. If that response says no payment password is set, onCreate sends the user
 * to SetPaywordActivity. The ye_text view opens RechargeActivity, and the close image dismisses.
 */
package com.dh.wlzn.mellavik.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.user.wallet.RechargeActivity;
import com.dh.wlzn.mellavik.activity.user.wallet.SetPaywordActivity;
import com.dh.wlzn.mellavik.common.utils.DecimalUtil;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.response.BaseLoginResponse;
import com.dh.wlzn.mellavik.service.userService.CheckPaywordService;
import com.dh.wlzn.mellavik.view.passwordview.GridPasswordView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;

import org.apache.commons.codec.binary.Base64;

public class Paypassworddialog extends Dialog {
    GridPasswordView passwordView;
    ImageView closeImage;
    Context context;
    TextView balanceText;
    RelativeLayout yueLayout;
    /**
     * Never empty after the three-argument constructor, so DecimalUtil.parseData always receives a
     * value.
     */
    String price;
    TextView haveMoneyText;
    CheckPaywordService checkPaywordService;
    TextView yeText;
    private TextView your_zf;
    private OnCustomDialogListener customDialogListener;

    public interface OnCustomDialogListener {
        public void back(String pwd);
    }

    /**
     * The yue row also has this listener, but its id matches no case, so tapping it does nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imgClose:
                    // The listener is not called here, so closing the dialog gives the caller no
                    // password.
                    dismiss();
                    break;
                case R.id.ye_text:
                    Intent intent = new Intent();
                    intent.setClass(context, GetClassUtil.get(RechargeActivity.class));
                    context.startActivity(intent);

                    break;
                default:
            }
        }
    };

    /**
     * Leaves context, price and listener unset. onCreate and the password callback need all three.
     */
    public Paypassworddialog(Context context) {
        super(context);
    }

    public Paypassworddialog(Context context, OnCustomDialogListener customDialogListener, String price) {
        super(context);
        checkPaywordService = new CheckPaywordService();
        this.context = context;
        this.customDialogListener = customDialogListener;
        // The price must not be null, because equals is called on it. An empty string becomes
        // "0.0".
        if (price.equals(""))
            this.price = "0.0";
        else this.price = price;
    }

    /**
     * Must run after passwordView is bound in onCreate.
     */
    void bindPasswordListener() {

        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {

            @Override
            public void onMaxLength(String psw) {

            }

            @Override
            public void onChanged(String psw) {//change只要输入字符就会调用的方法
                // onChanged fires on every edit, including deletions, so the length check makes
                // the callback fire only at exactly six characters. Example: typing the sixth
                // digit of "123456" calls back once.
                if (psw.length() == 6) {//输入满6位时回传支付密码
                    String pwd = passwordView.getPassWord();
                    // The callback runs on the UI thread. A caller that makes network calls has to
                    // move them to another thread, as OpenDHStarDialog does.
                    customDialogListener.back(pwd);
                    dismiss();
                }
            }
        });

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_paypasswrod);
        passwordView = (GridPasswordView) findViewById(R.id.pswView);
        closeImage = (ImageView) findViewById(R.id.imgClose);
        closeImage.setOnClickListener(clickListener);
        balanceText = (TextView) findViewById(R.id.balance);
        your_zf = (TextView) findViewById(R.id.your_zf);

        balanceText.setText(DecimalUtil.parseData(price));
        yueLayout = (RelativeLayout) findViewById(R.id.yue);
        yueLayout.setOnClickListener(clickListener);
        yeText = (TextView) findViewById(R.id.ye_text);
        yeText.setOnClickListener(clickListener);
        haveMoneyText = (TextView) findViewById(R.id.haveMoney);
        // Reads the same "base64"/"auth" cache as PayTypeDialog. With no cached login, the balance
        // and the password-set check are both skipped.
        BaseLoginResponse baseLoginResponse = readProduct();
        if (baseLoginResponse != null) {
            haveMoneyText.setText(DecimalUtil.parseData(String.valueOf(baseLoginResponse.getWalletDetail().getBalance())));
            // The dialog stays open while SetPaywordActivity starts, so the user comes back to it
            // afterwards.
            if (!baseLoginResponse.isPaywordSetted()) {
                T.show(context, "请先设置支付密码", Toast.LENGTH_LONG);
                Intent intent = new Intent(context, GetClassUtil.get(SetPaywordActivity.class));
                context.startActivity(intent);
            }
        }
        bindPasswordListener();
    }

    // 从本地存储中读取来自登陆回复的消息
    public BaseLoginResponse readProduct() {
        BaseLoginResponse loginResponse = null;
        SharedPreferences mShared = context.getSharedPreferences("base64", Context.MODE_PRIVATE);
        String productBase64 = mShared.getString("auth", "");
        if (productBase64 != "") {
            //读取字符串到byte数组中
            byte[] base64 = Base64.decodeBase64(productBase64.getBytes());
            ByteArrayInputStream bais = new ByteArrayInputStream(base64);
            ObjectInputStream ois;
            try {
                ois = new ObjectInputStream(bais);
                //读取对象
                try {
                    loginResponse = (BaseLoginResponse) ois.readObject();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    loginResponse = null;
                }
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return loginResponse;
    }

    /**
     * Uses views bound in onCreate, so call it only after the dialog is shown. A type of 1 hides
     * the balance row, and other values change nothing.
     */
    public void setView(int type) {
        if (type == 1) {
            yueLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Also needs onCreate to have run, because your_zf is bound there.
     */
    public void setYourText(String text) {
        your_zf.setText(text);
    }

}
