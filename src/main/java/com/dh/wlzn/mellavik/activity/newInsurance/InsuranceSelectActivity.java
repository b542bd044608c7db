/*
 * Lets the user pick one of two online insurance types. After the choice, the user goes to the
 * main insurance screen, sees a message, or is sent to authentication, depending on the stored
 * authentication state. On its first showing (while the insuranceTip flag is true), it opens a
 * full-screen tip dialog once and then clears that flag.
 */
package com.dh.wlzn.mellavik.activity.newInsurance;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.dialog.GuidDialog;
import com.dh.wlzn.mellavik.activity.user.auth.AuthCarActivity;
import com.dh.wlzn.mellavik.activity.wholeorder.SlideBackActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.common.utils.T;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Description:在线投保主类
 */
@EActivity(com.dh.wlzn.R.layout.new_insurancemain)

public class InsuranceSelectActivity extends SlideBackActivity {
    /**
     * These fields are filled and made clickable by the view-binding subclass before init() runs.
     */
    @ViewById(R.id.goBack)
    TextView backButton;
    @ViewById(R.id.pa_insurance)
    LinearLayout paInsuranceLayout;
    @ViewById(R.id.rm_insurance)
    LinearLayout rmInsuranceLayout;
    /**
     * 0 for the pa_insurance choice and 1 for rm_insurance. onTypeClick sets it before each call
     * to checkAuthState, which sends it on as the "state" extra.
     */
    int insuranceType = 0;
    @Override
    @AfterViews
    protected void init() {
        // 设置标题
        setTitle("在线投保");
        // true is passed as the default, so the tip shows when no flag has been stored yet.
        // showTip then writes false.
        if ((boolean)SPUtils.get(getApplicationContext(),"insuranceTip",true)){
            showTip();
        }

    }
    private void checkAuthState(int auth) {
        Intent intent = new Intent();
        // Any state other than 0, 1 or 2 does nothing and shows no message.
        switch (auth) {
            //0:待验证 ；1:验证通过 ；2:验证不通过
            case 0:
                T.show(getApplicationContext(), "您的资料正在审核中...", 2);
                break;
            case 1:
                // Example: tapping rm_insurance with state 1 starts the main screen with "state"
                // set to 1.
                intent.putExtra("state",insuranceType);
                intent.setClass(getApplicationContext(), GetClassUtil.get(InsuranceMainActivity.class));
                startActivity(intent);
                break;
            case 2:
                T.show(getApplicationContext(), "您还没有认证，请先进行诚信认证", 2);
                // The empty Intent made above is replaced by one aimed at the authentication
                // screen.
                intent = new Intent(this, GetClassUtil.get(AuthCarActivity.class));
                startActivity(intent);
                break;
        }
    }
    /**
     * 显示提示弹窗
     */
    private void showTip() {
        // The flag is cleared before the dialog is shown, so the tip appears only once, however
        // the dialog ends.
        SPUtils.put(getApplicationContext(),"insuranceTip",false);
        final GuidDialog dialog = new GuidDialog(this, R.style.Dialog_Fullscreen);
        // The dismiss callback only closes this dialog.
        dialog.setXML(R.layout.popwindow_main,3, new GuidDialog.DismissListener() {
            @Override
            public void dialogDismiss() {
                dialog.dismiss();
            }
        });
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        // Places the window at the origin and stretches it to match the parent in both directions,
        // making it full screen.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        dialog.show();
    }
    @Click({R.id.pa_insurance,R.id.rm_insurance})
    void onTypeClick(View v){
        // The stored value is parsed through its string form with 0 as the default, so an unset
        // state is read as 0 and gives the pending-review message.
        int authState = Integer.parseInt(SPUtils.get(getApplicationContext(), "AuthState", 0).toString());
        switch (v.getId()){
            case R.id.pa_insurance:
                insuranceType=0;
                checkAuthState(authState);
                break;
            case R.id.rm_insurance:
                insuranceType=1;
                checkAuthState(authState);
                break;

        }
    }
    @Click(R.id.goBack)
    void onBackClick(){
        // The back view's click handler.
        goBack();
    }
}
