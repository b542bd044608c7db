/*
 * Lists the user's truck insurance policies page by page inside a CommonListViewFragment. init
 * reads the "state" extra and an optional child account into listPage, then wires up the fragment,
 * which triggers the first load. Loads run in the background through NewInsuranceService, and
 * their results are added to secureList on the UI thread. Each row's detail button opens a screen
 * chosen by that policy's Status, and the call button dials a number chosen by states.
 */
package com.dh.wlzn.mellavik.activity.newInsurance.truck;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.entity.insurance.newInsurance.ResponseTruckSecure;
import com.dh.wlzn.mellavik.entity.insurance.newInsurance.TruckinsurancelistPage;
import com.dh.wlzn.mellavik.entity.user.child.ChildAccountInfo;
import com.dh.wlzn.mellavik.service.insuranceService.NewInsuranceService;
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

public  @EActivity(R.layout.activity_trucksecure_list) class TruckSecureRecordActivity extends BaseActivity
{
    CommonListViewFragment<ResponseTruckSecure> listFragment;
    @Bean NewInsuranceService insuranceService;
    /**
     * Holds every page loaded so far; it is emptied only when onUpdateData is called with init
     * true.
     */
    List<ResponseTruckSecure> secureList=new ArrayList<ResponseTruckSecure>();
    /**
     * One request object is reused for every load; only its page index changes between calls.
     */
    TruckinsurancelistPage listPage = new TruckinsurancelistPage();
    //获取保单状态
    private String getState(int State){
        // Status 1 to 6 each map to their own label, for example 4 gives "订单生效"; any other value,
        // such as 0 or 7, gives "状态错误".
        String state;
        switch (State){
            case 1:
                state = "待审核";break;
            case 2:
                state = "审核通过待付款"; break;
            case 3:
                state = "付款待生效"; break;
            case 4:
                state = "订单生效"; break;
            case 5:
                state = "合同生效"; break;
            case 6:
                state = "合同失效"; break;
            default:
                state = "状态错误"; break;
        }
        return state;
    }
    /**
     * Copied from the "state" extra in init, defaulting to 1; it selects SecureCompany and the
     * phone number, and is forwarded to detail screens.
     */
    private int states;

    private  void toDealActivity(ResponseTruckSecure response)
    {
        Intent intent = new Intent();
        intent.putExtra("state",states);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ResponseTruckSecure",response);
        intent.putExtras(bundle);
        // Statuses 1 to 4 each pick a detail screen, with the class passed through
        // GetClassUtil.get; any other status returns before startActivity, so the detail button
        // does nothing.
        switch (response.Status)
        {
            case 1:
                intent.setClass(getApplicationContext(), GetClassUtil.get(BaodanActivity.class));
                break;
            case 2:
                intent.setClass(getApplicationContext(), GetClassUtil.get(WaitPaySecureActivity.class));
                break;
            case 3:
                intent.setClass(getApplicationContext(), GetClassUtil.get(PaySuccessActivity.class));
                break;
            case 4:
                intent.setClass(getApplicationContext(), GetClassUtil.get(SecureSuccessActivity.class));
                break;
            default:
                return;
        }
        startActivity(intent);
    }
    @Background
    void loadSecureListInBackground(TruckinsurancelistPage truckinsurancelistPage)
    {
        // Runs off the UI thread; the result goes to showSecureList, which AndroidAnnotations runs
        // on the UI thread.
        List<ResponseTruckSecure> responseTruckSecures = insuranceService.truckSecureList(RequestHttpUtil.truckSecureList,truckinsurancelistPage);
        showSecureList(responseTruckSecures);
    }

    @UiThread
    void showSecureList(List<ResponseTruckSecure> responseTruckSecures)
    {
        // A null result leaves the list unchanged, but onLoad is still called either way.
        if(responseTruckSecures!=null)
        {
            // Pages are appended, and the whole accumulated list is passed to showListView each
            // time.
            secureList.addAll(responseTruckSecures);
            listFragment.showListView(secureList);
        }
        listFragment.onLoad();
    }
    @Click(R.id.goBack)
    void onBackClicked(){
        goBack();
    }

    @Click(R.id.btn_call)
    void callInsurancePhone()
    {
        // Only 0 and 1 dial; ACTION_CALL places the call directly, which Android allows only with
        // the CALL_PHONE permission. Any other states value does nothing.
        switch(states)
        {
            case 0:
                Intent intent1=new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getResources().getString(R.string.pa_insurancePhone)));
                startActivity(intent1);
                break;
            case 1:
                Intent intent0=new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getResources().getString(R.string.insurancePhone)));
                startActivity(intent0);
                break;
        }
    }

    void initListFragment()
    {
        try {
            // The fragment comes from the layout at R.id.truck_fragment; any exception in this
            // block, including a missing fragment, is only logged, and no load starts.
            listFragment = (CommonListViewFragment<ResponseTruckSecure>)getSupportFragmentManager().findFragmentById(R.id.truck_fragment);
            listFragment.setXml(R.layout.carinsurance_baodan);
            listFragment.setListViewFragmentListener(new CommonListViewFragment.ListViewFragmentListener<ResponseTruckSecure>() {
                @Override
                public void bindingData(CommonAdapter<ResponseTruckSecure> adapter, ViewHolder holder, final ResponseTruckSecure data) {
                    holder.setText(R.id.tv_companyName, data.ApplicantName);
                    // tv_state is set twice; the status label on the next line is the value that
                    // remains.
                    holder.setText(R.id.tv_state, data.ApplicantName);
                    holder.setText(R.id.tv_state,getState(data.Status));
                    holder.setText(R.id.tv_carnum, data.CarNum);
                    holder.setText(R.id.tv_time,"签单时间："+data.ApplicationTime);
                    holder.setText(R.id.tv_price,data.TotalPremiun);
                    holder.setText(R.id.tv_discountPrice,data.Premiun);
                    holder.setOnClickListener(R.id.btn_detail,new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toDealActivity(data);
                        }
                    });
                }

                @Override
                public void onItemClick(List<ResponseTruckSecure> data, int index, View view, long id) {
                    // Only the tapped index is recorded; opening a detail screen goes through the
                    // btn_detail listener.
                    listFragment.showIndex = index;
                }

                @Override
                public void onUpdateData(int showIndex, int state, boolean init) {
                    // On init, showIndex is reset to 1 and accumulated rows are cleared; the page
                    // requested is still the showIndex argument passed in.
                    if (init) {
                        listFragment.showIndex = 1;
                        secureList.clear();
                    }
                    listPage.setPageIndex(showIndex);
                    loadSecureListInBackground(listPage);
                }

            });
            // The first load uses listPage's page index as constructed, before any onUpdateData
            // call.
            loadSecureListInBackground(listPage);
        }  catch (Exception e){
            Log.e("thread",e.getMessage()+e.getCause());
        }
    }

    @AfterViews
    @Override
    protected void init() {
        setTitle("保单记录");
        // With no extra, states is 1; the next lines set SecureCompany to 0 only when states is 0
        // and to 1 for every other value.
        states=getIntent().getIntExtra("state",1);
        ChildAccountInfo ts=(ChildAccountInfo)getIntent().getSerializableExtra("childinfo");
        // userId is set only when a child account was passed in; otherwise listPage keeps its
        // default.
        if (ts!=null)
            listPage.userId=ts.UserId;
        if(states==0)  listPage.SecureCompany=0;
        else   listPage.SecureCompany=1;
        // Called last because it starts the first load immediately, so listPage must already be
        // filled in.
        initListFragment();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads from page 1 as a pull-to-refresh does, so the fragment's own page count restarts
        // too and the next load-more asks for page 2.
        listFragment.onRefresh();
    }
}
