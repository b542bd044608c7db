/*
 * Hosts the order list in the main_content container and adds the fragment once, after the views
 * are bound.
 */
package com.dh.wlzn.mellavik.activity.wholeorder;

import android.support.v4.app.Fragment;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * 全部订单:把订单列表页面单独放在一个页面里,由"我的"和交易消息打开(isShowBack=1显示返回键)
 */
@EActivity(R.layout.activity_showorder)
public class WholeOrderMainActivity extends BaseActivity {

    @Override
    @AfterViews
    protected void init() {
        try {
            // After a configuration change the fragment manager restores the earlier fragment
            // itself, and adding another here would stack a duplicate in main_content.
            if (getSupportFragmentManager().findFragmentById(R.id.main_content) != null) {
                return;
            }
            // The class comes from GetClassUtil rather than being named directly, and it is
            // instantiated through its no-argument constructor.
            Fragment orderFragment = (Fragment) GetClassUtil.get(WholeOrderFragment.class).newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.main_content, orderFragment).commit();
        } catch (Exception ex) {
        }
    }
}
