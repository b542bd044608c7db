/*
 * Paged list of goods entries. setQueryParam stores the service, query page and url and calls
 * loadGoodsList, which fetches one page on a background thread and passes it to result on the UI
 * thread. result keeps only entries whose isCompetition is true, appends them to items, advances
 * pageIndex and creates or refreshes the adapter. Pull-to-refresh and load-more repeat that load
 * after a delay. showListView and setCity instead fill the list once with paging switched off,
 * setCity reading a province's areas from a local database. A host-supplied
 * ListViewFragmentListener binds rows and handles clicks.
 */
package com.dh.wlzn.mellavik.activity.bidding;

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
import com.dh.wlzn.mellavik.entity.goods.GoodsEntity;
import com.dh.wlzn.mellavik.entity.goods.GoodsListPage;
import com.dh.wlzn.mellavik.service.carService.IPageService;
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
 * 货源List显示
 * 系统匹配，在线竞价......
 */
@EFragment
public class BiddingGoodsListViewFragment<V> extends Fragment implements XListView.IXListViewListener {

    /**
     * Row layout id given to every CommonAdapter; set it with setXml before the first adapter is
     * built.
     */
    private int xml;//item的xml布局
    private IPageService service;//查询服务的接口
    private GoodsListPage page;//查询条件对象
    private String url;//查询的url
    @ViewById(R.id.xListView)
    XListView listView;
    /**
     * Must be set before rows are shown or clicked, since both convert and the item click call it
     * directly.
     */
    private ListViewFragmentListener<V> listener;//数据绑定和单击事件实现接口
    private ResponseResult<V> responseResult;
    /**
     * Backing list of every adapter; result and showListView change it in place so the adapter
     * sees the changes.
     */
    List<V> items = null;
    private CommonAdapter<V> mAdapter = null;
    private Handler mHandler;//用于延时刷新和加载

    /**
     * Next page to request: copied from the query in setQueryParam, reset to 1 on refresh and
     * raised after each non-empty page.
     */
    int pageIndex = 0;//goodslistpage需要的一个参数
    private SQLiteDatabase database = null; //区域数据库


    /**
     * @param service Service对应的Service接口
     * @param page    查询条件对象
     * @param url     查询条件对象对应的url
     */

    public void setQueryParam(IPageService service, GoodsListPage page, String url) {
        // listView is used directly, so this may only be called after init has bound the view.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        this.service = service;
        // A null page keeps the earlier pageIndex and query, yet the load still runs with null.
        if (page != null) {
            this.pageIndex = page.getPageIndex();
            this.page = page;
        }
        this.url = url;
        loadGoodsList(page, url);

    }

    /**
     * Writes pageIndex into the query just before the request, so the service always gets the
     * current page number; the result is cast unchecked to List<V>.
     */
    @Background
    void loadGoodsList(GoodsListPage page, String url) {
        if (page != null) {
            page.setPageIndex(pageIndex);//加载下一页
        }
        List<V> list = (List<V>) service.getGoodsList(page, url);

        result(list);
    }

    /**
     * 关闭XListView的相关功能
     */
    private void disableXListview() {
        // Sets up a static list: white background, no scroll bar, no dividers and no pulling.
        listView.setBackgroundColor(getResources().getColor(R.color.white));
        listView.setVerticalScrollBarEnabled(false);
        listView.setDividerHeight(0);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
    }

    public int getXml() {
        return xml;
    }

    public void setXml(int xml) {
        this.xml = xml;
    }

    public void setListViewFragmentListener(ListViewFragmentListener<V> listener) {
        this.listener = listener;
    }

    /**
     * items is created only when null and an existing adapter is reattached, so data survives a
     * recreated view; paging stays off until setQueryParam.
     */
    @SuppressLint("NewApi")
    @AfterViews
    public void init() {
        mHandler = new Handler();
        if (items == null) {
            items = new ArrayList<>();
        }

        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);

        //为XListView添加分页的监听
        listView.setXListViewListener(this);
        if (mAdapter != null) {
            listView.setAdapter(mAdapter);
        }

//      设置item 监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Passes the whole list and the position, leaving the listener to pick the item.
                listener.onItemClick(items, position, view, id);

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated layout must contain R.id.xListView for view binding to find listView.
        return inflater.inflate(R.layout.main, container, false);
    }

    /**
     * Ends both the refresh and the load-more indicators and sets the refresh-time label.
     */
    public void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After 2000 ms, restart at page 1 and drop the adapter so result builds a new one
                // and clears items first; onLoad runs as soon as the load is queued, since
                // loadGoodsList returns at once.
                pageIndex = 1;//下拉刷新，加载第一页
                mAdapter = null;
                listView.setPullLoadEnable(true);
                loadGoodsList(page, url);
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        // Load-more only acts once an adapter exists, i.e. after a first non-empty page.
        if (mHandler != null && mAdapter != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Requests the page at the current pageIndex; result notifies the adapter
                    // again when the data arrives.
                    loadGoodsList(page, url);
                    mAdapter.notifyDataSetChanged();
                    onLoad();
                }
            }, 2000);
        }
    }

    @UiThread
    public void result(List<V> list) {
        // The result arrives asynchronously; if the view was destroyed or the fragment detached it
        // is dropped.
        if (listView == null || getActivity() == null) {
            return;
        }
        if (list != null) {
            // An empty page only shows a message and leaves pageIndex unchanged, so the next
            // load-more asks for the same page.
            if (list.size() == 0) {
                T.show(getActivity(), "没有查询到数据", 3);//没有更多数据时显示
            } else {
                //下拉刷新
                //第一页时清除数据
                if (pageIndex == 1) {
                    // Rows are cleared only when pageIndex is 1, after a refresh or a first query
                    // at page 1; other pages append.
                    items.clear();
                }
                //判断是否竞价
                for (int j = 0; j < list.size(); j++) {
                    // Each entry is cast to GoodsEntity, so V must be that type; e.g. a page of 10
                    // with 3 competition entries adds 3 rows.
                    if (((GoodsEntity) list.get(j)).isCompetition()) {
                        items.add(list.get(j));
                    }
                }
                // Raised even when no entry passed the filter, so the next request moves on.
                pageIndex += 1;//一加载就把pageIndex+1
                // A new adapter is built only when none exists; otherwise a page shorter than the
                // page size, e.g. 7 of 10, ends load-more.
                if (mAdapter == null) {//空时才要创建适配器
                    mAdapter = new CommonAdapter<V>(
                            getActivity(), items, xml) {

                        @Override
                        public void convert(ViewHolder helper, V item, int position) {
                            listener.bindingData(mAdapter, helper, item);
                        }
                    };
                    listView.setAdapter(mAdapter);
                } else if (list.size() < page.getPageSize()) { //加载到底
                    listView.setPullLoadEnable(false);//没有更多数据
                }
                mAdapter.notifyDataSetChanged();//刷新列表
            }
        }

    }


    /**
     * Replaces items entirely and builds a fresh adapter with paging off; a null list still
     * disables paging but keeps the old rows.
     */
    public void showListView(List<V> list) {

        //禁用XListView
        disableXListview();
        if (list != null) {
            items.clear();//将新集合数据放进原集合
            items.addAll(list);
            mAdapter = new CommonAdapter<V>(getActivity(), items, xml) {

                @Override
                public void convert(ViewHolder helper, V item, int position) {
                    listener.bindingData(mAdapter, helper, item);//数据绑定
                }
            };
            listView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }


    }

    /**
     * 设置城市信息
     * @description 城市数据
     */
    public void setCity(Context context, String province) {
        List<V> list = new ArrayList<>();

        //打开区域数据库
        DBManager manager = new DBManager(context, "area",R.raw.city);
        // The database sits in a field only so getPid and getProvince can query it, and is closed
        // right after.
        manager.openDatabase();
        database = manager.getDatabase();
        // An unknown province yields 0, and areas are then looked up under pid "0".
        int pid = getPid(province);
        Map m = getProvince(String.valueOf(pid));//查询该省下属的区域
        database.close();
        // HashMap values have no set order and the ids are dropped; each value is a String cast
        // unchecked to V.
        for (Object entry : m.values()) {
            list.add((V) entry);
        }
        showListView(list);
    }

    private Map<Integer, String> getProvince(String pid) {
        Map<Integer, String> map = new HashMap<Integer, String>();
        // 查询pid下的区域id和名称
        Cursor cursor = database.rawQuery("select id,value from area where pid=?", new String[]{pid});
        // Rows sharing an id overwrite each other in the map.
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String value = cursor.getString(cursor.getColumnIndex("value"));
            map.put(id, value);

        }
        cursor.close();
        return map;
    }

    private int getPid(String province) {
        int id = 0;
        Cursor cursor = database.rawQuery("select id from area where value=?", new String[]{province});
        // If several rows carry the same name, the last row's id is returned.
        while (cursor.moveToNext()) {
            id = cursor.getInt(cursor.getColumnIndex("id"));
        }
        cursor.close();
        return id;
    }

    /**
     * //===============以下是必须接口==================
     */
    public interface ListViewFragmentListener<T> {
        //绑定数据的方法
        public void bindingData(CommonAdapter<T> mAdapter, ViewHolder helper, T item);

        //item点击事件
        public void onItemClick(List<T> items, int position, View view, long id);
    }

}
