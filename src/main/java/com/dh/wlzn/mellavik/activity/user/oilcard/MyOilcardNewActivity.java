/*
 * Screen that shows the user's oil card number and opens the add-card or recharge-record screens.
 * init takes the card from the oilcardInfo intent extra when present; otherwise fetchCardInfo
 * queries the invoice service on a background thread and showCardInfo writes the number on the UI
 * thread.
 */
package com.dh.wlzn.mellavik.activity.user.oilcard;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.entity.user.OilcardNewInfo;
import com.dh.wlzn.mellavik.entity.user.invoice.Invoiceservice;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/*****
 * 
 * 我的油卡
 * 
 ******/
@EActivity(R.layout.activity_myoilcard_new)
public class MyOilcardNewActivity
    extends BaseActivity
{
    
    @ViewById
    TextView cardNumberView;
    @ViewById
    RelativeLayout cardLayout;
    @Bean
    Invoiceservice invoiceService;
    
    @Click ({R.id.qued,R.id.Recharge_record})
    void onActionClick(View v) {
        // One intent serves both buttons; a click from any other id starts nothing.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.qued :
                intent.setClass(getApplicationContext(), GetClassUtil.get(AddoilcardActivity.class));
                startActivity(intent);
                break;
                
            case R.id.Recharge_record :
                intent.setClass(getApplicationContext(), GetClassUtil.get(CardRechargerecord.class));
                startActivity(intent);
                break;
        }
    }
    
    @UiThread
    void showCardInfo(OilcardNewInfo odcardNewinfo) {
        // A null result from the service leaves the card number text unchanged.
        if (odcardNewinfo != null) {
            cardNumberView.setText(odcardNewinfo.getWoi_cardNumber());
        }
    }
    
    @Background
    void fetchCardInfo() {
        // Both the query and the hand-off run on the worker thread; showCardInfo then switches to
        // the UI thread.
        showCardInfo(invoiceService.getOilCardinfo(RequestHttpUtil.OilcardDistribution));
    }
    
    @Click (R.id.goBack)
    void onBackClicked() {
        goBack();
    }
    
    @AfterViews
    @Override
    protected void init() {
        setTitle("我的油卡");
        // A card passed in by the caller skips the service query entirely.
        OilcardNewInfo oilcardNewinfo = (OilcardNewInfo)getIntent().getSerializableExtra("oilcardInfo");
        if (oilcardNewinfo != null) {
            cardNumberView.setText(oilcardNewinfo.getWoi_cardNumber());
        } else {
            fetchCardInfo();
        }
    }
}
