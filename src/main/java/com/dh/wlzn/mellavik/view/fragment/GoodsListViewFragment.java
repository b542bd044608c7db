/*
 * Generic list fragment that fills an XListView with pages fetched through an IPageService, or
 * with the city names of a province read from a local SQLite area table. setQueryParam stores the
 * service, page and URL and starts loadGoods, which fetches off the UI thread and passes the list
 * to result. result builds the CommonAdapter on the first data, later appends pages, and advances
 * pageIndex. Row binding and item taps go to a ListViewFragmentListener, which must be set before
 * rows are bound or tapped. setCity, through showListView, shows a fixed list with pulling turned
 * off.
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

@EFragment
public class GoodsListViewFragment<V> extends Fragment implements XListView.IXListViewListener {
    /**
     * Shared with the adapter; result and showListView change this list in place, so the adapter
     * keeps seeing the current rows.
     */
    List<V> items = null;
    @ViewById(R.id.xListView)
    XListView listView;
    /**
     * Null until the first non-empty result or showListView; onRefresh resets it so that the next
     * result builds a new one.
     */
    private CommonAdapter<V> mAdapter = null;
    private Handler mHandler;
    /**
     * Row layout resource handed to CommonAdapter; set it with setXml before any data is shown.
     */
    private int xml;
    private String url;
    private GoodsListPage page;
    private IPageService service;
    private ResponseResult<V> responseResult;
    private ListViewFragmentListener<V> listener;
    /**
     * Page number sent with the next request; result raises it after each non-empty page.
     */
    int pageIndex = 0;
    // 数据库
    private SQLiteDatabase database = null;

    @Background
    void loadGoods(GoodsListPage page, String url) {
        if (page != null) {
            // The stored page object itself is changed, so each request carries the current
            // counter.
            page.setPageIndex(pageIndex);
        }
        // A null list is ignored by result.
        List<V> goodses = service.getGoodsList(page, url);
        result(goodses);
    }

    // 禁用上拉加载更多，下拉刷新功能
    private void disableXListview() {
        // Static look for the city list: white background, no scroll bar, no dividers and no pull
        // gestures.
        listView.setBackgroundColor(getResources().getColor(R.color.white));
        listView.setVerticalScrollBarEnabled(false);
        listView.setDividerHeight(0);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);

    }

    public int getXml() {
        return xml;
    }

    @SuppressLint("NewApi")
    @AfterViews
    public void init() {
        mHandler = new Handler();
        items = new ArrayList<V>();

        // Pulling stays off until setQueryParam turns it on for paged data.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {
                // The whole items list is passed so the listener can pick out the tapped row by
                // pos.
                listener.onItemClick(items, pos, view, id);
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main, container, false);
    }

    public void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onLoadMore() {
        // Does nothing until a first page has built the adapter.
        if (mHandler != null && mAdapter != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // loadGoods returns at once and fetches in the background, so the refresh and
                    // onLoad here run before the new page arrives; result notifies the adapter
                    // again when it does.
                    loadGoods(page, url);
                    mAdapter.notifyDataSetChanged();
                    onLoad();
                }
            }, 2000);
        }

    }

    @Override
    public void onRefresh() {
        // Example: after pages 1 to 3, pageIndex is 4; refresh sets it to 1 and drops the adapter,
        // so result loads page 1 into a new adapter and leaves the index at 2.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageIndex = 1;
                mAdapter = null;
                loadGoods(page, url);
                onLoad();
            }
        }, 2000);
    }

    @UiThread
    public void result(List<V> result) {
        if (result != null) {
            int size = result.size();
            // An empty page leaves items, the adapter and pageIndex unchanged, so the next
            // load-more asks for the same page again.
            if (size == 0) {
                T.show(getActivity(), "没有查询到数据", 3);
            } else {
                // On the first page, or before any adapter exists, the rows are replaced rather
                // than appended.
                if (pageIndex == 1 || this.mAdapter == null) {
                    items.clear();
                    items.addAll(result);
                }
                // Example: with an adapter present and pageIndex at 3, the index becomes 4 and
                // this page is appended to the rows already shown.
                pageIndex++;
                if (this.mAdapter == null) {
                    // Built once over the shared items list; each row's binding is forwarded to
                    // the listener.
                    mAdapter = new CommonAdapter<V>(getActivity(), items, xml) {
                        @Override
                        public void convert(ViewHolder holder, V item, int position) {
                            listener.bindingData(mAdapter, holder, item);
                        }
                    };
                    listView.setAdapter(mAdapter);
                } else {
                    // Page 1 was already placed in items above, so it replaces the rows instead of
                    // being appended a second time.
                    if (pageIndex == 2) {
                        this.items.clear();
                    }
                    items.addAll(result);
                }
                mAdapter.notifyDataSetChanged();
            }

        }
    }

    // 得到城市界面
    public void setCity(Context context, String provinceName) {
        List<V> list = new ArrayList<V>();
        // Opens the area database bundled as a raw resource; getPid and getProvince read it
        // through the database field before it is closed.
        DBManager dbManager = new DBManager(context, "area", R.raw.city);
        dbManager.openDatabase();
        database = dbManager.getDatabase();
        // 查询该省下的城市
        String cProvince = String.valueOf(getPid(provinceName));
        Map<Integer, String> mapProvince = getProvince(cProvince);
        database.close();
        // Values come out in HashMap order, not id order, and are cast to V, so V must be String
        // on this path.
        for (String item : mapProvince.values()) {
            list.add((V) item);
        }
        showListView(list);
    }

    // 得到id
    private int getPid(String categorycode) {
        // Returns 0 when no row matches; when several rows match, the last id read is kept.
        int pid = 0;
        Cursor sp = database.rawQuery(
                "select id from area where value=?",
                new String[]{categorycode});
        while (sp.moveToNext()) {
            pid = sp.getInt(sp.getColumnIndex("id"));
        }
        sp.close();
        return pid;
    }

    // 查询pid下的地区id和名称
    private Map<Integer, String> getProvince(String address) {
        // Keyed by id; an unknown pid gives an empty map and so an empty list.
        Map<Integer, String> map = new HashMap<Integer, String>();
        Cursor sp = database.rawQuery(
                "select id,value from area where pid=?",
                new String[]{address});
        while (sp.moveToNext()) {
            int id = sp.getInt(sp.getColumnIndex("id"));
            String value = sp.getString(sp.getColumnIndex("value"));
            map.put(id, value);
        }
        sp.close();
        return map;
    }

    public void setListViewFragmentListener(ListViewFragmentListener<V> listener) {
        this.listener = listener;
    }

    public void setQueryParam(IPageService service, GoodsListPage page, String url) {
        // Uses listView, so call this only after init has bound the view.
        this.listView.setPullLoadEnable(true);
        this.listView.setPullRefreshEnable(true);
        this.service = service;
        if (page != null) {
            // result() replaces items with the first page when this index is 1 or no adapter exists yet.
            this.pageIndex = page.getPageIndex();
            this.page = page;
        }
        this.url = url;
        // Starts the first fetch at once; service must be non-null because loadGoods calls it
        // without a check.
        loadGoods(page, url);
    }

    public void setXml(int xml) {
        this.xml = xml;
    }

    public void showListView(List<V> list) {
        disableXListview();
        if (list != null) {
            this.items.clear();
            this.items.addAll(list);
            // A new adapter replaces any paged one on each call; a null list leaves the items and
            // the old adapter in place.
            mAdapter = new CommonAdapter<V>(getActivity(), items, xml) {

                @Override
                public void convert(ViewHolder holder, V item, int position) {
                    listener.bindingData(mAdapter, holder, item);

                }
            };
            listView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Callbacks the host supplies: onItemClick for taps and bindingData to fill each row's
     * ViewHolder.
     */
    public interface ListViewFragmentListener<T> {
        public void onItemClick(List<T> items, int pos, View view, long id);

        public void bindingData(CommonAdapter<T> mAdapter, ViewHolder holder,
                                T item);
    }

}
