/*
 * Shows a list in an XListView, either enterprises fetched page by page or area names read from a
 * bundled SQLite file. The host sets the row layout with setXml and a ListViewFragmentListener
 * that binds each row and handles taps; init then wires the list after the views are injected.
 * setQueryParam enables pull gestures, stores the service, page and url, and calls
 * loadEnterprises, which fetches off the main thread and hands the list to result on the UI thread
 * to replace or append rows and advance pageIndex. setCity, showListView and show instead fill the
 * list directly and disable paging.
 */
package com.dh.wlzn.mellavik.activity.goodsEnterprise;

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
import com.dh.wlzn.mellavik.entity.page.BasePage;
import com.dh.wlzn.mellavik.service.enterprise.EnterpriseService;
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
public class EnterpriseListViewFragment<V>
    extends Fragment
    implements XListView.IXListViewListener
{

    @ViewById(R.id.xListView)
    XListView xListView;
    /**
     * Every adapter is built over this same list object, so changing it and then calling
     * notifyDataSetChanged updates the visible rows.
     */
    List<V> dataList = null;
    private Handler mHandler;
    private ListViewFragmentListener<V> listener;
    private CommonAdapter<V> mAdapter = null;
    private int xml;
    /**
     * The index stamped onto the page for the next request; result increments it after each
     * delivery.
     */
    int pageIndex = 0;
    private EnterpriseService service;
    private ResponseResult<V> responseResult;
    private SQLiteDatabase database = null;
    private BasePage page;
    private String url;

    /**
     * Turns the pull list into a static list: white background, no scrollbar, no dividers, no
     * refresh or load-more gestures.
     */
    private void disableXListview() {
        this.xListView.setBackgroundColor(this.getResources().getColor(R.color.white));
        this.xListView.setVerticalScrollBarEnabled(false);
        this.xListView.setDividerHeight(0);
        this.xListView.setPullLoadEnable(false);
        this.xListView.setPullRefreshEnable(false);
    }

    /**
     * Returns the id of the last matching row, or 0 when the name is not found; database must
     * already be open, as setCity arranges.
     */
    private int getPid(String name) {
        int id = 0;
        Cursor cur = this.database.rawQuery("select id from area where value=?", new String[]{name});
        while (cur.moveToNext()) {
            id = cur.getInt(cur.getColumnIndex("id"));
        }
        cur.close();
        return id;
    }

    /**
     * Child rows are keyed by id in a HashMap, so the order they come out in is not the table
     * order.
     */
    private Map<Integer, String> getProvince(String pid) {
        Map hashMap = new HashMap<Integer, String>();
        String sql = "select id,value from area where pid=?";
        Cursor cursor = this.database.rawQuery(sql, new String[]{pid});
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String name = cursor.getString(cursor.getColumnIndex("value"));
            hashMap.put(id, name);

        }
        cursor.close();
        return hashMap;
    }

    /**
     * The page is stamped with the current pageIndex before the request, so the index controls
     * which page the service returns; a null page is passed through unchanged.
     */
    @Background
    void loadEnterprises(BasePage page, String url) {
        if (page != null) {
            page.setPageIndex(this.pageIndex);
        }
        List<V> list = (List<V>) service.getEnterprise(page, url);
        this.result(list);
    }

    public int getXml() {
        return this.xml;
    }

    /**
     * mAdapter is usually still null here, so the list starts empty until result or showListView
     * creates an adapter.
     */
    @SuppressLint("NewApi")
    @AfterViews
    public void init() {
        mHandler = new Handler();
        dataList = new ArrayList<V>();
        this.xListView.setPullLoadEnable(false);
        this.xListView.setPullRefreshEnable(false);
        this.xListView.setXListViewListener(this);
        this.xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener must be set before the first tap; it receives the live dataList, so
                // positions refer to the current rows.
                listener.onItemClick(dataList, position, view, id);
            }
        });
        xListView.setAdapter(mAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main, container, false);
    }

    /**
     * Stops both the refresh and the load-more indicators.
     */
    public void onLoad() {
        this.xListView.stopRefresh();
        this.xListView.stopLoadMore();
    }

    @Override
    public void onLoadMore() {
        // Load-more is ignored until a first result has created the adapter.
        if (mHandler != null && mAdapter != null) {
            // After the 2000 ms delay the request is only queued, so onLoad hides the indicator
            // before the new rows arrive; result adds them later.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadEnterprises(page, url);
                    mAdapter.notifyDataSetChanged();
                    onLoad();
                }
            }, 2000L);
        }
    }

    @Override
    public void onRefresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Setting pageIndex to 1 and clearing mAdapter makes result replace the list. For
                // example, refresh loads page 1, result clears and refills dataList, builds a new
                // adapter, and leaves pageIndex at 2.
                pageIndex = 1;
                mAdapter = null;
                loadEnterprises(page, url);
                onLoad();
            }
        }, 2000L);
    }

    @UiThread
    public void result(List<V> mDatas) {
        // Null data or a destroyed view ends the call without changing the list.
        if (mDatas != null && xListView != null) {

            if (mDatas.size() == 0) {
                com.dh.wlzn.mellavik.common.utils.T.show(getActivity(), "没有查询到数据", 3);
            }
            // The list is replaced when pageIndex is 1 or there is no adapter yet, and appended
            // otherwise. For example, with pageIndex 3 and an adapter in place, 10 rows are
            // appended and pageIndex becomes 4.
            if ((pageIndex) == 1 || mAdapter == null) {
                dataList.clear();
                dataList.addAll(mDatas);
            }
            if (mAdapter == null) {
                mAdapter = new CommonAdapter<V>(getActivity(), dataList, xml) {
                    @Override
                    public void convert(ViewHolder viewHolder, V v, int position) {
                        listener.bindingData(mAdapter, viewHolder, v);
                    }
                };
            } else if (pageIndex != 1) {

                dataList.addAll(mDatas);
            }
            pageIndex++;
            // The adapter is reattached on every delivery, covering the case where it was just
            // created.
            xListView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Opens the bundled area database, finds the id of the given city name, collects the names of
     * rows whose pid equals that id, closes the database and shows them. The items are Strings
     * whatever V is, so the listener must bind them as Strings; an unknown name looks up pid "0".
     */
    public void setCity(Context context, String city) {

        List<V> list = new ArrayList<V>();
        DBManager dbManager = new DBManager(context, "area", R.raw.city);
        dbManager.openDatabase();
        database = dbManager.getDatabase();
        String pid = String.valueOf(getPid(city));
        Map<Integer, String> temp = getProvince(pid);
        database.close();
        for (Object item : temp.values()) {
            list.add((V) item);
        }
        showListView(list);
    }

    public void setListViewFragmentListener(ListViewFragmentListener<V> listener) {
        this.listener = listener;
    }

    /**
     * Needs xListView to be bound already. A null pageIn keeps the previous page and pageIndex,
     * but the request is still sent with null.
     */
    public void setQueryParam(EnterpriseService enterpriseService, BasePage pageIn, String url) {
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        this.service = enterpriseService;
        if (pageIn != null) {
            this.pageIndex = pageIn.getPageIndex();
            this.page = pageIn;
        }
        this.url = url;
        loadEnterprises(pageIn, url);
    }

    public void setXml(int xml) {
        this.xml = xml;
    }

    /**
     * Rebuilds the adapter over the current dataList without fetching anything, as a static list.
     */
    public void show() {
        disableXListview();
        mAdapter = new CommonAdapter<V>(getActivity(), dataList, xml) {
            @Override
            public void convert(ViewHolder viewHolder, V v, int position) {
                listener.bindingData(mAdapter, viewHolder, v);
            }
        };
        xListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

    }

    /**
     * A null list leaves the current rows and adapter untouched, though the list is still switched
     * to static mode.
     */
    public void showListView(List<V> mDatas) {
        disableXListview();
        if (mDatas != null) {
            dataList.clear();
            dataList.addAll(mDatas);
            mAdapter = new CommonAdapter<V>(getActivity(), dataList, xml) {
                @Override
                public void convert(ViewHolder viewHolder, V v, int position) {
                    listener.bindingData(mAdapter, viewHolder, v);
                }
            };
            xListView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * The host implements this to bind one item to a row's ViewHolder and to react to taps with
     * the full list and position.
     */
    public interface ListViewFragmentListener<T> {

        public void bindingData(CommonAdapter<T> mAdapter, ViewHolder holder, T item);

        public void onItemClick(List<T> mDatas, int position, View view, long id);
    }
}
