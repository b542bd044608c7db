/*
 * Hosts the goods publishing screen with two tabs, each backed by a lazily created fragment in the
 * main_content container: tab 1 holds the goods fragment and tab 2 the dedicated-line fragment.
 * showFragment hides both fragments and then adds or shows the chosen one in a single transaction,
 * while currentTab decides what updateTab highlights. init runs after the views are bound; it sets
 * the title and opens tab 1. The record link opens another activity, and that activity's result
 * can switch the tab.
 */
package com.dh.wlzn.mellavik.activity.goods;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.dedicatedline.goods.SendDedicatedlineFragment;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_goodsmain)
public class GoodsMainActivity extends BaseActivity {

    /**
     * Static, so one field is shared by all instances: the instance that binds views last
     * overwrites it, and onDestroy clears it only while it still belongs to the instance being
     * destroyed.
     */
    @ViewById
    public static TextView title;
    //返回
    @ViewById(R.id.goBack)
    TextView goBackView;
    @ViewById(R.id.tv_order)
    TextView orderTab;
    @ViewById(R.id.tv_contract)
    TextView contractTab;
    @ViewById(R.id.order_click)
    TextView orderClickView;
    @ViewById(R.id.order_ather)
    ListView orderList;

    @ViewById(R.id.v_order)
    View orderIndicator;
    @ViewById(R.id.v_contract)
    View contractIndicator;

    /**
     * Null until showFragment creates the fragment or recovers it by its tag (goods or
     * dedicatedline), so a fragment the manager already holds, e.g. after the activity is
     * recreated, is reused rather than added a second time.
     */
    Fragment goodsFragment;
    Fragment dedicatedlineFragment;

    //当前tab
    int currentTab = 1;
    //当前显示的fragment
    int shownFragmentIndex = 0;
    //默认tab
    int defaultTab = 1;

    /**
     * Queues hide operations for whichever fragments exist; they take effect only when the caller
     * commits ft.
     */
    private void hideFragment(FragmentTransaction ft) {
        if (goodsFragment != null) {
            ft.hide(goodsFragment);
        }
        if (dedicatedlineFragment != null) {
            ft.hide(dedicatedlineFragment);
        }


    }


    @Override
    protected void onDestroy() {
        // Comparing the view's context with this instance keeps an older instance being destroyed
        // from wiping a title that a newer instance bound.
        if (title != null && title.getContext() == this) {
            title = null;
        }
        super.onDestroy();
    }

    @Click(R.id.goBack)
    void onGoBackClicked() {
        goBack();
    }

    /**
     * For index 1 or 2, sets currentTab, then creates and adds the fragment or shows the existing
     * one; any other index leaves both fragments hidden. Exceptions are swallowed, and any failure
     * before commit leaves the displayed fragments unchanged.
     */
    private void showFragment(int fragment_index) {
        try {
            // 开启Fragment事务
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

            if (goodsFragment == null) {
                goodsFragment = getSupportFragmentManager().findFragmentByTag("goods");
            }
            if (dedicatedlineFragment == null) {
                dedicatedlineFragment = getSupportFragmentManager().findFragmentByTag("dedicatedline");
            }
            // 隐藏所有Fragment
            hideFragment(transaction);

            switch (fragment_index) {
                case 1:

                    currentTab = 1;
                    if (goodsFragment == null) {
                        // The goods fragment receives the current latitude and longitude under
                        // keys gl and gl2; the dedicated-line fragment is created without
                        // arguments.
                        goodsFragment = (Fragment) GetClassUtil.get(SendgoodsFragment.class).newInstance();
                        Bundle b = new Bundle();
                        b.putDouble("gl", latitude);
                        b.putDouble("gl2", longitude);
                        goodsFragment.setArguments(b);
                        transaction.add(R.id.main_content, goodsFragment, "goods");
                    } else {
                        transaction.show(goodsFragment);
                    }
                    break;
                case 2:
                    currentTab = 2;
                    if (dedicatedlineFragment == null) {
                        dedicatedlineFragment = (Fragment) GetClassUtil.get(SendDedicatedlineFragment.class).newInstance();
                        transaction.add(R.id.main_content, dedicatedlineFragment, "dedicatedline");
                    } else {
                        transaction.show(dedicatedlineFragment);
                    }
                    break;
            }
            shownFragmentIndex = fragment_index;
            // updateTab runs before commit, so the tab highlight changes at once, while commit
            // applies the fragment switch asynchronously.
            updateTab();
            transaction.commit();
        } catch (Exception e) {

        }
    }

    @Click(R.id.tv_order)
    void onGoodsTabClicked() {
        showFragment(1);
        // Repeats the tab update so the highlight follows the click even if showFragment threw
        // before reaching its own updateTab.
        currentTab = 1;
        updateTab();
    }

    @Click(R.id.tv_contract)
    void onDedicatedlineTabClicked() {
        showFragment(2);
        currentTab = 2;
        updateTab();
    }

    /**
     * The selected tab gets orange text and a visible indicator; the other tab gets the normal
     * text color and an indicator set to gone. A value other than 1 or 2 changes nothing.
     */
    private void updateTab() {
        switch (currentTab) {
            case 1:
                orderTab.setTextColor(getResources().getColor(R.color.button_orange));
                orderIndicator.setVisibility(View.VISIBLE);
                contractTab.setTextColor(getResources().getColor(R.color.text_color));
                contractIndicator.setVisibility(View.GONE);
                break;
            case 2:
                contractTab.setTextColor(getResources().getColor(R.color.button_orange));
                contractIndicator.setVisibility(View.VISIBLE);
                orderTab.setTextColor(getResources().getColor(R.color.text_color));
                orderIndicator.setVisibility(View.GONE);
                break;
        }
    }

    @AfterViews
    @Override
    protected void init() {
        title.setText("发布货源");
        showFragment(1);
    }

    /**
     * 打开发布记录
     */
    @Click(R.id.order_click)
    void openPubGoodsRecord() {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), GetClassUtil.get(PubGoodsRecordActivity.class));
        // Request code 1000 is the one onActivityResult checks for.
        startActivityForResult(intent, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 1001 for request 1000 switches tabs: a zhuanxian extra equal to show2 opens
        // tab 2, and any other or absent value opens tab 1.
        if (requestCode == 1000 && resultCode == 1001) {
            String tabZhuanxian = data.getStringExtra("zhuanxian");
            if(tabZhuanxian != null && tabZhuanxian.equals("show2")){
                showFragment(2);
                currentTab = 2;
            }else{
                showFragment(1);
                currentTab = 1;
            }
        }
    }
}
