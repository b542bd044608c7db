/*
 * Lets the user pick a recharge type and forwards to the payment-way screen. Both recharge entries
 * pass type 1, and this screen closes on the way.
 */
package com.dh.wlzn.mellavik.activity.user.wallet;

import android.content.Intent;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.wallet_chongzhi)
public class RechargeActivity extends BaseActivity {

    @ViewById
    TextView rechargeToWallet;

    /**
     * 进入支付界面
     * @param type
     */
    private void toSelectPay(int type) {
        // The chosen type travels as the "PayType" extra, and finish removes this screen so going
        // back from the payment page skips it.
        Intent intent = new Intent();
        intent.putExtra("PayType", type);
        intent.setClass(this, GetClassUtil.get(SelectPayWayActivity.class));
        startActivity(intent);
        finish();
    }

    /**
     * 充值类型选择
     */
    @Click({R.id.rechargeTowallet, R.id.towallet})
    void onRechargeTypeClick() {
        // 进入支付界面
        toSelectPay(1);
    }


    @Click(R.id.goBack)
    void onBackClick() {
        goBack();
    }

    @Override
    @AfterViews
    protected void init() {
        setTitle("充值类型");
    }
}
