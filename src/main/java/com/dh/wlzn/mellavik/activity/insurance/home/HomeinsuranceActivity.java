/*
 * Hosts the five-step home-vehicle insurance flow: main cover, add-ons, non-deductible, membership
 * card and insure. Each step is a fragment in one container. Steps are switched by the tab row, by
 * the bottom "next" button and by the back button. index drives both the tab highlight (showTab)
 * and which fragment is shown (setSelect). setSelect always increments index afterwards, so index
 * ends up one past the visible step. Leaving the first step is allowed only once checkParam finds
 * the required third-party and driver cover chosen in the shared HomeSecure.
 */
package com.dh.wlzn.mellavik.activity.insurance.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.App;
import com.dh.wlzn.mellavik.activity.insurance.fragment.home.AbatementfragmentHome;
import com.dh.wlzn.mellavik.activity.insurance.fragment.home.CardfragmentHome;
import com.dh.wlzn.mellavik.activity.insurance.fragment.home.HomefragmentHome;
import com.dh.wlzn.mellavik.activity.insurance.fragment.home.InsureFragmentHome;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.insurance.homeSecure.HomeSecure;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * The layout and the view binding declared by these annotations are applied by the
 * HomeinsuranceActivity_ subclass, which is the class that actually runs.
 */
@EActivity(R.layout.carinsurance_main_home)
public class HomeinsuranceActivity extends FragmentActivity implements View.OnClickListener{

    @ViewById(R.id.title)
    TextView titleView;
    @ViewById(R.id.main_insurance)
    TextView mainInsuranceTab;
    @ViewById(R.id.next_insurance)
    TextView nextInsuranceTab;
    @ViewById(R.id.deductible_insurance)
    TextView deductibleInsuranceTab;
    @ViewById(R.id.card_insurance)
    TextView cardInsuranceTab;
    @ViewById(R.id.Insure)
    TextView insureTab;
    @ViewById(R.id.customerphone)
    TextView customerPhoneView;
    @ViewById(R.id.submit_insurance)
    Button submitButton;
    /**
     * The single order object that all step fragments read and fill. InsureFragmentHome finally
     * posts it to the server.
     */
    public HomeSecure homeSecure;
    /**
     * Fragment列表
     */
    Fragment homeFragment;//家车自用母版
    Fragment additionFragment;//附加险
    Fragment abatementFragment;//不计免赔
    Fragment cardFragment;//会员卡
    Fragment insureFragment;//投保

    /**
     * Holds the number of the next step, not the current one. For example, after step 2 is shown,
     * setSelect leaves index at 3.
     */
    public int index = 0;

    /**
     * Runs once the views are bound. It creates a fresh HomeSecure and shows step 0, which leaves
     * index at 1.
     */
    @AfterViews
    protected void initViews(){
        homeSecure = new HomeSecure();
        titleView.setText("家庭自用车");
        InitEvent();
        setSelect();
    }

    private void InitEvent(){
        mainInsuranceTab.setOnClickListener(this);
        nextInsuranceTab.setOnClickListener(this);
        deductibleInsuranceTab.setOnClickListener(this);
        cardInsuranceTab.setOnClickListener(this);
        insureTab.setOnClickListener(this);
    }

    /**
     * Because index is one past the visible step, subtracting 2 selects the previous step. For
     * example, on step 2 (index 3) back gives index 1, step 1 is shown and index becomes 2. On
     * step 0 (index 1) the activity finishes instead.
     */
    @Click(R.id.goBack)
    void onBackClick(){
        if(index>1){
            index=index-2;
            showTab();
            setSelect();
        }
        else {
            finish();
            System.gc();
        }
    }


    /**
     * showTab and setSelect use the current index as is, which is already the next step, so one
     * press moves forward by exactly one step.
     */
    @Click(R.id.submit_insurance)
    void onNextClick(){
        if(index==0||checkParam()) {
            //验证是否购买
            showTab();
            setSelect();
        }
    }


    @Override
    public void onClick(View v) {
        // Remembered so that a failed check can restore it and the visible step stays consistent
        // with index.
        int last = index;
        switch (v.getId()){
            case R.id.main_insurance://主要
                index = 0;
                break;
            case R.id.next_insurance://附加
                index=1;
                break;
            case R.id.deductible_insurance://不计
                index =2;
                break;
            case R.id.card_insurance://会员
                index = 3;
                break;
            case R.id.Insure://投保
                index = 4;
                break;
        }
        // Going to step 0 is never blocked. Any other tab requires checkParam to pass first.
        if(index==0||checkParam()) {
            showTab();
            setSelect();
        } else {
            index = last;
        }
    }

    /**
     * Resets every tab to its idle look, then highlights the tab for index and shows or hides the
     * bottom button.
     */
    private void showTab(){
        /**
         * 显示底部
         */
        submitButton.setVisibility(View.VISIBLE);
        /**
         * 重置背景色
         */
        resetBackground();
        /**
         * 选中点亮
         */
        switch (index) {
            case 0:
                mainInsuranceTab.setTextColor(getResources().getColor(R.color.white));
                mainInsuranceTab.setBackgroundResource(R.drawable.button_ebule_default);
                break;
            case 1:
                nextInsuranceTab.setTextColor(getResources().getColor(R.color.white));
                nextInsuranceTab.setBackgroundResource(R.drawable.button_ebule_default);
                break;
            case 2:
                deductibleInsuranceTab.setTextColor(getResources().getColor(R.color.white));
                deductibleInsuranceTab.setBackgroundResource(R.drawable.button_ebule_default);
                break;
            case 3:
                cardInsuranceTab.setTextColor(getResources().getColor(R.color.white));
                cardInsuranceTab.setBackgroundResource(R.drawable.button_ebule_default);
                break;
            case 4:
                insureTab.setTextColor(getResources().getColor(R.color.white));
                insureTab.setBackgroundResource(R.drawable.button_ebule_default);
                /**
                 * 隐藏底部
                 */
                submitButton.setVisibility(View.GONE);
                break;
        }
    }

    private void resetBackground(){
        mainInsuranceTab.setTextColor(getResources().getColor(R.color.black));
        mainInsuranceTab.setBackgroundResource(R.color.agray);
        nextInsuranceTab.setTextColor(getResources().getColor(R.color.black));
        nextInsuranceTab.setBackgroundResource(R.color.agray);
        deductibleInsuranceTab.setTextColor(getResources().getColor(R.color.black));
        deductibleInsuranceTab.setBackgroundResource(R.color.agray);
        cardInsuranceTab.setTextColor(getResources().getColor(R.color.black));
        cardInsuranceTab.setBackgroundResource(R.color.agray);
        insureTab.setTextColor(getResources().getColor(R.color.black));
        insureTab.setBackgroundResource(R.color.agray);
    }

    /**
     * Hides every fragment already added, then adds the chosen step's fragment on first use or
     * shows it again, all in one transaction.
     */
    private void setSelect(){
        /**
         * 开启事物
         */
        FragmentTransaction frt = getSupportFragmentManager().beginTransaction();
        //对当前activity内部由所有Fragment进行检测显示并隐藏
        hideFragment(frt);
        switch (index){
            case 0:
                if(homeFragment==null){
                    homeFragment = new HomefragmentHome();//自用家车
                    frt.add(R.id.id_content, homeFragment);
                }else{
                    frt.show(homeFragment);
                }
                break;
            case 1:
                if(additionFragment==null){
                    additionFragment = new AdditionHomefragment();
                    frt.add(R.id.id_content, additionFragment);
                }else{
                    frt.show(additionFragment);
                }
                break;
            case 2:
                if(abatementFragment==null){
                    abatementFragment = new AbatementfragmentHome();
                    frt.add(R.id.id_content, abatementFragment);
                }else{
                    frt.show(abatementFragment);
                }
                break;
            case 3:
                if(cardFragment==null){
                    cardFragment = new CardfragmentHome();
                    frt.add(R.id.id_content, cardFragment);
                }else{
                    frt.show(cardFragment);
                }
                break;
            case 4:
                if(insureFragment==null){
                    insureFragment = new InsureFragmentHome();
                    frt.add(R.id.id_content,insureFragment);
                }
                else {
                    frt.show(insureFragment);
                }
                break;

            default:
                break;
        }

        frt.commit();
        // Runs after the commit, which is what makes index point one past the shown step.
        index++;
    }

    //验证表单数据
    private boolean checkParam(){
        // Only returns true when both third-party liability and driver seat cover are non-empty in
        // the shared object. Otherwise it shows the first missing item as a toast.
        boolean isCheck = false;

        if(homeSecure.Third.equals("")) {
            T.show(App.getContext(), "第三者责任险必选", 0);
        }
        else if(homeSecure.Driver.equals("")) {
            T.show(App.getContext(), "车上人员责任险(司机)必选", 0);
        }
        else {
            isCheck = true;
        }
        return isCheck;
    }

    //隐藏所有已添加的Fragment
    private void hideFragment(FragmentTransaction frt){
        if(homeFragment !=null){
            frt.hide(homeFragment);
        }
        if(additionFragment!=null){
            frt.hide(additionFragment);
        }
        if(abatementFragment!=null){
            frt.hide(abatementFragment);
        }
        if(cardFragment!=null){
            frt.hide(cardFragment);
        }
        if(insureFragment!=null){
            frt.hide(insureFragment);
        }
    }
}
