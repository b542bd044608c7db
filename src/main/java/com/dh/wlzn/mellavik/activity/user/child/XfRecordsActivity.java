/*
 * Lists a child account's transaction records through a BillListViewFragment, with two tabs that
 * switch between query type 2 and query type 3. init builds the shared BasePage. It stores the
 * user id and loads page 1 of type 2 only when the launching intent carries a nonzero "userid". A
 * tab click recolors both tabs, sets recordType and page 1 on that same BasePage, and calls
 * loadRecords again. loadRecords finds the fragment, replaces its row binder with one that
 * captures the type, then gives the fragment the service, page and request URL for that type.
 */
package com.dh.wlzn.mellavik.activity.user.child;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.user.wallet.BillListViewFragment;
import com.dh.wlzn.mellavik.common.utils.FormatPrice;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.entity.page.BasePage;
import com.dh.wlzn.mellavik.entity.user.child.ChildAccountInfo;
import com.dh.wlzn.mellavik.entity.wallet.Transactionrecords;
import com.dh.wlzn.mellavik.service.goodsService.GoodsService;
import com.dh.wlzn.mellavik.view.adapter.CommonAdapter;
import com.dh.wlzn.mellavik.view.adapter.ViewHolder;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_xfrecords)
public class XfRecordsActivity extends BaseActivity {
    @ViewById(R.id.xf_record)
    TextView xfRecordTab;
    @ViewById(R.id.sr_record)
    TextView srRecordTab;
    @ViewById(R.id.bill_layout)
    LinearLayout billLayout;
    @ViewById(R.id.toplayout)
    LinearLayout topLayout;

    /**
     * Set on the first loadRecords call. It stays null if init found no user id, which is why
     * onRecordTabClick checks it before touching index.
     */
    BillListViewFragment<Transactionrecords> billListFragment;

    @Bean
    GoodsService goodsService;
    /**
     * One page object is shared by init and both tabs, so the user id stored in init is kept
     * across every tab switch. Each switch overwrites recordType and resets the page index to 1.
     */
    BasePage basePage;

    /**
     * The two tabs use different numbers: xf_record sets recordType 2 and loads type 2, while
     * sr_record sets recordType 1 but loads type 3. So recordType and the loadRecords type are not
     * the same value.
     */
    @Click({R.id.xf_record, R.id.sr_record})
    void onRecordTabClick(View v){
        if (billListFragment != null){
            // Cleared here, then set to 1 again by loadRecords together with a null mAdapter,
            // before the new query is handed to the fragment.
            billListFragment.index = 0;
        }
        switch (v.getId()){
            case R.id.xf_record:
                xfRecordTab.setTextColor(getResources().getColor(R.color.orangered));
                srRecordTab.setTextColor(getResources().getColor(R.color.black));
                basePage.recordType = 2;
                basePage.setPageIndex(1);
                loadRecords(basePage,2);
                break;
            case R.id.sr_record:
                xfRecordTab.setTextColor(getResources().getColor(R.color.black));
                srRecordTab.setTextColor(getResources().getColor(R.color.orangered));
                basePage.recordType = 1;
                basePage.setPageIndex(1);
                loadRecords(basePage,3);
                break;
        }
    }
    /**
     * Looks the fragment up on every call and installs a new listener, so the previous binder and
     * the type it captured are replaced. Calls in this class pass only types 2 and 3, but types 0
     * and 1 are handled too.
     */
    void loadRecords(BasePage basePage,final int type) {
        billListFragment = (BillListViewFragment<Transactionrecords>) getSupportFragmentManager().findFragmentById(R.id.bill_fragment);
        billListFragment.setXml(R.layout.activity_mybillxq);
        billListFragment.setListViewFragmentListener(new BillListViewFragment.ListViewFragmentListener<Transactionrecords>() {
            @Override
            public void bindingData(CommonAdapter<Transactionrecords> adapter, ViewHolder holder, Transactionrecords transactionrecords){
                if(!transactionrecords.equals(null)) {
                    // Sign written into fuhao by type: 0 and 1 leave it empty, 2 writes "-", and 3
                    // writes "+". For example, after the sr_record tab (type 3), every bound row
                    // shows "+".
                    if (type == 0) {
                        holder.setText(R.id.fuhao, "");
                    } else if (type == 1) {
                        holder.setText(R.id.fuhao, "");
                    } else if (type == 2) {
                        holder.setText(R.id.fuhao, "-");
                    } else if (type == 3) {
                        holder.setText(R.id.fuhao, "+");
                    }
                    holder.setText(R.id.zd_type, transactionrecords.getPayMethod());
                    holder.setText(R.id.zd_time, transactionrecords.getPayTime());
                    // The amount is written only when the record has neither a bank name nor a
                    // card number. Otherwise this method clears zd_money.
                    if (transactionrecords.getBankName() == null && transactionrecords.getCardNumber() == null) {
                        holder.setText(R.id.zd_money, FormatPrice.formatPrice(transactionrecords.getMoney()));
                    } else {
                        holder.setText(R.id.zd_money, "");
                    }
                }
            }

            @Override
            public void onItemClick(List<Transactionrecords> list, int position, View view, long id) {

            }
        });
        // A type outside 0 to 3 matches no case, so the fragment keeps its previous query while
        // still receiving the new binder.
        switch (type) {
            case 0:
                billListFragment.index = 1;
                billListFragment.mAdapter = null;
                billListFragment.setQueryParam(goodsService, basePage, RequestHttpUtil.rechargeRecord,type);//充值记录
                break;
            case 1:
                billListFragment.index = 1;
                billListFragment.mAdapter = null;
                billListFragment.setQueryParam(goodsService, basePage, RequestHttpUtil.WithdrawRecord, type);//提现记录
                break;
            case 2:
                billListFragment.index = 1;
                billListFragment.mAdapter = null;
                billListFragment.setQueryParam(goodsService, basePage, RequestHttpUtil.LookAllWaterFlow, type);//支出记录
                break;
            case 3:
                billListFragment.index = 1;
                billListFragment.mAdapter = null;
                billListFragment.setQueryParam(goodsService, basePage, RequestHttpUtil.LookAllWater, type);//收入记录
                break;
        }
    }
    @Click(R.id.goBack)
    void onBackClick(){
        goBack();
    }

    @AfterViews
    @Override
    protected void init() {
        basePage = new BasePage();
        Intent parentIntent = getIntent();
        ChildAccountInfo temp = (ChildAccountInfo) parentIntent.getSerializableExtra("childinfo");
        // getIntExtra returns 0 when the extra is absent, and 0 is treated as no user. Then
        // nothing loads and the page holds no user id.
        int userid = parentIntent.getIntExtra("userid",0);
        if(userid != 0) {
            basePage.setuserId(userid);
            basePage.setPageIndex(1);
            loadRecords(basePage, 2);
            setTitle("汇总记录");
        }
    }
}
