/*
 * Takes a typed amount and a chosen address and starts a payment for them. Tapping the address row
 * opens SfaddressListActivity for a result; handleAddressResult stores the chosen address id and
 * builds preOrder with the user id restored by readProduct. submitOrder checks the amount and
 * address, parses the amount into preOrder and calls requestPreOrder, which asks sfService for a
 * pre-order off the main thread. startPayment then turns the response into a JSON PayWithoutOrder
 * and opens SfWebActivity with it. preOrder and Id are shared across these steps, so an address
 * must be picked before a payment can start.
 */
package com.dh.wlzn.mellavik.activity.user.wallet.sf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.ParseJson;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.response.BaseLoginResponse;
import com.dh.wlzn.mellavik.entity.user.sf.ExpandModel;
import com.dh.wlzn.mellavik.entity.user.sf.PayWithoutOrder;
import com.dh.wlzn.mellavik.entity.user.sf.PreOrderresponse;
import com.dh.wlzn.mellavik.entity.user.sf.Sfadd;
import com.dh.wlzn.mellavik.entity.user.sf.SftPayPreOrder;
import com.dh.wlzn.mellavik.service.pay.Sfservice;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.codec.binary.Base64;

@EActivity(R.layout.activity_recharge)
public class SftPayActivity
        extends BaseActivity {


    @ViewById(R.id.yl_img)
    ImageView logoImage;
    @ViewById(R.id.yl_type)
    TextView payTypeText;
    @ViewById(R.id.money)
    EditText moneyInput;
    @ViewById(R.id.cz_next)
    Button nextButton;
    @ViewById(R.id.address)
    TextView addressText;
    @ViewById(R.id.msg)
    TextView messageText;
    @ViewById(R.id.address_layout)
    LinearLayout addressLayout;
    /**
     * AdrsId of the last address returned by the list screen; copied into PayWithoutOrder.AdrsId
     * in startPayment.
     */
    private long Id;
    int payType;
    private BaseLoginResponse auth;
    /**
     * Null until an address is picked; while it is null, submitOrder stops after validation and
     * sends nothing.
     */
    private SftPayPreOrder preOrder;
    @Bean
    Sfservice sfService;
    /**
     * One intent reused for every payment; putExtra replaces the "json" extra each time.
     */
    Intent payIntent = new Intent();
    private  String json;

    @OnActivityResult(1000)
    void handleAddressResult(int resultCode, Intent data) {
        // Only result code 1001 with a non-null "Data" Sfadd updates the address; other results
        // leave Id, the address text and preOrder as they were.
        if (resultCode == 1001) {
            Sfadd address = (Sfadd) data.getSerializableExtra("Data");
            if (address != null) {
                Id = address.AdrsId;
                addressText.setText(address.getAdrsAddress());
                // A fresh pre-order is made for each picked address, so an amount parsed earlier
                // is dropped and submitOrder sets it again.
                preOrder = new SftPayPreOrder();
                auth = readProduct();
                preOrder.UserId = auth.getUserId();
            }
        }
    }

    @UiThread
    void startPayment(PreOrderresponse orderresponse){
        // A null response starts no payment and shows nothing.
        if(orderresponse!=null){
            PayWithoutOrder model  = new PayWithoutOrder();
            model.AdrsId = Id;
            model.Expand1 = new ExpandModel();
            // The amount is taken from preOrder.Amount, the value the pre-order was created with.
            model.PrePayMoney = preOrder.Amount;
            // The OrderNo from the pre-order response ties this payment to that pre-order.
            model.PrePay_No = orderresponse.OrderNo;
            json = ParseJson.parseObjecttoJson(model);
            payIntent.putExtra("json",json);
            payIntent.setClass(getApplicationContext(), GetClassUtil.get(SfWebActivity.class));
            startActivity(payIntent);
        }
    }

    @Background
    void requestPreOrder(SftPayPreOrder preOrder){
        // Runs on a background thread through the subclass, so the network call stays off the main
        // thread; startPayment then posts back to the main thread.
        PreOrderresponse response = sfService.getPreOrder(preOrder,RequestHttpUtil.PreOrder);
        startPayment(response);
    }


    @Click(R.id.cz_next)
    void submitOrder() {
        String money = moneyInput.getText().toString();
        // Checks run in order: empty amount, then empty address text, and only then the parse. A
        // non-numeric amount such as "12a" fails Double.parseDouble and shows the same message as
        // an empty one, while "12.5" sets Amount to 12.5.
        if (money.equals("")) {
            T.show(getApplicationContext(), "请输入金额", 2);
        } else if (addressText.getText().toString().equals("")) {
            T.show(getApplicationContext(), "请选择用户地址", 2);
        } else {
            if (preOrder != null) {
                try {
                    preOrder.Amount = Double.parseDouble(money);
                } catch (NumberFormatException e) {
                    T.show(getApplicationContext(), "请输入金额", 2);
                    return;
                }
                requestPreOrder(preOrder);
            }

        }
    }

    @Click(R.id.goBack)
    void onBackClicked() {
        goBack();
    }

    @Click(R.id.address_layout)
    void openAddressList() {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), GetClassUtil.get(SfaddressListActivity.class));
        // Request code 1000 is the one onActivityResult routes to handleAddressResult.
        startActivityForResult(intent, 1000);
    }

    @AfterViews
    @Override
    protected void init() {
        setTitle("支付");
        addressLayout.setVisibility(View.VISIBLE);
        logoImage.setImageResource(R.drawable.ccb_logo);
        payTypeText.setText("善付通");
        // PayType defaults to 3 when the launching intent carries no such extra.
        payType = getIntent().getIntExtra("PayType", 3);
    }

    public BaseLoginResponse readProduct() {
        BaseLoginResponse returnData = null;
        // The login response is kept as a Base64 string under key "auth" in the private "base64"
        // preferences; it is decoded to bytes and read back with Java serialization.
        SharedPreferences mySharedPreferences = getApplicationContext().getSharedPreferences("base64",
                Activity.MODE_PRIVATE);
        String productBase64 = mySharedPreferences.getString("auth", "");
        if (productBase64 != "") {
            // 读取字节
            byte[] base64 = Base64.decodeBase64(productBase64.getBytes());

            // 封装到字节流
            ByteArrayInputStream bais = new ByteArrayInputStream(base64);

            try {
                // 再次封装
                ObjectInputStream bis = new ObjectInputStream(bais);
                try {
                    // 读取对象
                    returnData = (BaseLoginResponse) bis.readObject();
                } catch (ClassNotFoundException e) {
                    // Decoding and deserialization failures are only printed, so the method
                    // returns null in those cases.
                    e.printStackTrace();
                }
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return returnData;
    }

}
