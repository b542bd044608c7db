/*
 * Shows a paged list in an XListView. Rows come from an IPageService page by page, from a list
 * passed in directly, or from a lookup in a local area database. setQueryParam stores the service,
 * page and url and starts a load. loadCarList writes the current pageIndex into the page and
 * passes the service's list to result, which replaces or appends rows in the items list and
 * advances pageIndex. Rows are drawn and clicks are handled by the ListViewFragmentListener. The
 * view-dependent methods need listView, so they can only run after the view exists and init has
 * run.
 */
package com.dh.wlzn.mellavik.view.fragment;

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
import com.dh.wlzn.mellavik.entity.car.CarListPage;
import com.dh.wlzn.mellavik.service.carService.IPageService;
import com.dh.wlzn.mellavik.view.XListView;
import com.dh.wlzn.mellavik.view.adapter.CommonAdapter;
import com.dh.wlzn.mellavik.view.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment
public class ListViewFragment<V> extends Fragment implements XListView.IXListViewListener {
    /**
     * Callbacks from the host. onItemClick receives the fragment's live items list itself, and
     * each adapter calls bindingData to fill one row's ViewHolder.
     */
    public interface ListViewFragmentListener<T> {
        public void onItemClick(List<T> items, int position, View view, long id);

        public void bindingData(CommonAdapter<T> mAdapter2, ViewHolder holder,
                                T t);
    }

    private ListViewFragmentListener<V> listener;
    @ViewById(R.id.xListView)
    XListView listView;
    private Handler mHandler;
    private int xml;
    /**
     * Every adapter this class creates is given this list. It is changed in place with
     * clear/addAll before each notifyDataSetChanged.
     */
    List<V> items = null;
    private CommonAdapter<V> mAdapter = null;
    /**
     * Page number sent with the next request. result increments it after each non-empty page. When
     * it is 1, the next result replaces the rows instead of appending them.
     */
    int pageIndex = 0;
    /**
     * Open only while setCity runs; setCity closes it after its two queries.
     */
    private SQLiteDatabase database = null;
    private IPageService service;

    private CarListPage page;

    private String url;
    private ResponseResult<V> responseResult;

    @Background
    void loadCarList(CarListPage page, String url) {
        // The request follows the counter that result advances. With a null page the service
        // receives null and no index is set.
        if (page != null) {
            page.setPageIndex(pageIndex);
        }
        result(service.getCarList(page, url));
    }

    public int getXml() {
        return xml;
    }

    /**
     * Empties the rows and installs a fresh adapter with both pull gestures off. mAdapter is then
     * non-null, so a later result updates this adapter instead of creating one.
     */
    public void hide() {
        disableXListview();
        items.clear();
        mAdapter = new CommonAdapter<V>(getActivity(), items, xml) {
            @Override
            public void convert(ViewHolder holder, V item, int position) {
                listener.bindingData(mAdapter, holder, item);
            }
        };
        listView.setAdapter(mAdapter);
        // 通知
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化配置
     */
    @AfterViews
    @SuppressLint("NewApi")
    public void init() {
        // Runs each time the view is created, so items and mAdapter start over and rows from an
        // earlier view are dropped. Pull-to-refresh is only switched on later by setQueryParam.
        mHandler = new Handler();
        items = new ArrayList<V>();
        mAdapter = null;
        listView.setPullLoadEnable(true);
        // 设置 监听
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The listener must be set before the first click, since it is dereferenced here
                // without a check.
                ListViewFragment.this.listener.onItemClick(items, position,
                        view, id);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main, container, false);
    }

    @Override
    public void onDestroyView() {
        // Drops any pending 2000 ms refresh or load-more runnable, so none of them reaches
        // listView after the view is gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    /**
     * Stops both the refresh and load-more indicators and sets the refresh label. It is called
     * right after a load is started, not after the data arrives.
     */
    public void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    @Override
    public void onLoadMore() {
        // Load-more only works once a first page has created the adapter; before that a pull-up
        // does nothing.
        if (mHandler != null && mAdapter != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // In ListViewFragment_ this call returns at once and the load runs in the
                    // background. The notify and onLoad below therefore run before the new page
                    // arrives, and result notifies again when it does.
                    loadCarList(page, url);
                    mAdapter.notifyDataSetChanged();
                    onLoad();
                }
            }, 2000);
        }
    }

    @Override
    public void onRefresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Setting the counter to 1 makes result replace the rows with the first page, then
                // keep counting from 2.
                pageIndex = 1;
                loadCarList(page, url);
                onLoad();
            }
        }, 2000);
    }

    @UiThread
    public void result(List<V> list) {
        // A null list changes nothing. An empty list shows a toast and leaves both the rows and
        // pageIndex unchanged.
        if (list != null) {
            if (list.size() == 0) {
                T.show(getActivity(), "没有查询到数据", 3);
            } else {
                // Example: at pageIndex 1, a 10-row page replaces items and pageIndex becomes 2.
                // At pageIndex 3, the page falls through to the append below and pageIndex becomes
                // 4.
                if (pageIndex == 1) {
                    items.clear();
                    items.addAll(list);
                }
                pageIndex++;
                // The first non-empty result creates the adapter over items and attaches it. On
                // this branch the new list is in items only if pageIndex was 1 on entry.
                if (mAdapter == null) {
                    mAdapter = new CommonAdapter<V>(getActivity(), items,
                            xml) {
                        @Override
                        public void convert(ViewHolder holder, V item,
                                            int position) {
                            listener.bindingData(mAdapter, holder, item);
                        }
                    };
                    listView.setAdapter(mAdapter);
                } else {
                    // Page 1 was already placed in items above, so it replaces the rows instead of
                    // being appended a second time.
                    if (pageIndex == 2) {
                        items.clear();
                    }
                    items.addAll(list);
                }

                // 通知
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void disableXListview() {
        //去掉listview背景
        listView.setBackgroundColor(getResources().getColor(R.color.white));
        //去掉滑动条
        listView.setVerticalScrollBarEnabled(false);
        //去掉分割
        listView.setDividerHeight(0);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
    }

    /**
     * Lists the names of the areas whose parent is the area named cityValue, read from the area
     * table that DBManager opens from R.raw.city. getPid runs inside the argument while the
     * database is still open, and the connection is closed before the rows are shown. The names
     * come from a HashMap, so their order is not defined, and each String is added to the list
     * under an unchecked cast to V.
     */
    public void setCity(Context context, String cityValue) {
        List<V> list = new ArrayList<V>();
        DBManager DBManager = new DBManager(context, "area", R.raw.city);
        DBManager.openDatabase();
        database = DBManager.getDatabase();
        Map<Integer, String> map_district = getProvince(String.valueOf(getPid(cityValue)));
        database.close();
        for (Iterator iter = map_district.values().iterator(); iter.hasNext(); ) {
            list.add((V) iter.next());
        }
        showListView(list);
    }

    /**
     * Returns the id of the last row whose value matches, or 0 if none matches. With 0, the caller
     * then lists the children of pid "0".
     */
    private int getPid(String zoneName) {
        int pid = 0;
        Cursor cursor = database.rawQuery("select id from area where value=?", new String[]{zoneName});
        while (cursor.moveToNext()) {
            pid = cursor.getInt(cursor.getColumnIndex("id"));
        }
        cursor.close();
        return pid;
    }

    /**
     * Maps id to value for every row with this pid. A repeated id would keep only the last value
     * read.
     */
    private Map<Integer, String> getProvince(String pid) {
        Map<Integer, String> map_province = new HashMap<Integer, String>();
        Cursor cursor = database.rawQuery("select id,value from area where pid=?", new String[]{pid});
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String value = cursor.getString(cursor.getColumnIndex("value"));
            map_province.put(id, value);
        }
        cursor.close();
        return map_province;
    }

    public void setListViewFragmentListener(
            ListViewFragmentListener<V> listener) {
        this.listener = listener;
    }

    /**
     * Enables both pull gestures, stores the query and starts the first load. The page's own index
     * becomes the starting counter, so a page at index 1 makes the first result replace the rows.
     * With a null page, the previous page and pageIndex are kept.
     */
    public void setQueryParam(IPageService service, CarListPage page, String url) {
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        this.service = service;
        if (page != null) {
            this.pageIndex = page.getPageIndex();
            this.page = page;
        }
        this.url = url;
        loadCarList(page, url);
    }

    public void setXml(int xml) {
        this.xml = xml;
    }

    public void show() {
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows a fixed list with the paging gestures turned off. A null list leaves the rows as they
     * are, while an empty list clears them. An existing adapter is reused.
     */
    public void showListView(List<V> list) {
        disableXListview();
        if (list != null) {
            items.clear();
            items.addAll(list);
            if (mAdapter == null) {
                mAdapter = new CommonAdapter<V>(getActivity(), items, xml) {
                    @Override
                    public void convert(ViewHolder holder, V item, int position) {
                        listener.bindingData(mAdapter, holder, item);
                    }
                };
            }
            listView.setAdapter(mAdapter);
            // 通知
            mAdapter.notifyDataSetChanged();
        }
    }
}
