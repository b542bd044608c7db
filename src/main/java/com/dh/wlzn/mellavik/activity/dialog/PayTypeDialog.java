/*
 * Lets the user choose a payment channel. Alipay reports 0 and UnionPay reports 1 to an
 * OnPayTypeChangeListener. In onCreate it hides the insurance-balance and WeChat rows. It then
 * reads the cached login response from the "base64" preferences file to show the wallet balance. A
 * shortage label appears when that balance is below the amount passed in. readProduct turns the
 * stored Base64 text back into a BaseLoginResponse through Java object deserialization.
 */
package com.dh.wlzn.mellavik.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.user.wallet.SelectPayWayActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.entity.response.BaseLoginResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;

import org.apache.commons.codec.binary.Base64;

public class PayTypeDialog extends Dialog {
    RelativeLayout insuranceBalancePay;
    LinearLayout alipayLayout, weixinpayLayout, unionpayLayout;
    TextView haveMoneyText, noMoneyText;
    Context context;
    /**
     * The amount due, as text. onCreate parses it with Double.valueOf, so it must hold a number.
     */
    String money;
    OnPayTypeChangeListener listener;
    BaseLoginResponse loginResponse;

    /**
     * Only the Alipay and UnionPay rows have this listener, so payType only ever receives 0 or 1.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            switch (view.getId()) {
                case R.id.alipay:
                    listener.payType(0);
                    break;
                case R.id.unionpay:
                    listener.payType(1);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Leaves context, money and listener unset. onCreate needs the context, and the click handler
     * needs the listener.
     */
    public PayTypeDialog(Context context) {
        super(context);
    }

    public PayTypeDialog(Context context, String money, OnPayTypeChangeListener listener) {
        super(context);
        this.context = context;
        this.money = money;
        this.listener = listener;
    }

    /**
     * Opens SelectPayWayActivity with the chosen type in the "PayType" extra.
     */
    private void toSelectPay(int type) {
        Intent intent = new Intent();
        intent.putExtra("PayType", type);
        intent.setClass(context, GetClassUtil.get(SelectPayWayActivity.class));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_zhifu);
        // The login cache is read before any view binding, because the balance shown depends on
        // it.
        loginResponse = readProduct();
        insuranceBalancePay = (RelativeLayout) findViewById(R.id.insuranceBalancepay);
        insuranceBalancePay.setVisibility(View.GONE);
        alipayLayout = (LinearLayout) findViewById(R.id.alipay);
        alipayLayout.setOnClickListener(clickListener);
        weixinpayLayout = (LinearLayout) findViewById(R.id.weixinpay);
        weixinpayLayout.setVisibility(View.GONE);
        unionpayLayout = (LinearLayout) findViewById(R.id.unionpay);
        unionpayLayout.setOnClickListener(clickListener);
        haveMoneyText = (TextView) findViewById(R.id.haveMoney);
        // With no cached login, the balance text and the shortage label stay as the layout defines
        // them.
        if (loginResponse == null) {
            return;
        }
        // Example: a balance of 50.0 with money "80" gives 50.0 < 80.0, so the shortage label
        // becomes visible. A balance of 100.0 leaves it as in the layout.
        double balance = loginResponse.getWalletDetail().getBalance();
        haveMoneyText.setText(String.valueOf(balance));
        noMoneyText = (TextView) findViewById(R.id.noMoney);
        //判断账户当前余额 money 为账户需要支付的金额
        if (balance < Double.valueOf(money)) {
            noMoneyText.setVisibility(View.VISIBLE);
        }
    }


    // 从本地存储中读取来自登陆回复的消息
    public BaseLoginResponse readProduct() {
        BaseLoginResponse loginResponse = null;
        SharedPreferences mShared = context.getSharedPreferences("base64", Context.MODE_PRIVATE);
        String productBase64 = mShared.getString("auth", "");
        if (productBase64 != "") {
            //读取字符串到byte数组中
            byte[] base64 = Base64.decodeBase64(productBase64.getBytes());
            // The Base64 text decodes to a Java serialization stream that readObject rebuilds as a
            // BaseLoginResponse.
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

    public interface OnPayTypeChangeListener {
        public void payType(int type);
    }
}
