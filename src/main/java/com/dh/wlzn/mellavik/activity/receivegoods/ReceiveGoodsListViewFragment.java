/*
 * Shows a paged or static list in an XListView whose row layout and row binding are supplied from
 * outside. For paged data, setQueryParam stores a service, a page object and a URL, and loadList
 * fetches one page and hands it to result. result appends the page to the shared items list and
 * advances pageIndex. Pull-to-refresh restarts at page 1 and load-more asks for the next page,
 * each after a two-second delay. For static data, showListView or setCity replaces the list and
 * turns pulling off. Rows are filled by the listener's bindingData and clicks go to its
 * onItemClick, so setListViewFragmentListener and setXml must be called before rows appear.
 */
package com.dh.wlzn.mellavik.activity.receivegoods;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.common.utils.DBManager;
import com.dh.wlzn.mellavik.common.utils.ResponseResult;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.receiveGoods.ReceiveListPage;
import com.dh.wlzn.mellavik.service.receiveGoodsService.ReceiveGoodsService;
import com.dh.wlzn.mellavik.view.XListView;
import com.dh.wlzn.mellavik.view.adapter.CommonAdapter;
import com.dh.wlzn.mellavik.view.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 抽象过程
 * <p/>
 * 传入功能Fragment布局ID,在已有的xListview中增加数据绑定接口,将adapter转移至自身,数据源也转移至自身
 * ******************
 * 开始功能******
 * 请求参数传入,请求
 * 回调数据绑定
 * 数据集合转换,适配器绑定
 * ******************
 * 结束功能******
 */

@EFragment
public class ReceiveGoodsListViewFragment<V> extends Fragment implements
        XListView.IXListViewListener {
    private ResponseResult<V> responseResult;
    /**
     * Every adapter built here is given this same list instance, so clear and addAll on it change
     * what the adapter shows.
     */
    List<V> items = null;// 数据源
    @ViewById(R.id.xListView)
    XListView listView;
    /**
     * Page number sent with the next request; result increments it after each non-null reply, so
     * it points at the page after the last one loaded.
     */
    int pageIndex = 0;
    private Handler mHandler;
    /**
     * Stays null until the first result or showListView, and onRefresh resets it to null so that
     * the next result builds a fresh adapter.
     */
    private CommonAdapter<V> mAdapter = null;
    /**
     * Layout resource id for one row, passed to each CommonAdapter created here; it must be set
     * before that happens.
     */
    private int xml;
    private ListViewFragmentListener<V> listener;
    private ReceiveGoodsService service;
    private ReceiveListPage page;
    private String url;
    /**
     * Opened and closed inside setCity; getPid and getProvince work only while it is open.
     */
    private SQLiteDatabase database = null;


    /**
     * Used for static lists: white background, no scrollbar or divider, and both pull gestures
     * off.
     */
    private void disableXListview() {
        listView.setBackgroundColor(getResources().getColor(R.color.white));
        listView.setVerticalScrollBarEnabled(false);
        listView.setDividerHeight(0);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
    }

    /**
     * Returns the id of the area row whose value equals str; if several rows match, the last one
     * read wins, and 0 is returned when none match.
     */
    private int getPid(String str) {
        int id = 0;
        Cursor cursor = database.rawQuery("select id from area where value=?",
                new String[]{str});
        while (cursor.moveToNext()) {
            id = cursor.getInt(cursor.getColumnIndex("id"));
        }
        cursor.close();
        return id;
    }


    /**
     * Maps id to value for every area row whose pid equals str; an empty map comes back when there
     * are none.
     */
    private Map<Integer, String> getProvince(String str) {
        Map<Integer, String> singleName = new HashMap<Integer, String>();
        Cursor cursor = database.rawQuery(
                "select id,value from area where pid=?", new String[]{str});
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String value = cursor.getString(cursor.getColumnIndex("value"));
            singleName.put(id, value);
        }
        cursor.close();
        return singleName;
    }


    @Background
    void loadList(ReceiveListPage page, String url) {
        // A null page is passed to the service unchanged, with no page number set on it.
        if (page != null) {
            page.PageIndex = pageIndex;
        }
        List<V> list = (List<V>) service.getReceiveList(page, url);
        result(list);
    }

    public int getXml() {
        return xml;
    }

    @SuppressLint("NewApi")
    @AfterViews
    public void init() {
        mHandler = new Handler();
        items = new ArrayList<V>();
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);
        listView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {
                        listener.onItemClick(items, position, view, id);
                    }
                });
        listView.setAdapter(mAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main, container, false);
    }

    public void onLoad() {
        listView.stopRefresh();// 停止刷新加载动画
        listView.stopLoadMore();// 停止加载动画
    }

    @Override
    public void onLoadMore() {
        // Nothing is loaded before init has created the handler or before the first reply has
        // produced an adapter.
        if (mHandler == null || mAdapter == null) {
            return;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Uses the current pageIndex, which result has already moved past the last loaded
                // page.
                loadList(page, url);
                mAdapter.notifyDataSetChanged();
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onRefresh() {
        // 延迟2秒后重新加载第一页
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageIndex = 1;
                // With pageIndex at 1 and no adapter, the next reply clears items and builds a new
                // adapter; for example, after pages 1 and 2 were shown, the page 1 reply replaces
                // all of them.
                mAdapter = null;
                loadList(page, url);
                // onLoad runs right after the load is dispatched, not when its reply arrives.
                onLoad();
            }
        }, 2000);
    }

    @UiThread
    public void result(List<V> result) {
        // A null reply changes nothing, not even pageIndex; an empty reply still advances
        // pageIndex.
        if (result != null) {
            if (result.size() == 0) {
                T.show(this.getActivity(), "没有查询到数据", 3);
            }
            // Example: setQueryParam with page.PageIndex 1 sets pageIndex to 1; the reply clears
            // and refills items and pageIndex becomes 2; load-more then requests page 2 and
            // appends it.
            if (pageIndex == 1) {
                items.clear();
            }
            items.addAll(result);
            pageIndex++;
            if (mAdapter == null) {
                mAdapter = new CommonAdapter<V>(getActivity(), items,
                        xml) {
                    @Override
                    public void convert(ViewHolder holder, V item, int p) {
                        listener.bindingData(mAdapter, holder, item);
                    }
                };
            }
            listView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }

    //根据省份查询城市
    public void setCity(Context context, String code) {
        // Looks up the area whose value equals code, then lists the values of its child areas; the
        // names are Strings placed in the list as V, and their order follows the HashMap, not the
        // table.
        List<Map<Integer, String>> list = new ArrayList<Map<Integer, String>>();
        DBManager dbm = new DBManager(context, "area", R.raw.city);
        dbm.openDatabase();
        database = dbm.getDatabase();
        Map<Integer, String> names = getProvince(String.valueOf(getPid(code)));
        database.close();
        //--------------直接加载到ListView显示--------------
        List<V> record = new ArrayList<V>();
        for (String name : names.values()) {
            record.add((V) name);
        }
        showListView(record);
    }

    public void setListViewFragmentListener(ListViewFragmentListener<V> _Listener) {
        this.listener = _Listener;
    }

    /**
     * Needs the list view to be bound, because pulling is switched on first; a null page keeps the
     * current pageIndex and the previously stored page.
     */
    public void setQueryParam(ReceiveGoodsService service, ReceiveListPage page, String url) {
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        this.service = service;
        if (page != null) {
            pageIndex = page.PageIndex;
            this.page = page;
        }
        this.url = url;
        loadList(page, url);
    }

    public void setXml(int xml) {
        this.xml = xml;
    }

    /**
     * 直接加载数据
     *
     * @param result
     */
    public void showListView(List<V> result) {
        // Pulling is turned off even when result is null, and in that case the items are left as
        // they were.
        disableXListview();
        if (result != null) {
            items.clear();
            items.addAll(result);
            mAdapter = new CommonAdapter<V>(getActivity(), items, xml) {
                @Override
                public void convert(ViewHolder holder, V item, int p) {
                    listener.bindingData(mAdapter, holder, item);
                }
            };
            listView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Callbacks supplied by the host: bindingData fills one row's ViewHolder for an item, and
     * onItemClick receives the whole items list together with the clicked position.
     */
    public interface ListViewFragmentListener<T> {
        void bindingData(CommonAdapter<T> mAdapter, ViewHolder helder, T item);

        void onItemClick(List<T> list, int position, View view, long id);
    }


}
