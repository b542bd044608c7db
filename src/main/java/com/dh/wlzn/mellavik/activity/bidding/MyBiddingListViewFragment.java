/*
 * Shows a paged list in an XListView and lets the host bind rows and handle clicks through
 * ListViewFragmentListener. The host sets the row layout with setXml and sets the listener. It
 * then calls either setQueryParam, which enables pulling and starts loading through an
 * IPageService, or showListView, which shows a fixed list without pulling. loadData fetches off
 * the UI thread and result merges the page into items on the UI thread; onRefresh and onLoadMore
 * reload after a two-second delay. setCity fills the list with the names of the areas under a
 * region, read from the local area database.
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
public class MyBiddingListViewFragment<V> extends Fragment implements
		XListView.IXListViewListener {

	@ViewById(R.id.xListView)
	XListView listView;

	private ResponseResult<V> responseResult;
	/**
	 * Backing list shared by the adapter and the click handler. After init only its contents
	 * change, never the list object itself.
	 */
	List<V> items = null;
	private CommonAdapter<V> mAdapter = null;
	private Handler mHandler;
	private String url;
	private int xml;
	private GoodsListPage page;
	private ListViewFragmentListener<V> listener;

	private IPageService service;
	/**
	 * Page number used for the next request; result increments it after each page arrives.
	 */
	int pageIndex = 0;

	/**
	 * 禁用Xlistview的滚动条和分割线，同时无法上下拉动。
	 */
	private void disableXListview() {
		listView.setBackgroundColor(getResources().getColor(R.color.white));
		listView.setVerticalScrollBarEnabled(false);
		listView.setDividerHeight(0);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
	}

	@SuppressLint("NewApi")
	@AfterViews
	public void init() {
		mHandler = new Handler();
		items = new ArrayList<V>();
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The raw list position is passed on, so any header offset is left to the
				// listener.
				listener.onItemClick(items, position, view, id);
			}
		});

		// mAdapter is usually still null here; result or showListView installs the real adapter
		// later.
		listView.setAdapter(mAdapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.main, container, false);
	}

	/**
	 * 通过service加载竞价货源数据
	 */
	@Background
	void loadData(GoodsListPage page, String url) {
		// The page object is stamped with the current index so each request asks for the next
		// page.
		if (null != page) {
			page.setPageIndex(pageIndex);
		}

		List<V> list = service.getBiddingGoodsList(page, url);

		result(list);
	}

	public int getXml() {
		return xml;
	}

	public void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onLoadMore() {

		// Nothing is scheduled until init has created the handler and a first page has built the
		// adapter.
		if (mHandler != null && mAdapter != null) {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// loadData returns at once because it runs in the background; its result call
					// appends the page and notifies the adapter again when the data arrives.
					loadData(page, url);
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

				// 重置页码和适配器
				pageIndex = 1;
				// Dropping the adapter makes result clear items and build a fresh adapter from
				// page 1.
				mAdapter = null;
				loadData(page, url);

				onLoad();

			}
		}, 2000);
	}

	/**
	 * List集合对应的数据结果，显示在Xlistview上
	 * 
	 * @param list
	 *            需要解析的list集合
	 */

	@UiThread
	public void result(List<V> list) {
		if (list != null) {
			if (list.size() == 0) {
				// An empty page still shows the "no data found" toast and still advances
				// pageIndex.
				T.show(getActivity(), "没有查询到数据", 3);
			}

			// After a refresh, pageIndex is 1 and mAdapter is null, so items is cleared and
			// refilled, pageIndex becomes 2 and a new adapter is built. A later page arriving with
			// an adapter present is appended. If pageIndex is 1 while an adapter exists, items is
			// cleared and the new list appended, which replaces the old rows.
			if (pageIndex == 1 || mAdapter == null) {
				items.clear();
				if (mAdapter == null) {
					items.addAll(list);
				}
			}
			pageIndex++;
			if (mAdapter == null) {
				/**
				 * 设置适配器，并用ViewHolder加载布局
				 */
				mAdapter = new CommonAdapter<V>(getActivity(), items, xml) {
					@Override
					public void convert(com.dh.wlzn.mellavik.view.adapter.ViewHolder viewHolder, V item,int position) {			
						listener.bindingData(mAdapter,viewHolder, item);			
					}

				};
			} else {
					items.addAll(list);
			}

			listView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();

		}

	}

	private SQLiteDatabase database = null;

	private int getPid(String pName) {
		// Returns the id of the last area row whose value matches, or 0 when none does.
		int pid = 0;
		Cursor cursor = database.rawQuery(
				"select id from area where value=?", new String[] { pName });
		try {
			while (cursor.moveToNext()) {
				pid = cursor.getInt(cursor.getColumnIndex("id"));
			}
		} finally {
			cursor.close();
		}
		return pid;
	}

	/**
	 * Maps child area id to name for every row whose pid equals keyPid.
	 */
	private Map<Integer, String> getProvince(String keyPid) {
		Map<Integer, String> result = new HashMap<Integer, String>();

		Cursor cursor = database.rawQuery(
				"select id,value from area where pid=?",
				new String[] { keyPid });
		try {
			while (cursor.moveToNext()) {

				int rId = cursor.getInt(cursor.getColumnIndex("id"));
				String value = cursor.getString(cursor.getColumnIndex("value"));
				result.put(rId, value);

			}
		} finally {
			cursor.close();
		}
		return result;
	}

	/**
	 * 所选地区下属的城市列表，用Xlistview展示
	 * 
	 * @param context
	 *            用于打开地区数据库
	 * @param areaName
	 *            城市名称
	 */
	public void setCity(Context context,
			String areaName) {
		List<V> item = new ArrayList<V>();
		// Opens the area database from the raw city resource; database stays set for getPid and
		// getProvince.
		DBManager dbManager = new DBManager(context, "area",R.raw.city);
		dbManager.openDatabase();
		database = dbManager.getDatabase();
		// A region name resolves to its id, and all areas with that id as pid become the list; an
		// unknown name looks up pid 0.
		Map<Integer, String> result = getProvince(String
				.valueOf(getPid(areaName)));
		List<V> tmp = new ArrayList<V>();
		for(String s: result.values()){
			// The names are cast to V, so this path only fits a fragment whose item type is
			// String.
			tmp.add((V)s);
		}
		showListView(tmp);

	}

	public void setListViewFragmentListener(ListViewFragmentListener<V> listener) {
		this.listener = listener;
	}

	public void setQueryParam(IPageService service, GoodsListPage page,
			String url) {
		// Pulling is turned on only here; init and showListView keep it off.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		this.service = service;
		if (null != page) {
			// A non-null page sets the starting index. With a null page, pageIndex keeps its
			// current value and requests go out with a null page.
			this.pageIndex = page.getPageIndex();
			this.page = page;
		}
		this.url = url;
		loadData(page, url);
	}

	public void setXml(int xml) {
		this.xml = xml;
	}

	public void showListView(List<V> list) {
		// 禁用Xlistview的滚动条和分割线
		disableXListview();
		// A null list leaves the current rows and adapter as they are. Otherwise items is replaced
		// and a new adapter is built on each call.
		if (null != list) {
			items.clear();
			items.addAll(list);
			mAdapter = new CommonAdapter<V>(getActivity(), items, xml) {
				
				@Override
				public void convert(
						com.dh.wlzn.mellavik.view.adapter.ViewHolder viewHolder,
						V item,int position) {
					listener.bindingData(mAdapter,viewHolder, item);
				}
			};

			listView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 接口设计，将该类的内部方法接入调用这里的方法；设计一个接口，里面包含对外器具的功能。包括对Xlistview上item的事件监听和绑定数据
	 * 
	 * 
	 * @param <T>
	 *            该接口需要处理任意数据
	 * 
	 */
	public interface ListViewFragmentListener<T> {

		/**
		 * Xlistview上的item监听
		 * 
		 * @param items
		 * @param position
		 * @param view
		 * @param id
		 */
		public abstract void onItemClick(List<T> items, int position, View view,
				long id);

		/**
		 * Xlistview绑定数据
		 * 
		 * @param mAdapter
		 *            当前使用的适配器
		 * @param viewHolder
		 *            内部使用ViewHolder模式
		 * @param item
		 *            需要绑定的数据项
		 */
		public abstract void bindingData(CommonAdapter<T> mAdapter, ViewHolder viewHolder, T item);

	}
}
