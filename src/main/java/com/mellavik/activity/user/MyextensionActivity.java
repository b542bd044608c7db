/*
 * Shows the current user's promotion list in the extension_fragment declared in the layout. The
 * fragment gets a row binder that writes each entry's user name and creation time, then the
 * service, a default page and the promotion URL.
 */
package com.mellavik.activity.user;

import android.util.Log;
import android.view.View;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.entity.page.BasePage;
import com.mellavik.entity.user.Extension;
import com.mellavik.service.userService.ExtensionService;
import com.mellavik.view.adapter.CommonAdapter;
import com.mellavik.view.adapter.ViewHolder;
import com.mellavik.view.fragment.ExtensionListViewFragment;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_myextension)
public class MyextensionActivity extends BaseActivity {
    ExtensionListViewFragment<Extension> listFragment;
    @Bean
    ExtensionService service;
    @Override
    @AfterViews
    protected void init() {
        this.setTitle("我的推广");
        showExtensionList(page);
    }

    /**
     * Field initializers run at construction, before init, so page is already set when init passes
     * it on.
     */
    BasePage page = new BasePage();
    @Click(R.id.goBack)
    void Backup(){
        goBack();
    }
    //推广列表
    void showExtensionList(BasePage page) {
        try {
            // The fragment is looked up by id, not created, so it must be in activity_myextension.
            listFragment = (ExtensionListViewFragment)getSupportFragmentManager().findFragmentById(R.id.extension_fragment);
            listFragment.setXml(R.layout.listitem_tuiguang);
            listFragment.setListViewFragmentListener(new ExtensionListViewFragment.ListViewFragmentListener<Extension>() {
                @Override
                public void onItemClick(List<Extension> items, int position, View view, long id) {

                }

                @Override
                public void bindingData(CommonAdapter<Extension> adapter, ViewHolder viewHolder, Extension t) {
                      viewHolder.setText(R.id.extension_username,"姓名："+t.UserName);
                    viewHolder.setText(R.id.extension_time,"时间:"+t.CreateTime);
                }
            });
            listFragment.setQueryParam(service,page, RequestHttpUtil.Popularize);

        } catch (Exception e) {
            // Any exception during setup, such as a missing fragment, is only logged, and the
            // screen stays open.
            Log.e("MyextensionActivity", "showExtensionList failed", e);
        }
    }
}
