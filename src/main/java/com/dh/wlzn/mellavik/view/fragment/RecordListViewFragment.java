/*
 * Shows a non-paged list in an XListView whose pull gestures are kept off. Rows are filled by
 * showListView or by an area database lookup in setCity, and resetList empties them. Rows are
 * drawn and clicks are handled by the ListViewFragmentListener. items outlives a recreated view,
 * and init reattaches the current adapter, so rows shown earlier return with the new view.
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
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment
public class RecordListViewFragment<V> extends Fragment implements XListView.IXListViewListener {
    /**
     * onItemClick receives the live items list and a position, and the adapter calls bindingData
     * to fill each row.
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
     * Created once in init and kept across views; every adapter is built over it.
     */
    List<V> items = null;
    private CommonAdapter<V> mAdapter = null;
    int pageIndex = 0;
    private SQLiteDatabase database = null;
    private IPageService service;

    private String url;
    private ResponseResult<V> responseResult;

    public int getXml() {
        return xml;
    }

    /**
     * 初始化配置
     */
    @AfterViews
    @SuppressLint("NewApi")
    public void init() {
        mHandler = new Handler();
        // Kept if it already exists, so rows from showListView outlive a destroyed view.
        if (items == null) {
            items = new ArrayList<V>();
        }
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        // 设置 监听
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                listener.onItemClick(items, position,
                        view, id);
            }
        });
        // Reattaches the adapter from the last showListView or resetList. Before either call,
        // mAdapter is null and the list starts empty.
        listView.setAdapter(mAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main, container, false);
    }

    /**
     * Stops both loading indicators but, unlike the paged fragment, sets no refresh time.
     */
    public void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * Left empty because init and disableXListview turn both pull gestures off.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * Clears the rows and installs a fresh adapter over the now-empty items, which init reattaches
     * if the view is recreated.
     */
    public void resetList() {
        disableXListview();
        items.clear();
        mAdapter = new CommonAdapter<V>(getActivity(), items, xml) {
            @Override
            public void convert(ViewHolder holder, V item, int position) {
                listener.bindingData(mAdapter, holder, item);
            }
        };
        listView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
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
     * Loads the child area names of cityValue from the bundled area database and shows them. Both
     * lookups finish before the close, and the HashMap leaves the order of the names undefined. If
     * the name is not found, getPid gives 0 and the children of pid "0" are listed.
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
     * The last matching row wins; the result is 0 when the name is not found.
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

    public void setXml(int xml) {
        this.xml = xml;
    }

    /**
     * A null or empty list keeps the current rows. Otherwise items is refilled and a new adapter
     * is built on every call.
     */
    public void showListView(List<V> list) {
        disableXListview();
        if (list != null && list.size() != 0) {
            items.clear();
            items.addAll(list);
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
    }
}
