/*
 * Lists the user's own dedicated lines page by page in a shared list fragment, and opens
 * PubilshLineManage with the tapped line. After the views are bound, init sets the title and
 * configures the fragment. loadLines fetches a page on a background thread and showLines appends
 * it on the main thread, so dedicatedlines holds every page loaded since the last reset. Returning
 * to the screen clears that list and reloads from a fresh page.
 */
package com.dh.wlzn.mellavik.activity.dedicatedline.car;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.wholeorder.SlideBackActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.entity.dedicatedline.Dedicatedline;
import com.dh.wlzn.mellavik.entity.page.BasePage;
import com.dh.wlzn.mellavik.service.goodsService.DedicatedlineService;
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
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.manage_myline)
public class ManageMyLineActivity extends SlideBackActivity {
    @ViewById
    TextView titleText;
    @ViewById
    TextView emptyText;
    @ViewById
    TextView countText;
    @Bean
    DedicatedlineService dedicatedlineService;

    CommonListViewFragment<Dedicatedline> listFragment;
    BasePage pageInfo = new BasePage();
    /**
     * Holds the rows from all pages loaded so far, and the whole list is passed to showListView
     * each time, not only the new page.
     */
    List<Dedicatedline> dedicatedlines = new ArrayList<Dedicatedline>();
    /**
     * A working value that is overwritten for each row as it is bound, so it only ever holds the
     * last bound row's flag.
     */
    int published;

    @AfterViews
    @Override
    protected void init() {
        setTitle("管理专线");
        showFragment(pageInfo);
    }

    /**
     * 显示Fragment视图，设置Fragment内容
     *
     * @param pageInfo
     */
    private void showFragment(BasePage pageInfo) {
        listFragment = (CommonListViewFragment<Dedicatedline>) getSupportFragmentManager().findFragmentById(R.id.myfragment);
        //设置内部ListView的布局文件
        listFragment.setXml(R.layout.line_management);
        listFragment.setListViewFragmentListener(new CommonListViewFragment.ListViewFragmentListener<Dedicatedline>() {
            @Override
            public void bindingData(CommonAdapter<Dedicatedline> adapter, ViewHolder holder, Dedicatedline t) {
                holder.setText(R.id.start_place, t.StartPlace);
                holder.setText(R.id.end_place, t.EndPlace);
                holder.setText(R.id.create_time, t.CreateTime);
                published = t.Published;
                // Rows with Published equal to 1 get the coloured start, end and time icons; every
                // other value, including 0, gets the grey ones.
                if (published == 1) {
                    Resources res = ManageMyLineActivity.this.getBaseContext().getResources();
                    Drawable ks = res.getDrawable(R.drawable.order_ks);
                    Drawable end = res.getDrawable(R.drawable.order_end);
                    Drawable time = res.getDrawable(R.drawable.time);
                    holder.setBackgroundDrawable(R.id.start, ks);
                    holder.setBackgroundDrawable(R.id.end, end);
                    holder.setBackgroundDrawable(R.id.tv_create_time, time);

                } else {
                    Resources res = ManageMyLineActivity.this.getBaseContext().getResources();
                    Drawable ks = res.getDrawable(R.drawable.order_ks_grey);
                    Drawable end = res.getDrawable(R.drawable.order_end_grey);
                    Drawable time = res.getDrawable(R.drawable.time_grey);
                    holder.setBackgroundDrawable(R.id.start, ks);
                    holder.setBackgroundDrawable(R.id.end, end);
                    holder.setBackgroundDrawable(R.id.tv_create_time, time);
                }
            }

            @Override
            public void onItemClick(List<Dedicatedline> listData, int position, View view, long id) {
                listFragment.showIndex = position;
                // The clicked position is one ahead of the index into listData, so position 1
                // opens listData.get(0).
                Dedicatedline mydedicatedLine = listData.get(position - 1);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("ListData", mydedicatedLine);
                intent.putExtras(bundle);
                intent.setClass(ManageMyLineActivity.this, GetClassUtil.get(PubilshLineManage.class));
                startActivity(intent);
            }

            @Override
            public void onUpdateData(int startCol, int endCol, boolean isFirst) {
                // A first load starts over: showIndex goes back to 1 and the old rows are dropped,
                // so the new first page is not appended after stale ones.
                if (isFirst) {
                    listFragment.showIndex = 1;
                    dedicatedlines.clear();
                }
                pageInfo.setPageIndex(startCol);
                loadLines(pageInfo);
            }
        });
        loadLines(pageInfo);
    }

    /**
     * 加载专线信息
     *
     * @param pageInfo
     */
    @Background
    void loadLines(BasePage pageInfo) {
        // This runs off the main thread, and its result goes to showLines, which runs on the main
        // thread.
        List<Dedicatedline> listData = dedicatedlineService.getMyline(pageInfo, RequestHttpUtil.managemyline);
        showLines(listData);
    }

    /**
     * 显示更新
     *
     * @param listData
     */
    @UiThread
    void showLines(List<Dedicatedline> listData) {
        if (listData != null) {
            dedicatedlines.addAll(listData);
            listFragment.showListView(dedicatedlines);
        }
        // onLoad is called even when listData is null, so the fragment's loading state ends
        // whether or not the fetch returned data.
        listFragment.onLoad();
    }

    @Click(R.id.goBack)
    void onBackClicked() {
        goBack();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads whenever the user comes back to this screen, starting again from the first
        // page.
        dedicatedlines.clear();
        pageInfo = new BasePage();
        loadLines(pageInfo);
    }
}
