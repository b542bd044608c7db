/*
 * Shows one oil card received under the "Info" extra and lets the user open either the edit screen
 * or the recharge history for that same card. init reads the serialized card and copies four of
 * its fields into text views. onActionClick puts the same card object back under "Info" in a fresh
 * Intent and picks the target screen by the id of the tapped view.
 */
package com.dh.wlzn.mellavik.activity.user.oilcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.entity.user.OilCardInfo;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

//油卡详情

@EActivity(R.layout.activity_oilcard_detail)
public class OilcardDetailActivity  extends BaseActivity {

    @ViewById
    TextView companyNameView;       // 油公司名称
    @ViewById
    TextView cardNumberView;       // 油卡号
    @ViewById
    TextView truckNameView;//货车名
    @ViewById
    TextView truckTimeView;//时间

    /**
     * Set once in init from the launching Intent; if the extra is missing it stays null, and the
     * action buttons then forward a null "Info" extra.
     */
    private OilCardInfo cardInfo;//接收传过来的实体

    @Click({R.id.Recharge_record, R.id.qued})
    void onActionClick(View view) {
        Intent intent = new Intent();//跳转页对象
        Bundle bundle = new Bundle(); //用来传递值的bundle包
        // The card goes under the same "Info" key this screen reads, so the next screen can read
        // it the same way.
        bundle.putSerializable("Info", cardInfo);//传递值
        intent.putExtras(bundle);//将bundle放到Intent对象里面
        switch (view.getId()) {
            case R.id.qued: // 编辑
                intent.setClass(this.getApplicationContext(), GetClassUtil.get(AddoilcardActivity.class));
                startActivity(intent);
                break;
            case R.id.Recharge_record:   // 充值记录
                intent.setClass(this.getApplicationContext(), GetClassUtil.get(CardRechargerecord.class));
                startActivity(intent);
                break;
            default:
                break;

        }
    }

    @Click(R.id.goBack)
    void onBackClick() {
     goBack();
    }

    @AfterViews
    @Override
    protected void init() {
        setTitle("油卡详情");
        Intent intent = getIntent();
        cardInfo = (OilCardInfo) intent.getSerializableExtra("Info");
        // With no card the four views keep whatever text the layout gives them.
        if (cardInfo != null) {
            companyNameView.setText(cardInfo.woi_OilCompanyName);
            cardNumberView.setText(cardInfo.woi_cardNumber);
            truckNameView.setText(cardInfo.TruckName);
            truckTimeView.setText(cardInfo.woi_truckTime);
        }


    }
}
