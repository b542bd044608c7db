/*
 * Screen that lists the user's oil cards page by page in a CommonListViewFragment and opens detail
 * or add screens. init sets the title and add button and calls setupList, which sets the
 * fragment's row layout, binds rows, handles taps and paging, then loads the first page through
 * fetchCards. fetchCards calls the invoice service on a background thread, and showCards appends
 * the result to the shared cards list on the UI thread and redraws the whole accumulated list.
 * onRestart clears that list and rebuilds the page and fragment listener so the data is reloaded
 * from the first page.
 */
package com.dh.wlzn.mellavik.activity.user.oilcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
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

@EActivity ( R.layout.activity_myoilcard)
public class MyOilcardActivity
    extends BaseActivity
{

    @ViewById
    TextView unfinishedTab;
    @ViewById
    TextView finishedTab;
    @ViewById
    TextView addButton;
    @ViewById
    View unfinishedIndicator;
    @ViewById
    View finishedIndicator;
    @Bean
    Invoiceservice invoiceService;
    CommonListViewFragment<OilCardInfo> listFragment;
    // Selected tab for updateTab: 1 highlights the unfinished tab, 2 the finished tab.
    int currentTab = 1;
    private CommonBasepage page;
    // All cards loaded so far across pages; the fragment is always handed this whole list, not
    // just the latest page.
    List<OilCardInfo> cards = new ArrayList<>();
    
    // Colours the chosen tab with ebule and shows its indicator while greying the other; any
    // currentTab other than 1 or 2 leaves both tabs as they were.
    private void updateTab() {
        switch (currentTab) {
            case 1:
                unfinishedTab.setTextColor(getResources().getColor(R.color.ebule));
                unfinishedIndicator.setVisibility(View.VISIBLE);
                finishedTab.setTextColor(getResources().getColor(R.color.text_color));
                finishedIndicator.setVisibility(View.GONE);
                break;
            case 2:
                finishedTab.setTextColor(getResources().getColor(R.color.ebule));
                finishedIndicator.setVisibility(View.VISIBLE);
                unfinishedTab.setTextColor(getResources().getColor(R.color.text_color));
                unfinishedIndicator.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
    
    // Binds the list fragment and loads the first page; a refresh clears the cached cards
    void setupList(CommonBasepage basepage) {
        // Assumes the layout holds a CommonListViewFragment under common_fragment; the cast is
        // unchecked on the element type.
        listFragment = (CommonListViewFragment<OilCardInfo>)getSupportFragmentManager().findFragmentById(R.id.common_fragment);
        listFragment.setXml(R.layout.item_myoilcard);
        listFragment.setListViewFragmentListener(new CommonListViewFragment.ListViewFragmentListener<OilCardInfo>() {
            
            @Override
            public void bindingData(CommonAdapter<OilCardInfo> adapter, ViewHolder holder, OilCardInfo date) {
                // Rows show the company name, the card number and the car plate with a fixed
                // prefix.
                holder.setText(R.id.typename, date.woi_OilCompanyName);
                holder.setText(R.id.oilcard_number, date.woi_cardNumber);
                holder.setText(R.id.carnum, "车牌号:"+date.CarNumber);
            }
            
            @Override
            public void onItemClick(List<OilCardInfo> data, int position, View parent, long id) {
                
                // List positions are one ahead of data indices, so tapping position 1 opens
                // data.get(0); the chosen card goes to OilcardDetailActivity as the serializable
                // extra Info.
                OilCardInfo ir=data.get(position-1);
                Intent intent=new Intent();
                Bundle bundle=new Bundle();
                bundle.putSerializable("Info", ir);
                intent.putExtras(bundle);
                intent.setClass(getApplicationContext(), GetClassUtil.get(OilcardDetailActivity.class));
                startActivity(intent);
                
            }
            
            @Override
            public void onUpdateData(int index, int size, boolean flag) {
                // flag marks a refresh: the fragment's index returns to 1 and cached cards are
                // dropped before the new page arrives, so a refresh does not stack duplicates.
                if (flag) {
                    listFragment.showIndex = 1;
                    cards.clear();
                }
                // Each fetch gets its own page object, so a request in flight keeps its index.
                CommonBasepage request = new CommonBasepage();
                // Only UserId is copied from the page given to setupList; index and size come from
                // the fragment.
                request.UserId = basepage.UserId;
                request.setPageIndex(index);
                request.setPageSize(size);
                fetchCards(request);
            }
        });
        // The first load uses the caller's page object as it is, with whatever index and size
        // CommonBasepage starts with.
        fetchCards(basepage);
    }
    
    @UiThread
    void showCards(List<OilCardInfo> cars) {
        // A null or empty result leaves cards unchanged but still redraws the list; for example, a
        // third page with no rows keeps the first two pages visible.
        if (cars == null || cars.size() == 0) {
            listFragment.showListView(cards);
        } else {
            cards.addAll(cars);
            listFragment.showListView(cards);
        }
        // onLoad is reached on every path, including empty results.
        listFragment.onLoad();
    }
    
    @Background
    void fetchCards(CommonBasepage basepage) {
        // The service call blocks this worker thread; its list, possibly null, goes to showCards,
        // which switches back to the UI thread.
        List<OilCardInfo> oilcardInfos=invoiceService.getOilCardList(basepage);
        showCards(oilcardInfos);
    }
    
    @Click (R.id.qued)
    void openAddOilcard() {
        Intent intent=new Intent();
        intent.setClass(getApplicationContext(), GetClassUtil.get(AddoilcardActivity.class));
        startActivity(intent);
    }
    
    @Click (R.id.goBack)
    void onBackClicked() {
        goBack();
    }
    
    @AfterViews
    @Override
    protected void init() {
        setTitle("我的油卡");
        addButton.setText("添加");
        addButton.setVisibility(View.VISIBLE);
        // page is created here and recreated by onRestart.
        page = new CommonBasepage();
        setupList(page);
    }
    
    @Override
    protected void onRestart() {
        super.onRestart();
        // Cleared before reloading so that returning to the screen does not duplicate cards. page
        // and the fragment's index start again from the first page.
        cards.clear();
        page = new CommonBasepage();
        listFragment.showIndex = 1;
        setupList(page);
    }
}
