/*
 * A reusable list fragment for any item type V. It shows either pages fetched through an
 * IPageService or a fixed list, such as the cities of a province read from a bundled area
 * database. Callers set the row layout with setXml and a ListViewFragmentListener, then call
 * setQueryParam to start paging or setCity or showListView for a static list. loadCarList fetches
 * off the UI thread and hands each page to result on it, and these steps share currentPage,
 * dataList and mAdapter with the pull callbacks.
 */
package com.dh.wlzn.mellavik.entity.order;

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
import com.dh.wlzn.mellavik.entity.car.CarListPage;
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
public class ListViewFragment<V> extends Fragment implements XListView.IXListViewListener {
    /**
     * Supplied by the host: bindingData fills each row view, and onItemClick receives the backing
     * list and the clicked position.
     */
    public interface ListViewFragmentListener<T> {
        void bindingData(CommonAdapter<T> adapter, ViewHolder viewHolder, T item);

        void onItemClick(List<T> list, int position, View v, long id);
    }

    private CommonAdapter<V> mAdapter = null;
    /**
     * Created in init and reused; every adapter wraps this same list, so it is cleared and
     * refilled rather than replaced.
     */
    List<V> dataList = null;

    private Handler mHandler;

    /**
     * Page to request next; set from the query page, reset to 1 on refresh and incremented after
     * each delivered page.
     */
    int currentPage = 0;
    /**
     * Must be set before data arrives, because each new adapter reads it.
     */
    private int xml;// 列表布局

    @ViewById(R.id.xListView)
    XListView listView;

    private ListViewFragmentListener<V> listener;

    private IPageService service;

    private ResponseResult<V> responseResult;

    private CarListPage page;
    private String url;

    // 城市选择
    private SQLiteDatabase database = null;

    /**
     * 禁用下拉刷新
     */
    private void disableXListview() {
        listView.setBackgroundColor(getResources().getColor(R.color.white));
        listView.setVerticalScrollBarEnabled(false);
        listView.setDividerHeight(0);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
    }

    /**
     * 获取省份ID
     *
     * @param value
     * @return
     */
    private int getPid(String value) {
        int pid = 0;
        // If several rows share the value the loop keeps the last id, and no match leaves 0.
        Cursor cursor = database.rawQuery("select id from area where value=?", new String[]{value});
        while (cursor.moveToNext()) {
            pid = cursor.getInt(cursor.getColumnIndex("id"));
        }
        cursor.close();

        return pid;
    }

    /**
     * 获取省级地点
     *
     * @param pId
     * @return
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, String> getProvince(String pId) {
        Map<Integer, String> provinceMap = new HashMap<Integer, String>();
        Cursor cursor = database.rawQuery("select id,value from area where pid=?", new String[]{pId});
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String value = cursor.getString(cursor.getColumnIndex("value"));
            provinceMap.put(id, value);
        }
        cursor.close();

        return provinceMap;
    }

    @Background
    void loadCarList(CarListPage page, String url) {
        // With a null page the service receives null and currentPage is not applied.
        if (page != null)
            page.setPageIndex(currentPage);
        result(service.getCarList(page, url));
    }

    public int getXml() {
        return xml;
    }

    @SuppressLint("NewApi")
    @AfterViews
    public void init() {
        mHandler = new Handler();
        dataList = new ArrayList<V>();
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this); // listview监听事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Passes the live dataList, so the position indexes whatever data is currently
                // shown.
                listener.onItemClick(dataList, position, view, id);

            }
        });

        // mAdapter is normally still null here; result or showListView installs the real adapter.
        listView.setAdapter(mAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.main, container, false);
    }

    public void onLoad() {
        // listView is cleared when the view is destroyed, so a late callback just returns.
        if (listView == null) {
            return;
        }
        listView.stopRefresh(); // 停止刷新
        listView.stopLoadMore(); // 停止加载更多
    }

    /**
     * 加载更多
     */
    public void onLoadMore() {
        if (mHandler == null) {
            return;
        }
        if (mAdapter == null) {
            return;
        }

        // Waits 2000 ms (200 * 10) before fetching. loadCarList returns at once in the subclass,
        // so onLoad stops the indicators before the page arrives, and result refreshes the list
        // later.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadCarList(page, url);
                mAdapter.notifyDataSetChanged();
                onLoad();
            }
        }, 200 * 10);
    }

    /**
     * 查询刷新
     */
    public void onRefresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPage = 1;
                // Dropping the adapter makes result replace dataList and build a new adapter for
                // page 1.
                mAdapter = null;
                loadCarList(page, url);
                onLoad();
            }
        }, 200 * 10);

    }

    @UiThread
    public void result(List<V> list) {
        if (list != null) {
        	// An empty page still shows the no-data toast and still advances currentPage.
        	if(list.size()==0)
            com.dh.wlzn.mellavik.common.utils.T.show(getActivity(),"没有查询到数据",3);
        	// Example: after a refresh currentPage is 1 and mAdapter is null, so the page replaces
        	// dataList, currentPage becomes 2 and a new adapter is built.
        	if(currentPage==1 || mAdapter == null){
				dataList.clear();
				dataList.addAll(list);
			}

            currentPage++;
            if (mAdapter == null) {
                mAdapter = new CommonAdapter<V>(getActivity(), dataList, xml) {
                    @Override
                    public void convert(ViewHolder holder, V item, int position) {
                        // Uses the mAdapter field at call time, which may not be this adapter
                        // instance.
                        ListViewFragment.this.listener.bindingData(ListViewFragment.this.mAdapter, holder, item);
                    }
                };
            } else {
				// currentPage is 2 here only when page 1 arrived while an adapter already existed;
				// the first branch already filled dataList, so clearing stops page 1 appearing
				// twice. For a later page, such as currentPage 3, the page is appended.
				if (currentPage == 2) {
					dataList.clear();
				}
				dataList.addAll(list);
            }

            listView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }

    @SuppressWarnings("unchecked")
    public void setCity(Context context, String provinceName) {
		List<V> cityList = new ArrayList<V>();
        DBManager dbManager = new DBManager(context, "area", R.raw.city);
        dbManager.openDatabase();
        database = dbManager.getDatabase();
        // A province name with no match gives id 0, and the child lookup then searches pid 0.
        int id = getPid(provinceName);
        Map<Integer, String> provinceMap = getProvince(String.valueOf(id));
        // The names are Strings cast unchecked to V, so the listener must treat items as Strings
        // or a ClassCastException follows.
        for (Object city : provinceMap.values()) {
			cityList.add((V) city);
		}
        showListView(cityList);
    }

    public void setListViewFragmentListener(ListViewFragmentListener<V> listener) {
        this.listener = listener;
    }

    public void setQueryParam(IPageService service, CarListPage page, String url) {
        //启动上拉更多
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        this.service = service;
        if (page != null) {
            // A null page keeps the previous currentPage and page.
            currentPage = page.getPageIndex();
            this.page = page;
        }
        this.url = url;
        loadCarList(page, url);
    }

    public void setXml(int xml) {
        this.xml = xml;
    }

    public void showListView(List<V> list) {
        // A static list turns off pulling and the divider, so it is not paged.
        disableXListview();
        if (list != null) {
            dataList.clear();
            dataList.addAll(list);
            // Always builds a fresh adapter over dataList, which must already exist from init.
            mAdapter = new CommonAdapter<V>(getActivity(), dataList, xml) {
                @Override
                public void convert(ViewHolder holder, V item, int position) {
                    ListViewFragment.this.listener.bindingData(ListViewFragment.this.mAdapter, holder, item);
                }
            };
            listView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }

}
