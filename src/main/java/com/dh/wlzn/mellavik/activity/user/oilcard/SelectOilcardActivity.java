/*
 * Lists a user's oil cards page by page and returns the tapped card to the caller as the activity
 * result. init hides the order tab bar, builds a page request from the optional "userid" extra and
 * passes it to loadOilCards. That method wires the list fragment's listener and starts the first
 * fetch. fetchOilCards is routed to a background thread and showOilCards back to the UI thread by
 * the generated subclass, and each result is appended to oilCards, which is shared across pages. A
 * pull-down refresh clears that list before fetching again.
 */
package com.dh.wlzn.mellavik.activity.user.oilcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.entity.page.CommonBasepage;
import com.dh.wlzn.mellavik.entity.user.OilCardInfo;
import com.dh.wlzn.mellavik.entity.user.invoice.Invoiceservice;
import com.dh.wlzn.mellavik.view.adapter.CommonAdapter;
import com.dh.wlzn.mellavik.view.adapter.ViewHolder;
import com.dh.wlzn.mellavik.view.fragment.CommonListViewFragment;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

//选择油卡

@EActivity(R.layout.activity_myoilcard)
public class SelectOilcardActivity extends BaseActivity {

    @ViewById
    TextView unfinishedTab;     // 未完成
    @ViewById
    TextView finishedTab;       // 已完成
    @ViewById
    View unfinishedIndicator;   // 未完成指示线
    @ViewById
    View finishedIndicator;     // 已完成指示线

    @ViewById
    LinearLayout orderListLayout;   // 顶部订单栏布局，此页面隐藏

    @Bean
    Invoiceservice invoiceService;

    CommonListViewFragment<OilCardInfo> listFragment;  // 油卡列表布局
    int pageIndex = 1;
    /**
     * Holds every page loaded since the last pull-down refresh; showOilCards appends to it and
     * hands the whole list to the fragment.
     */
    List<OilCardInfo> oilCards = new ArrayList<>();    // 油卡数据
    private CommonBasepage page;    // 请求数据

    @Click(R.id.goBack)
    void onBackClick() {
        goBack();
    }

    /**
     * 加载油卡列表
     */
    void loadOilCards(final CommonBasepage page) {
        // The layout must contain a CommonListViewFragment under common_fragment; the raw cast
        // fails at runtime otherwise.
        listFragment = (CommonListViewFragment) getSupportFragmentManager().findFragmentById(R.id.common_fragment);
        listFragment.setXml(R.layout.item_myoilcard);
        listFragment.setListViewFragmentListener(new CommonListViewFragment.ListViewFragmentListener<OilCardInfo>() {
            @Override
            public void onUpdateData(int pageNum, int pageSize, boolean isDownload) {

                if (isDownload) { // 下拉刷新，清空数据重新加载
                    // The fragment's showIndex is reset to 1 together with the data, so a refresh
                    // starts over from an empty list.
                    listFragment.showIndex = 1;
                    oilCards.clear();
                }
                // Each fetch gets its own page object carrying the user id from init and the new
                // index and size.
                CommonBasepage request = new CommonBasepage();
                request.UserId = page.UserId;
                request.setPageIndex(pageNum);
                request.setPageSize(pageSize);
                fetchOilCards(request);
            }

            @Override
            public void bindingData(CommonAdapter<OilCardInfo> commonAdapter, ViewHolder vh, OilCardInfo cardItem) {
                vh.setText(R.id.typename, cardItem.woi_OilCompanyName);
                vh.setText(R.id.oilcard_number, cardItem.woi_cardNumber);
                vh.setText(R.id.carnum, "车牌号:" + cardItem.CarNumber);
            }

            @Override
            public void onItemClick(List<OilCardInfo> dataList, int position, View view, long id) {

                // Positions are one ahead of dataList, so position 1 maps to the first card (index
                // 0).
                OilCardInfo cardInfo = dataList.get(position - 1);
                Intent intent=new Intent();
                Bundle bundle = new Bundle(); //用来传递值的bundle包
                bundle.putSerializable("Info", cardInfo);//传递值
                intent.putExtras(bundle);//将bundle放到Intent对象里面
                // Result code 0x03E9 (1001) carries the card under "Info"; the caller has to match
                // this code to read it.
                SelectOilcardActivity.this.setResult(0x03E9,intent);
                SelectOilcardActivity.this.finish();

            }
        });

        // createDialog is not declared here. showOilCards dismisses it each time a result arrives.
        createDialog.show();
        // The first fetch uses the init page object, which only has UserId set, so index and size
        // are CommonBasepage's defaults.
        fetchOilCards(page);
    }

    @Background
    void fetchOilCards(CommonBasepage page) {
        // The service result is passed on unchanged; showOilCards handles a null or empty list.
        showOilCards(invoiceService.getOilCardList(page));
    }

    /**
     * 显示油卡列表
     *
     * @param cards
     */
    @UiThread
    void showOilCards(List<OilCardInfo> cards) {
        if (createDialog != null) {
            createDialog.dismiss();
        }
        // With a null or empty result nothing is appended. onLoad still runs so the loading
        // state ends.
        if (cards != null && cards.size() != 0) {
            oilCards.addAll(cards);
        }
        // The fragment always gets the full accumulated list, not just the new page.
        listFragment.showListView(oilCards);
        listFragment.onLoad();
    }

    @AfterViews
    @Override
    protected void init() {
        setTitle("选择油卡");
        orderListLayout.setVisibility(View.GONE);
        // A missing extra yields 0, and then UserId keeps CommonBasepage's default.
        int userid = getIntent().getIntExtra("userid",0);
        page=new CommonBasepage();
        if (userid!=0) {
            page.UserId = userid;
        }
        loadOilCards(page);
    }
}
