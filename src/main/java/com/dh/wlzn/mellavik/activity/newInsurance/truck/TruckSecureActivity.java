/*
 * Lets the user pick between a personal and an enterprise insurance form, with each form held by a
 * fragment in R.id.content. A tab click first restyles the two buttons through showTab. setSelect
 * then hides both fragments and shows the chosen one, creating it and adding it under a tag the
 * first time. init looks both fragments up by those tags before selecting the personal form, so
 * fragments that survive a recreation are reused.
 */
package com.dh.wlzn.mellavik.activity.newInsurance.truck;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 车险选择页
 */
@EActivity(R.layout.carinsurance_basicinformation)
public class TruckSecureActivity extends BaseActivity {

    /**
     * In the subclass these are bound to the ids personal and company, which are also the click
     * targets below.
     */
    @ViewById Button personalButton, companyButton;

    /**
     * Null means not yet added; setSelect relies on this to choose between add and show.
     */
    Fragment personalFragment,enterpriseFragment;


    @Click(R.id.goBack)
    void onBackClicked() {
        goBack();
        // The soft keyboard is hidden using the focused view's window token; with no focused view
        // nothing is hidden.
        InputMethodManager manager = (InputMethodManager) this.getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);
        View focus = this.getCurrentFocus();
        if (focus != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(),0);
        }
    }

    /**
     * 隐藏布局
     * @param transaction
     */
    private void hideFragment(FragmentTransaction transaction){
        // Either fragment may still be null, so each hide is guarded; after this only the fragment
        // that setSelect shows stays visible.
        if (personalFragment!=null) transaction.hide(personalFragment);
        if (enterpriseFragment!=null) transaction.hide(enterpriseFragment);
    }

    /**
     * 初始化按钮样式
     */
    private void resetButtonStyle(){
        personalButton.setBackgroundResource(R.drawable.button_whitestyle);
        personalButton.setTextColor(getResources().getColor(R.color.ebule));
        companyButton.setBackgroundResource(R.drawable.button_whitestyle);
        companyButton.setTextColor(getResources().getColor(R.color.ebule));
    }

    @Click(R.id.personal)
    void onPersonalClicked() {
        showTab(0);
        setSelect(0);
    }

    @Click(R.id.company)
    void onEnterpriseClicked() {
        showTab(1);
        setSelect(1);
    }

    /**
     * 设置选中布局
     * @param position
     */
    private void setSelect(int position){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Hiding and then adding or showing in one transaction makes the swap commit together. A
        // position other than 0 or 1 leaves both fragments hidden.
        hideFragment(transaction);
        switch(position){
            case 0:
                if (personalFragment==null){
                    personalFragment = new PersonalFragment();
                    // The tags must match the names used with findFragmentByTag in init, or a
                    // recreated activity would add a second copy.
                    transaction.add(R.id.content,personalFragment,"personal");
                }else{
                    transaction.show(personalFragment);
                }
                break;
            case 1:
                if (enterpriseFragment==null){
                    enterpriseFragment = new EnterpriseFragment();
                    transaction.add(R.id.content,enterpriseFragment,"enterprise");
                }else{
                    transaction.show(enterpriseFragment);
                }
                break;
            default:
                break;
        }
        transaction.commit();
    }

    /**
     * 选项卡
     * @param index
     */
    private void showTab(int index) {
        // Both buttons go back to the white style first, so only the selected index is
        // highlighted; an index other than 0 or 1 leaves both white.
        resetButtonStyle();
        switch (index) {
            case 0:
                personalButton.setBackgroundResource(R.drawable.button_ebule_default);
                personalButton.setTextColor(getResources().getColor(R.color.white));
                break;
            case 1:
                companyButton.setBackgroundResource(R.drawable.button_ebule_default);
                companyButton.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    @AfterViews
    @Override
    protected void init() {
        setTitle("我要投保");
        // Both lookups return null on a fresh start, so setSelect(0) adds the personal fragment;
        // after recreation it only shows the existing one.
        personalFragment = getSupportFragmentManager().findFragmentByTag("personal");
        enterpriseFragment = getSupportFragmentManager().findFragmentByTag("enterprise");
        setSelect(0);
    }
}
