/*
 * Lets the user apply to trade on one dedicated line passed in the intent extra Dedicatedline.
 * init fills the line's details, resets the optional-service buttons, creates the ApplyPresenter
 * and registers on EventBus. A GoodsInfo posted on the bus is stored and priced against the line's
 * price tiers to fill netPriceView, and a DateSelectorActivity result supplies shipmentTime.
 * submitOrder checks goods info, shipment time and the minimum quantity, builds a PubGoods and
 * publishes it on a background thread. onPublishResult then opens either GuaranteePayActivity or
 * CreateOrderActivity and closes this screen.
 */
package com.dh.wlzn.mellavik.activity.dedicatedline.trade;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.order.GuaranteePayActivity;
import com.dh.wlzn.mellavik.activity.selector.DateSelectorActivity;
import com.dh.wlzn.mellavik.common.utils.ComparatorImpl;
import com.dh.wlzn.mellavik.common.utils.DecimalUtil;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.dedicatedline.Dedicatedline;
import com.dh.wlzn.mellavik.entity.dedicatedline.GoodsInfo;
import com.dh.wlzn.mellavik.entity.dedicatedline.Pricemodel;
import com.dh.wlzn.mellavik.entity.dedicatedline.PubGoods;
import com.dh.wlzn.mellavik.presenter.dedicatedline.ApplyPresenter;
import com.dh.wlzn.mellavik.view.iview.dedicatedline.IDedicatelinePubGoodsView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EActivity(R.layout.line_application_transaction)
public class ApplyTradeActivity extends BaseActivity implements IDedicatelinePubGoodsView {

    //是否选择收货提货
    boolean getGoodsSelected = false;
    //是否选择上门送货
    boolean sendGoodsSelected = false;
    //是否选择保证金
    boolean cerMontySelected = false;

    /**
     * Its SpecialLinePriceList is sorted in place once goods info arrives, so later reads of index
     * 0 see that sorted order.
     */
    Dedicatedline dedicatedline;
    //货物信息
    GoodsInfo goodsInfo;

    ApplyPresenter applyTradePresenter;
    /**
     * Holds the raw data extra from the picker; the readable showData goes to shipmentTimeView,
     * and this raw value is what gets submitted.
     */
    private String shipmentTime;

    @Override
    @AfterViews
    protected void init() {
        setTitle("申请交易");

        dedicatedline = (Dedicatedline) getIntent().getSerializableExtra("Dedicatedline");
        // initData reads the line at once, so the launching intent must carry it; this runs before
        // the presenter exists.
        initData(dedicatedline);
        initUI();
        applyTradePresenter = new ApplyPresenter(this);
        // Pairs with unregister in onDestroy; without it onEventMainThread never receives goods
        // info.
        EventBus.getDefault().register(this);
    }

    @ViewById
    TextView linessAccountView;
    @ViewById
    TextView shipmentTimeView;
    @ViewById
    TextView goodsInfoView;
    @ViewById
    TextView netPriceView;
    @ViewById
    Button getGoodsButton;
    @ViewById
    Button sendGoodsButton;
    @ViewById
    Button cerMontyButton;

    /**
     * Puts the get-goods and cer-monty buttons into the unselected style, matching their false
     * flags.
     */
    private void initUI() {
        getGoodsButton.setTextColor(getResources().getColor(R.color.black_0));
        getGoodsButton.setBackgroundResource(R.drawable.border_layout);
        cerMontyButton.setTextColor(getResources().getColor(R.color.black_0));
        cerMontyButton.setBackgroundResource(R.drawable.border_layout);
    }

    /**
     * 发布零担货源
     */
    @Background
    void publishGoods(PubGoods goods) {
        // pubGoods is called synchronously here, which is why this method runs on a worker thread;
        // the id then goes to the UI-thread handler.
        String id = applyTradePresenter.pubGoods(goods);
        onPublishResult(id, goods);
    }

    @UiThread
    void onPublishResult(String goodsId, PubGoods goods){

        // An id of "1" is treated as failure; any other value is taken as the new goods id.
        if (goodsId.equals("1")) {
            T.show(getApplicationContext(),"发布零担货源失败",1);
        }
        else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("pubGoods", goods);
            bundle.putSerializable("dedicatedline",dedicatedline);

            intent.putExtra("goodsId",goodsId);
            intent.putExtras(bundle);
            // With cer-monty selected the flow goes to GuaranteePayActivity with type 3, otherwise
            // to CreateOrderActivity; this screen then finishes so back skips the filled form.
            if(cerMontySelected){
                intent.putExtra("type", 3);
                intent.setClass(this,GetClassUtil.get(GuaranteePayActivity.class));
            }
            else {
                intent.setClass(this,GetClassUtil.get(CreateOrderActivity.class));
            }

            startActivity(intent);
            this.finish();
        }
    }

    @Override
    public void setTitle(String text) {
        title.setText(text);
    }

    @Click(R.id.back_ImgBtn)
    void clickBack() {
        goBack();
    }

    @Click(R.id.shipmentTimeLayout)
    void pickShipmentTime() {
        Intent intent = new Intent();
        intent.putExtra("showView", "addTime");
        intent.setClass(this,GetClassUtil.get(DateSelectorActivity.class));
        // Request code 1000 pairs with the check in onActivityResult, and showView addTime comes
        // back to tell which field was picked.
        startActivityForResult(intent, 1000);
    }

    @Click(R.id.goodsInfoContainer)
    void openGoodsInfo() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Sends the current goodsInfo, which is null on first open; the edited result returns
        // through EventBus, not as an activity result.
        bundle.putSerializable("goodsInfo", goodsInfo);
        bundle.putSerializable("dedicatedline",dedicatedline);

        intent.putExtras(bundle);
        intent.setClass(this,GetClassUtil.get(GoodsInfoActivity.class));
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result 1001 for request 1000 is accepted; any other code leaves shipmentTime
        // unchanged.
        if (requestCode == 1000 && resultCode == 1001) {
            String showView = data.getStringExtra("showView");
            String showData = data.getStringExtra("showData");

            if (showView.equals("addTime")) {
                shipmentTime = data.getStringExtra("data");
                shipmentTimeView.setText(showData);
            }
        }
    }

    @Click(R.id.sm_jiehuo)
    void toggleGetGoods() {
        // Each toggle flips its flag and then restyles its button, so the flag and the button's
        // look stay in step.
        getGoodsSelected = !getGoodsSelected;
        if (getGoodsSelected) {
            selectGetGoods();
        } else {
            unSelectGetGoods();
        }
    }

    @Override
    public void selectGetGoods() {
        getGoodsButton.setTextColor(getResources().getColor(R.color.orangered));
        getGoodsButton.setBackgroundResource(R.drawable.right_down_hook);
    }

    @Override
    public void unSelectGetGoods() {
        getGoodsButton.setTextColor(getResources().getColor(R.color.black_0));
        getGoodsButton.setBackgroundResource(R.drawable.border_layout);
    }

    @Click(R.id.sh_shangmen)
    void toggleSendGoods() {
        sendGoodsSelected = !sendGoodsSelected;
        if (sendGoodsSelected) {
            selectSendGoods();
        } else {
            unSelectSendGoods();
        }
    }

    @Override
    public void selectSendGoods() {
        sendGoodsButton.setTextColor(getResources().getColor(R.color.orangered));
        sendGoodsButton.setBackgroundResource(R.drawable.right_down_hook);
    }

    @Override
    public void unSelectSendGoods() {
        sendGoodsButton.setTextColor(getResources().getColor(R.color.black_0));
        sendGoodsButton.setBackgroundResource(R.drawable.border_layout);
    }

    @Override
    public String getShipmentTime() {
        return shipmentTime;
    }

    @Click(R.id.baozhengjin)
    void toggleCerMonty() {
        cerMontySelected = !cerMontySelected;
        if (cerMontySelected) {
            selectCerMonty();
        } else {
            unSelectCerMonty();
        }
    }

    @Override
    public void selectCerMonty() {
        cerMontyButton.setTextColor(getResources().getColor(R.color.orangered));
        cerMontyButton.setBackgroundResource(R.drawable.right_down_hook);
    }

    @Override
    public void unSelectCerMonty() {
        cerMontyButton.setTextColor(getResources().getColor(R.color.black_0));
        cerMontyButton.setBackgroundResource(R.drawable.border_layout);
    }

    @Click(R.id.btn_lijifabu)
    void submitOrder() {
        if (goodsInfo != null) {
            PubGoods goods = new PubGoods();

            if (!shipmentTimeView.getText().equals("") && shipmentTimeView.getText() != null) {
                goods.ShipmentTime = shipmentTime;
                goods.UnitTypeString = goodsInfo.goodsUnit;
                goods.StartPlaceId = dedicatedline.StartPlaceId;
                goods.EndPlaceId = dedicatedline.EndPlaceId;
                goods.GoodsName = goodsInfo.goodsName;
                goods.GoodsWeight = String.valueOf(goodsInfo.goodsNum);
                // The expected price is read back from the displayed net price, i.e. whatever
                // onEventMainThread last showed.
                goods.ExpectationPrice = Double.valueOf(netPriceView.getText().toString());
                goods.SpecialTruckCode = dedicatedline.Code;
                // AddedService traced: neither service or get-goods alone gives 1, send-goods
                // alone gives 2, both give 12.
                if (!sendGoodsSelected) {
                    goods.AddedService = 1;
                } else goods.AddedService = 2;

                if (getGoodsSelected && sendGoodsSelected) {//上门送货+提货收货
                    goods.AddedService = 12;
                }
                goods.UnitType = goodsInfo.goodsUnitId;
                goods.GoodsType = goodsInfo.goodsTypeId;
                //判断货物不能少于该专线最低报价量
                double quantity = dedicatedline.SpecialLinePriceList.get(0).getQuantity();
                if (goodsInfo.goodsNum < quantity) {
                    T.show(getApplicationContext(), "该承运商承运不少于(" + quantity + ")吨的货物",1);
                } else publishGoods(goods);
            } else {
                T.show(getApplicationContext(), getString(R.string.goods_loadingTime_notice),2);
            }

        } else {
            T.show(getApplicationContext(), "请填写货物信息",2);
        }
    }

    @ViewById
    TextView companyNameView;
    @ViewById
    TextView startPlaceView;
    @ViewById
    TextView endPlaceView;
    @ViewById
    TextView floorPriceView;
    @ViewById
    TextView minPriceView;
    @ViewById
    TextView timeLinessView;
    @ViewById
    TextView timeLinessUnitView;
    @ViewById
    TextView frequencyDaysView;
    @ViewById
    TextView frequencyTimesView;

    public void initData(Dedicatedline dedicatedline) {
        companyNameView.setText(dedicatedline.Company.getCompanyName());
        startPlaceView.setText(dedicatedline.StartPlace);
        endPlaceView.setText(dedicatedline.EndPlace);
        floorPriceView.setText(dedicatedline.FloorPrice);
        //最低价
        if (dedicatedline.SpecialLinePriceList != null && dedicatedline.SpecialLinePriceList.size() > 0) {
            List<Pricemodel> list = dedicatedline.SpecialLinePriceList;
            List<Double> price = new ArrayList<>();
            for (Pricemodel pm : list) {
                price.add(pm.getPrice());
            }
            minPriceView.setText(String.valueOf(Collections.min(price)));
        } else {//价格列表为空,返回重新选择其他专线
            T.show(getApplicationContext(), "该条信息有误，请选择其他专线交易",1);
            // finish() only schedules closing; the setText calls below still run.
            finish();
        }
        timeLinessView.setText(dedicatedline.TimeLiness);
        timeLinessUnitView.setText(dedicatedline.TimeLinessUnit);
        frequencyDaysView.setText(dedicatedline.FrequencyDays);
        frequencyTimesView.setText(dedicatedline.FrequencyTimes);

        linessAccountView.setText(dedicatedline.LinessAccount);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super so no event arrives once teardown has begun.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void setNetPrice(double netPrice) {
        netPriceView.setText(DecimalUtil.parseData(String.valueOf(netPrice)));

    }

    @Override
    public void setLinePrice(double linePrice) {
    }

    @Subscribe
    public void onEventMainThread(GoodsInfo goodsInfo){
        if(goodsInfo != null){
            this.goodsInfo = goodsInfo;

            goodsInfoView.setText(goodsInfo.goodsName + " " + goodsInfo.goodsType + " " + goodsInfo.goodsNum + " " + goodsInfo.goodsUnit);
            //展示报价
            List<Pricemodel> list = dedicatedline.SpecialLinePriceList;
            //排序list
            Collections.sort(list, new ComparatorImpl());

            double cost = 0;
            // The first tier's quantity is the minimum load; below it no price is set.
            double weight = dedicatedline.SpecialLinePriceList.get(0).getQuantity();
            if (goodsInfo.goodsNum < weight) {
                T.show(getApplicationContext(), "该承运商承运不少于(" + weight + ")吨的货物",1);
            } else {
                // With ComparatorImpl ordering tiers by ascending quantity, tiers (1, 100), (5,
                // 90), (10, 80) and goodsNum 7 match 5 <= 7 < 10, so cost is 90; goodsNum 12
                // matches no range and falls to the last tier, cost 80.
                if (list.size() > 1) {
                    for (int i = 0; i < list.size(); i++) {
                        if (i < list.size() - 1) {
                            if (list.get(i).getQuantity() <= goodsInfo.goodsNum &&
                                    goodsInfo.goodsNum < list.get(i + 1).getQuantity()) {
                                cost = list.get(i).getPrice();
                                break;
                            }
                        } else if (i == list.size() - 1) {
                            cost = list.get(i).getPrice();
                        }
                    }
                } else
                    cost = list.get(0).getPrice();

                // One tier's rate times the whole weight: 7 × 90 gives 630.
                double netPrice = goodsInfo.goodsNum * cost;
                setNetPrice(netPrice);
                setLinePrice(netPrice);
            }
        }
    }
}
