/*
 * Shows the details of one Dedicatedline record received through the launching Intent and lets the
 * user start a trade on it. Once the views are bound, init sets the title and hides price rows 2
 * to 5. It then reads the record into the shared dedicatedline field, hides the send-goods button
 * for car users or for the record's own user, and fills the views through initData. The send-goods
 * click reads the stored AuthState and either shows a message, opens the trade screen with the
 * same record, or sends the user to authentication.
 */
package com.dh.wlzn.mellavik.activity.dedicatedline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.dedicatedline.trade.ApplyTradeActivity;
import com.dh.wlzn.mellavik.activity.user.auth.AuthCarActivity;
import com.dh.wlzn.mellavik.common.utils.DecimalUtil;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.dedicatedline.Dedicatedline;
import com.dh.wlzn.mellavik.entity.dedicatedline.Pricemodel;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.dedicated_detail_infor)
public class DedicatedlineDetails extends BaseActivity {

    @ViewById
    TextView startPlaceView;
    @ViewById
    TextView companyNameView;
    @ViewById
    TextView phoneView;
    @ViewById
    TextView floorPriceView;
    @ViewById
    TextView endPlaceView;
    /**
     * The five rows each pair a quantity view with a price view, and row N shows price list entry
     * N-1.
     */
    @ViewById
    TextView priceQuantity1View,priceValue1View;
    @ViewById
    TextView priceQuantity2View,priceValue2View;
    @ViewById
    TextView priceQuantity3View,priceValue3View;
    @ViewById
    TextView priceQuantity4View,priceValue4View;
    @ViewById
    TextView priceQuantity5View,priceValue5View;
    @ViewById
    TextView timelinessView;
    @ViewById
    TextView timelinessUnitView;
    @ViewById
    TextView frequencyDaysView;
    @ViewById
    TextView frequencyTimesView;
    /**
     * Rows 2 to 5 are hidden by initUI and shown again only by InitPriceAeraUI, according to the
     * price list size.
     */
    @ViewById
    LinearLayout priceRow2;
    @ViewById
    LinearLayout priceRow3;
    @ViewById
    LinearLayout priceRow4;
    @ViewById
    LinearLayout priceRow5;
    /**
     * Hidden in init when the Intent sets isCar or when the logged-in user owns the record, so
     * onSendGoodsClick only fires for other users.
     */
    @ViewById
    Button sendGoodsButton;

    /**
     * Set in init and read again in onSendGoodsClick, which forwards this same object to the trade
     * screen.
     */
    Dedicatedline dedicatedline;


    /**
     * Each case turns on every row up to its size. For example, size 3 shows rows 2 and 3 and
     * leaves 4 and 5 as initUI hid them. Sizes 0, 1 or above 5 match no case and change nothing.
     */
    private void InitPriceAeraUI(List<Pricemodel> priceList) {
        switch (priceList.size()) {
            case 2:
                priceRow2.setVisibility(View.VISIBLE);
                break;
            case 3:
                priceRow2.setVisibility(View.VISIBLE);
                priceRow3.setVisibility(View.VISIBLE);
                break;
            case 4:
                priceRow2.setVisibility(View.VISIBLE);
                priceRow3.setVisibility(View.VISIBLE);
                priceRow4.setVisibility(View.VISIBLE);
                break;
            case 5:
                priceRow2.setVisibility(View.VISIBLE);
                priceRow3.setVisibility(View.VISIBLE);
                priceRow4.setVisibility(View.VISIBLE);
                priceRow5.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Entry i goes to row i+1, and no case matches index 5 or higher, so entries past the fifth
     * are not shown. The price text passes through DecimalUtil.parseData, while the quantity is
     * shown as plain String.valueOf text.
     */
    private void InitPriceAreaData(List<Pricemodel> priceList) {
        for (int i = 0; i < priceList.size(); i++) {
            Pricemodel priceTemp = priceList.get(i);
            String qunium = String.valueOf(priceTemp.getQuantity());
            String value = DecimalUtil.parseData(String.valueOf(priceTemp.getPrice()));
            switch (i) {
                case 0:
                    priceQuantity1View.setText("" + qunium);
                    priceValue1View.setText("" + value);
                    break;
                case 1:
                    priceQuantity2View.setText("" + qunium);
                    priceValue2View.setText("" + value);
                    break;
                case 2:
                    priceQuantity3View.setText("" + qunium);
                    priceValue3View.setText("" + value);
                    break;
                case 3:
                    priceQuantity4View.setText("" + qunium);
                    priceValue4View.setText("" + value);
                    break;
                case 4:
                    priceQuantity5View.setText("" + qunium);
                    priceValue5View.setText("" + value);
                    break;
            }
        }
    }

    /**
     * A null record leaves every view as laid out. Any exception inside the try, such as a null
     * Company or UserInfoModel, ends the method with the remaining views unfilled.
     */
    private void initData(Dedicatedline dedicatedline) {
        if (dedicatedline != null) {
            try {
                startPlaceView.setText(dedicatedline.StartPlace);
                companyNameView.setText(dedicatedline.Company.getCompanyName());
                phoneView.setText(dedicatedline.UserInfoModel.Phone);
                floorPriceView.setText(dedicatedline.FloorPrice);
                endPlaceView.setText(dedicatedline.EndPlace);
                List<Pricemodel> priceList = dedicatedline.SpecialLinePriceList;
                // With no price list both price steps are skipped, so rows 2 to 5 stay hidden.
                if (null != priceList) {
                    InitPriceAeraUI(priceList);
                    InitPriceAreaData(priceList);
                }
                timelinessView.setText(dedicatedline.TimeLiness);
                timelinessUnitView.setText(dedicatedline.TimeLinessUnit);
                frequencyDaysView.setText(dedicatedline.FrequencyDays);
                frequencyTimesView.setText(dedicatedline.FrequencyTimes);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Must run before initData, because InitPriceAeraUI only makes rows visible and depends on
     * this reset to keep unused rows hidden.
     */
    private void initUI() {
        priceRow2.setVisibility(View.GONE);
        priceRow3.setVisibility(View.GONE);
        priceRow4.setVisibility(View.GONE);
        priceRow5.setVisibility(View.GONE);

    }

    private void setTitle() {
        title.setText("专线详情信息");
    }

    @Click(R.id.goBack)
    void onBackClick() {
        goBack();
    }
    @Click(R.id.btn_sendgoods)
    void onSendGoodsClick() {
        // With nothing stored, AuthState defaults to 0 and is handled as a pending review. Values
        // other than 0, 1 and 2 match no case, so the click then does nothing.
        int authState =  Integer.parseInt(SPUtils.get(getApplicationContext(), "AuthState", 0).toString());
        switch (authState) {
            case 0:
                T.show(getApplicationContext(),"您的资料正在审核中...",2);
                break;
            case 1:
                Intent passValue = new Intent();
                Bundle bundle = new Bundle();
                // The record goes out under the same "Dedicatedline" key that init reads from this
                // screen's own Intent.
                bundle.putSerializable("Dedicatedline", dedicatedline);
                passValue.putExtras(bundle);
                passValue.setClass(DedicatedlineDetails.this, GetClassUtil.get(ApplyTradeActivity.class));
                startActivity(passValue);
                break;
            case 2:
                T.show(getApplicationContext(), "您还没有认证，请先进行诚信认证", 2);
                // This screen finishes before the authentication screen opens, so going back from
                // there does not return here.
                finish();
                startActivity(new Intent(this, GetClassUtil.get(AuthCarActivity.class)));
                break;
        }
    }

    /**
     * The order matters: initUI hides rows before initData reveals them, and the owner check needs
     * dedicatedline read first.
     */
    @AfterViews
    @Override
    protected void init() {
        setTitle();
        initUI();
        boolean isCar = getIntent().getBooleanExtra("isCar", false);
        if(isCar){
            sendGoodsButton.setVisibility(View.GONE);
        }
        dedicatedline = (Dedicatedline) getIntent().getSerializableExtra(
                "Dedicatedline");

        // The stored userId is read as an Integer (default 0) and turned into a string so it can
        // be compared with UserInfoModel.UserId.
        String myId = String.valueOf(((Integer) SPUtils.get(getApplicationContext(),
                "userId", 0)).intValue());
        if (myId.equals(dedicatedline.UserInfoModel.UserId)) {
            sendGoodsButton.setVisibility(View.GONE);
        }
        initData(dedicatedline);
    }

}
