/*
 * Generic list fragment that shows rows of type V in an XListView with pull-to-refresh and
 * load-more, fetching pages through an IPageService; it can instead show a fixed list of district
 * names read from a bundled SQLite area table. The host should call setXml and
 * setListViewFragmentListener before data arrives, since each row is bound and each click handled
 * through that listener. setQueryParam enables paging and starts loadGoodsList on a background
 * thread, which hands the page to result on the UI thread; result grows dataList and advances
 * pageIndex. setCity and showListView instead replace dataList at once and turn paging off.
 */
package com.dh.wlzn.mellavik.activity.goods.bidding;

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
public class MyBiddingGoodsListViewFragment<V> extends Fragment implements
		XListView.IXListViewListener {
	@ViewById(R.id.xListView)
	XListView listView;
	/**
	 * The adapter holds this same list, so changes here show after notifyDataSetChanged.
	 */
	List<V> dataList = null;
	private Handler mHandler;
	private CommonAdapter<V> mAdapter = null;
	
	
	private IPageService service;
	/**
	 * Next page to request; e.g. refresh sets 1, result clears the list for page 1 and raises this
	 * to 2, and the next load-more asks for page 2.
	 */
	int pageIndex = 0;
	private GoodsListPage page;
	private ResponseResult<V> responseResult;
	private String url;
	
	/**
	 * Row layout resource passed to each new CommonAdapter.
	 */
	private int xml;
	
	/**
	 * Opened by setCity and closed in onDestroy or by the next setCity call.
	 */
	private SQLiteDatabase database=null;


	/**
	 * Gives the list a fixed look with paging off, used for the district list.
	 */
	private void disableXListview() {
		listView.setBackgroundColor(getResources().getColor(R.color.white));
		listView.setVerticalScrollBarEnabled(false);
		listView.setDividerHeight(0);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
	}
	/**根据城市名称查询数据库
	 * @param cityName 城市名称
	 * @return 城市编号
	 */
	private int getPid(String cityName) {
		// If several rows match, the last one read wins; no match returns 0.
		int cityCode = 0;
		Cursor cursor = database.rawQuery("select id from area where value=?", new String[]{cityName});
		while (cursor.moveToNext()) {
			cityCode = cursor.getInt(cursor.getColumnIndex("id"));
		}
		cursor.close();
		return cityCode;
	}
	/**根据所选城市的cityCode查询其下所有的区县
	 * @param cityCode 城市编号
	 * @return 区县编号和名称的map对象
	 */
	private Map<Integer, String> getProvince(String cityCode) {
		// Keyed by id, so duplicate ids collapse, and HashMap order need not follow table order.
		Map<Integer, String> area = new HashMap<Integer, String>();
		Cursor cursor = database.rawQuery("select id,value from area where pid=?", new String[]{cityCode});
		while (cursor.moveToNext()) {
			int id = cursor.getInt(cursor.getColumnIndex("id"));
			String name = cursor.getString(cursor.getColumnIndex("value"));
			area.put(id, name);
		}
		cursor.close();
		return area;
	}
	
	
	
	/**
	 * 后台加载分页数据
	 */
	@Background
	void loadGoodsList(GoodsListPage page, String url) {
		// A null page is passed to the service as is, and the current pageIndex is not applied to
		// it.
		if (page != null) {
			page.setPageIndex(pageIndex);
		}
		List<V> pageList = service.getGoodsList(page, url);
		result(pageList);
	}

	public int getXml() {
		return xml;
	}
	@SuppressLint("NewApi")
	@AfterViews
	public void init() {
		// Keeps a dataList given earlier; mAdapter may still be null here, so the list stays empty
		// until result or showListView sets an adapter.
		mHandler = new Handler();
		if (dataList == null) {
			dataList = new ArrayList<>();
		}
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Passes the shared list and the raw position to the host listener.
				listener.onItemClick(dataList, position, view, id);
			}
		});
		listView.setAdapter(mAdapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.main, container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cleared after closing so a later close is not repeated on the same object.
		if (database != null) {
			database.close();
			database = null;
		}
	}

	public void onLoad() {
		// The view may be gone when a delayed task runs, so nothing is stopped then.
		if (listView == null) {
			return;
		}
		listView.stopRefresh();
		listView.stopLoadMore();
	}
	
	@Override
	public void onLoadMore() {
		// Load-more does nothing before the first data has built an adapter.
		if (mHandler == null || mAdapter == null) {
			return;
		}
		// The fetch starts after a two-second delay; loadGoodsList returns at once, so the notify
		// below runs before the page arrives and result notifies again when it does.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				
				loadGoodsList(page, url);
				//设置加载更多后显示数据
				mAdapter.notifyDataSetChanged();
				onLoad();
			}

		}, 2000);
	}

	@Override
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// With pageIndex 1 and no adapter, result clears dataList and builds a fresh
				// adapter.
				pageIndex = 1;
				mAdapter = null;
				loadGoodsList(page, url);
				onLoad();
			}

		}, 2000);
	}
	@UiThread
	public void result(List<V> list) {
		// A null list changes nothing; an empty list shows a no-data toast and leaves pageIndex as
		// it was.
		if (list != null) {
			if (list.size() == 0) {
				T.show(getActivity(), "没有查询到数据", 3);
			} else {
				if (pageIndex == 1) {
					dataList.clear();
				}
				pageIndex++;
				if (mAdapter == null) {
					dataList.addAll(list);
					mAdapter = new CommonAdapter<V>(getActivity(), dataList,
							xml) {

						@Override
						public void convert(ViewHolder holder, V t, int position) {
							listener.bindingData(mAdapter, holder, t);
						}
					};
				
					
				} else {
					dataList.addAll(list);
					
				}
				
				listView.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
				
			}
		}
	}

	/**
	 * Each call reopens the area database, closing any previous one; an unknown city gives code 0
	 * and so lists rows whose pid is "0".
	 */
	public void setCity(Context context, String cityName) {
		List<V> provinceList=new ArrayList<>();
		if (database != null) {
			database.close();
		}
		DBManager dbManager=new DBManager(context, "area", R.raw.city);
		dbManager.openDatabase();
		database=dbManager.getDatabase();
		int cityCode = getPid(cityName);
		Map<Integer, String> map=getProvince(String.valueOf(cityCode));
		for (Object p : map.values()) {
			// The map values are Strings cast to V, so bindingData receives String rows here.
			provinceList.add((V) p);
		}
		showListView(provinceList);
	}
	
	/**
	 * Host callback for row binding and clicks; it must be set before rows are shown or tapped.
	 */
	private ListViewFragmentListener<V> listener;
	
	public static interface ListViewFragmentListener<V> {

		void onItemClick(List<V> data, int index, View v, long id);
		void bindingData(CommonAdapter<V> mAdapter, ViewHolder holder, V t);
		
	}
	
	public void setListViewFragmentListener(ListViewFragmentListener<V> listener) {
		this.listener = listener;
	}
	/**
	 * 设置查询参数并加载数据
	 * @param service 用于查询数据
	 * @param page 分页参数
	 * @param url 数据请求地址
	 */
	public void setQueryParam(IPageService service, GoodsListPage page,String url) {
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		this.service = service;
		if (page != null) {
			pageIndex = page.getPageIndex();
			this.page = page;
		}
		this.url=url;
		loadGoodsList(page, url);
	}
	
	public void setXml(int xml) {
		this.xml = xml;
	}
	
	/**
	 * A null list leaves the current data and adapter; otherwise dataList is replaced and a new
	 * adapter built, with paging kept off.
	 */
	public void showListView(List<V> list) {
		disableXListview();
		if (list != null) {
			dataList.clear();
			dataList.addAll(list);
			mAdapter = new CommonAdapter<V>(getActivity(), dataList, xml) {

				@Override
				public void convert(ViewHolder holder, V t, int position) {
					listener.bindingData(mAdapter, holder, t);
				}
			};
			listView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		}
	}
}
