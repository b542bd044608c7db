/*
 * Shows one child account's name, phone, balance and enabled-state label from the ChildAccountInfo
 * in the "childinfo" extra, and acts as a menu that opens related screens with that info attached.
 * The child list, records and transfer targets start for a result with request code 1000. When one
 * of them returns result 1001 with showView "update_price", the balance is fetched again in the
 * background and shown on the UI thread. Tapping the switch row queries the account state in the
 * background and updates the label. The childinfo field is set in init and then read by the menu
 * clicks, the result handler and the switch.
 */
package com.dh.wlzn.mellavik.activity.user.child.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.ZhangdanActivity;
import com.dh.wlzn.mellavik.activity.insurance.InsuranceRecordActivity;
import com.dh.wlzn.mellavik.activity.newInsurance.truck.TruckSecureRecordActivity;
import com.dh.wlzn.mellavik.activity.user.child.MyChildAccount;
import com.dh.wlzn.mellavik.activity.user.child.XfRecordsActivity;
import com.dh.wlzn.mellavik.activity.user.wallet.TransAccountActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.entity.user.child.ChildAccountInfo;
import com.dh.wlzn.mellavik.service.userService.ChildAccountservice;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_childaccountdetail)
public class ChilddetailActivity extends BaseActivity {
    @ViewById(R.id.childname)
    TextView childNameText;
    @ViewById(R.id.childphone)
    TextView childPhoneText;
    @ViewById(R.id.child_balance)
    TextView  balanceText;
    @ViewById(R.id.childorderlist)
    LinearLayout orderListLayout;
    @ViewById(R.id.childbill)
    LinearLayout billLayout;
    @ViewById(R.id.carinsurance_renbao)
    LinearLayout renbaoInsuranceLayout;
    @ViewById(R.id.carinsurance_dh)
    LinearLayout dhInsuranceLayout;
    @ViewById(R.id.insurance_renbao)
    LinearLayout insuranceLayout;
    @ViewById(R.id.childlist)
    LinearLayout childListLayout;
    @ViewById(R.id.child_Transferaccounts)
    LinearLayout transferLayout;

    @ViewById(R.id.setopen)
    LinearLayout openSwitchLayout;
    @ViewById(R.id.setopen_text)
    TextView openStatusText;
    @ViewById(R.id.record_xf)
    LinearLayout recordXfLayout;
    @Bean
    ChildAccountservice childAccountService;

    /**
     * Set once in init from the "childinfo" extra and may be null. onMenuClick, onActivityResult
     * and onOpenSwitchClick all read it.
     */
    private ChildAccountInfo childinfo;

    /**
     * Every target receives childinfo as a serializable extra. The switch adds per-target extras
     * and decides whether a result is expected.
     */
    @Click({R.id.childbill, R.id.carinsurance_dh,R.id.carinsurance_renbao,R.id.childlist,R.id.record_xf,
            R.id.childorderlist, R.id.insurance_renbao, R.id.child_Transferaccounts})
    void onMenuClick(View v){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("childinfo",childinfo);
        intent.putExtras(bundle);
        switch (v.getId()){
            case R.id.childbill:
                // ZhangdanActivity and TransAccountActivity both receive "child" set to true.
                intent.putExtra("child",true);
                intent.setClass(getApplicationContext(), GetClassUtil.get(ZhangdanActivity.class));
                startActivity(intent);
                break;
            case R.id.carinsurance_dh:
                // Both car insurance rows open TruckSecureRecordActivity and differ only in
                // "state": 0 for carinsurance_dh and 1 for carinsurance_renbao.
                intent.putExtra("state",0);
                intent.setClass(getApplicationContext(), GetClassUtil.get(TruckSecureRecordActivity.class));
                startActivity(intent);
                break;
            case R.id.carinsurance_renbao:
                intent.putExtra("state",1);
                intent.setClass(getApplicationContext(), GetClassUtil.get(TruckSecureRecordActivity.class));
                startActivity(intent);
                break;
            case R.id.childlist:
                intent.putExtra("userid",childinfo.UserId);
                intent.setClass(getApplicationContext(), GetClassUtil.get(MyChildAccount.class));
                // 1000 is the request code that onActivityResult checks, so only childlist,
                // record_xf and child_Transferaccounts can trigger a balance reload.
                startActivityForResult(intent,1000);
                break;
            case R.id.record_xf:
                // XfRecordsActivity reads this with getIntExtra and loads records only when the
                // value is nonzero.
                intent.putExtra("userid",childinfo.UserId);
                intent.setClass(getApplicationContext(), GetClassUtil.get(XfRecordsActivity.class));
                startActivityForResult(intent,1000);
                break;
            case R.id.childorderlist:
                intent.putExtra("userid",childinfo.UserId);
                intent.setClass(getApplicationContext(), GetClassUtil.get(ChildorderlistnewActivity.class));
                startActivity(intent);
                break;
            case R.id.insurance_renbao:
                intent.setClass(getApplicationContext(), GetClassUtil.get(InsuranceRecordActivity.class));
                startActivity(intent);
                break;
            case R.id.child_Transferaccounts:
                intent.putExtra("child",true);
                intent.setClass(getApplicationContext(), GetClassUtil.get(TransAccountActivity.class));
                startActivityForResult(intent,1000);
                break;

        }
    }

    @AfterViews
    @Override
    protected void init() {
        setTitle("子账号明细");
        childinfo = (ChildAccountInfo) getIntent().getSerializableExtra("childinfo");
        if(childinfo != null) {
            childNameText.setText(childinfo.UserName);
            childPhoneText.setText(childinfo.Phone);
            balanceText.setText(childinfo.Balance);
            // Any ParentOn other than 1 shows the first label, and only 1 shows the second.
            // showOpenState applies the same rule to refreshed data.
            if(childinfo.ParentOn != 1){
                openStatusText.setText("启用");
            }else{
                openStatusText.setText("停用");
            }
        }
    }
    @Override
    protected  void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match, request 1000 and result 1001; any other result is ignored.
        if(requestCode==1000 && resultCode==1001){
            // Only a showView of "update_price" causes a refresh. The balance is then fetched
            // again from the service by UserId, not read from the returned intent.
            if(data.getStringExtra("showView").equals("update_price")) {
                //得到子账号最新余额
                loadBalance(String.valueOf(childinfo.UserId));
            }
        }
    }

    @Click(R.id.goBack)
    void onBackClick(){
        goBack();
    }

    @Click(R.id.setopen)
    void onOpenSwitchClick(){
        if(childinfo != null){
            // Passes type 1 with RequestHttpUtil.IsPublish, whereas loadBalance calls the same
            // service method with type 0 and GetcarUserInfo.
            loadAccountStatus(String.valueOf(childinfo.UserId),1);
        }
    }

    /**
     * 后台请求子账号启用状态并刷新显示
     */
    @Background
    void loadAccountStatus(String userid, int type){
        // Runs off the main thread; the result goes straight to showOpenState, which
        // ChilddetailActivity_ moves back to the UI thread.
        ChildAccountInfo temp = childAccountService.getUserbyid(type, userid, RequestHttpUtil.IsPublish);
        showOpenState(temp);
    }

    @UiThread
    void showOpenState(ChildAccountInfo temp) {
        // A null answer leaves the current label as it is.
        if(temp != null){
            if(temp.ParentOn != 1){
                openStatusText.setText("启用");
            }else{
                openStatusText.setText("停用");
            }
        }
    }

    @Background
    void loadBalance(String userid){
        ChildAccountInfo temp = childAccountService.getUserbyid(0, userid, RequestHttpUtil.GetcarUserInfo);
        showBalance(temp);
    }
    @UiThread
    void showBalance(ChildAccountInfo temp){
        // A null answer keeps the old balance text.
        if(temp != null){
            balanceText.setText(temp.Balance);
        }
    }
}
