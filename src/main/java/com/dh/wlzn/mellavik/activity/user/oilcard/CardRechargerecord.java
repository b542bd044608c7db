/*
 * Shows the payment records of one oil card as a paged list. init reads an OilCardInfo extra for
 * the card id, and loadRecords sets up the shared list fragment, shows the loading dialog and
 * fetches the first page. Each fetch runs in the background and passes its rows to showRecords on
 * the UI thread, which appends them, redraws the list and ends the fragment's loading state.
 * Paging and refresh requests from the fragment arrive through onUpdateData, which clears the list
 * first when reset is true.
 */
package com.dh.wlzn.mellavik.activity.user.oilcard;

import android.content.Intent;
import android.view.View;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.entity.user.OilCardInfo;
import com.dh.wlzn.mellavik.entity.user.OilcardRechargerecord;
import com.dh.wlzn.mellavik.entity.user.Oilcardpage;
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

@EActivity(R.layout.oilcard_rechargerecord)
public class CardRechargerecord extends BaseActivity{


    @Bean
    Invoiceservice oilCardService;

    
    CommonListViewFragment<OilcardRechargerecord> listFragment;
    
    /**
     * Accumulates every page loaded so far; the fragment is always given this whole list, not just
     * the latest page.
     */
    List<OilcardRechargerecord> rechargeRecords = new ArrayList<OilcardRechargerecord>();
    private Oilcardpage page;
    
    // 加载油卡收款记录列表
    void loadRecords(final Oilcardpage oilcardpage){

    	// The list fragment is declared in the layout under common_fragment; the cast assumes it
    	// is a CommonListViewFragment of records.
    	listFragment = (CommonListViewFragment<OilcardRechargerecord>) getSupportFragmentManager().findFragmentById(R.id.common_fragment);
    	
     	listFragment.setXml(R.layout.item_oilcardrecord);
     	listFragment.setListViewFragmentListener(new CommonListViewFragment.ListViewFragmentListener<OilcardRechargerecord>() {

    			@Override
    			public void bindingData(CommonAdapter<OilcardRechargerecord> adapter, ViewHolder viewHolder, OilcardRechargerecord item) {
					viewHolder.setText(R.id.cardId, item.OilCardNumber+"");
					viewHolder.setText(R.id.money, item.OilAccount+"");
					viewHolder.setText(R.id.time, item.FinishedTime);
					// Only State 1 is shown as transferred; every other value is shown as not
					// transferred.
					if(item.State==1){
						viewHolder.setText(R.id.card_state,"已转账");
					}else{
						viewHolder.setText(R.id.card_state,"未转账");
					}
    			}

    			@Override
    			public void onItemClick(List<OilcardRechargerecord> data, int position, View view, long id) {

    			}

    			@Override
    			public void onUpdateData(int pageIndex,int pageSize, boolean reset) {
    				if (reset) {										//重新加载时清空已有记录
    					listFragment.showIndex = 1;
    					rechargeRecords.clear();
    				}
    				// The same oilcardpage object is reused for every fetch, so its index and size
    				// are overwritten in place before each request.
    				oilcardpage.PageIndex = pageIndex;
    				oilcardpage.PageSize = pageSize;
    				fetchRecords(oilcardpage);

    			}

    		});
    	
     	// createDialog comes from the base class; showRecords dismisses it when the first result
     	// arrives.
     	createDialog.show();

    	fetchRecords(oilcardpage);
  
    }

//	加载数据
	@UiThread
	void showRecords(List<OilcardRechargerecord> result) {
		if(createDialog!=null){
			createDialog.dismiss();
		}
		// A null or empty page still redraws the existing list and calls onLoad, so the fragment's
		// loading state ends even when nothing comes back.
		if(result==null||result.size()==0){
			listFragment.showListView(rechargeRecords);
		}else{
			rechargeRecords.addAll(result);
			listFragment.showListView(rechargeRecords);
		}
		listFragment.onLoad();
	}

	//	查询收款记录
	@Background
	void fetchRecords(Oilcardpage oilcardpage) {
		List<OilcardRechargerecord> data = oilCardService.getOilCardrecordList(oilcardpage);
		showRecords(data);
	}
	
	@Click(R.id.goBack)
    void onBackClicked(){
        goBack();
    }
	
	@Override
    @AfterViews
    protected void init() {
		setTitle("油卡收款记录");
		page = new Oilcardpage();
		Intent intent = getIntent();
        OilCardInfo dv_roads = (OilCardInfo) intent.getSerializableExtra("Info");
        // Without the extra, OilId keeps the value Oilcardpage starts with, and the query is sent
        // without a card id from the intent.
        if ( dv_roads != null ) {
			page.OilId = dv_roads.woi_id;
        }
        loadRecords(page);					//加载列表数据
    }

}
