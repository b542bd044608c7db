/*
 * Generic paged list fragment built on XListView. setQueryParam stores a service, a page object
 * and a url, turns on pull gestures and fetches on a background thread, and result merges each
 * page into the shared lists field on the UI thread. The counter index drives paging: it is taken
 * from the page object, written back into it before each request, and raised after every non-null
 * result. showListView and setCity instead show a fixed list with paging switched off; setCity
 * reads place names from a bundled SQLite area table. Row binding and clicks go to a
 * ListViewFragmentListener, which must be set before rows are drawn or tapped.
 */
package com.mellavik.activity.bidding;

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
import com.mellavik.common.utils.DBManager;
import com.mellavik.common.utils.ResponseResult;
import com.mellavik.common.utils.T;
import com.mellavik.entity.goods.GoodsListPage;
import com.mellavik.service.carService.IPageService;
import com.mellavik.view.XListView;
import com.mellavik.view.adapter.CommonAdapter;
import com.mellavik.view.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 竞价列表Fragment，支持下拉刷新与加载更多，泛型<V>为列表项类型
 */
@EFragment
public class MyBiddingListViewFragment<V> extends Fragment implements
		XListView.IXListViewListener {

	/**
	 * Injected after onCreateView inflates R.layout.main, so it cannot be used until init runs.
	 */
	@ViewById(R.id.xListView)
	XListView mListView;
	// 延迟任务Handler
	private Handler mHandler;

	/**
	 * service, page and url are kept from setQueryParam so that refresh and load-more can repeat
	 * the same query.
	 */
	private IPageService service;
	private GoodsListPage page;
	private String url;
	/**
	 * Backing list shared with every adapter built here. It is changed in place, never replaced,
	 * so the adapter sees the changes.
	 */
	List<V> lists = null;
	private ResponseResult<V> responseResult;
	private ListViewFragmentListener<V> listener;
	private CommonAdapter<V> mAdapter = null;
	/**
	 * Row layout id passed to every adapter built here. Set it before the first result or
	 * showListView.
	 */
	private int xml;
	/**
	 * Page number for the next request; result treats 1 as the first page.
	 */
	int index = 0;
	/**
	 * 数据库
	 */
	private SQLiteDatabase database = null;

	public int getXml() {
		return xml;
	}

	public void setXml(int xml) {
		this.xml = xml;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main, container, false);
		return view;
	}

	/**
	 * 初始化Fragment
	 */
	@SuppressLint("NewApi")
	@AfterViews
	public void init() {
		// Paging stays off until setQueryParam is called, and the adapter set here is still null.
		mHandler = new Handler();// Handler线程
		lists = new ArrayList<V>();
		// 1. 加载更多
		mListView.setPullLoadEnable(false);
		// 2. 下拉刷新
		mListView.setPullRefreshEnable(false);
		// 3. XListView注册监听
		mListView.setXListViewListener(this);
		// 4. 点击Item
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(android.widget.AdapterView<?> adapter,
					View view, int position, long id) {
				// The raw AdapterView position is passed on unchanged; the listener decides how it
				// maps onto lists.
				listener.onItemClick(lists, position, view, id);
			}

		});
		// 5. 设置适配器
		mListView.setAdapter(mAdapter);
	}

	// ListView控制部分
	/**
	 * 显示查询结果
	 */
	@UiThread
	public void result(List<V> list) {
		if (list != null) {
			if (list.size() == 0) {
				T.show(getActivity(), "没有查询到数据", 3);
			}
			// Worked case: setQueryParam with page index 1 makes the first result clear and fill
			// lists, and index becomes 2. The next result then has firstPage false and is
			// appended. An empty result still raises index.
			boolean firstPage = index == 1;
			if(firstPage){
			  lists.clear();
				lists.addAll(list);
			}
			index++;
			
			// A new adapter is built only when none exists, as after onRefresh. An existing
			// adapter gets the page appended unless it is the first page.
			if (mAdapter == null) {
				mAdapter = new CommonAdapter<V>(getActivity(), lists, xml) {
					@Override
					public void convert(ViewHolder holder, V t, int pos) {
						listener.bindingData(mAdapter, holder, t);
					}
				};
			} else if (!firstPage) {
				lists.addAll(list);
			}
			// Setting the adapter again also attaches a newly built one to the list view.
			mListView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();

		}
	}

	/**
	 * 停止刷新和加载
	 */
	public void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	/**
	 * 下拉刷新，延迟后从第一页重新获取
	 */
	@Override
	public void onRefresh() {
		// 延迟停止加载更新
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// 获取最新数据
				index = 1;
				mAdapter=null;
				doGetList(page, url);
				// doGetList runs in the background and returns at once, so the indicators stop
				// before the new data arrives.
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		// Load-more is ignored until a first result has built an adapter.
		if (mHandler != null && mAdapter != null) {
			// 延迟停止加载更新
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// 获取更多数据
					doGetList(page, url);
					// 更新ListView
					mAdapter.notifyDataSetChanged();
					// 停止刷新
					onLoad();

				}
			}, 2000);

		}

	}

	@Background
	void doGetList(GoodsListPage page, String url) {
		// With a null page, no index is written before the service call.
		if (page != null) {
			page.setPageIndex(index);
		}
		// This local variable shadows the lists field; result merges it into the field on the UI
		// thread.
		List<V> lists = service.getBiddingGoodsList(page, url);
		result(lists);
	}

	/**
	 * 为ListView Item注册点击监听器
	 * 
	 * @param listener
	 */
	public void setListViewFragmentListener(
			ListViewFragmentListener<V> listener) {
		this.listener = listener;
	}

	public void setQueryParam(IPageService service, GoodsListPage page,
			String url) {

		/**
		 * 1. 加载更多 2. 下拉刷新
		 */
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		this.service = service;
		// A null page keeps the previous page and index, so only service and url change.
		if (page != null) {
			index = page.getPageIndex();
			this.page = page;
		}
		this.url = url;
		// Fetches the page at the index just taken, e.g. page index 1 loads and replaces the first
		// page.
		doGetList(page, url);
	}

	/**
	 * 列表项点击与数据绑定回调
	 * 
	 */
	public interface ListViewFragmentListener<T> {
		public void onItemClick(List<T> list, int position, View view, long id);

		public void bindingData(CommonAdapter<T> adapter, ViewHolder holder,
				T t);
	}

	/**
	 * Finds the id of the row whose value equals place, then shows the values of all rows that
	 * have that id as pid, with paging off. A new database connection from R.raw.city, named
	 * "area", is opened on each call. The values come from a HashMap, so their order is not set by
	 * the query. The cast to List<V> only holds when V is String.
	 */
	public void setCity(Context context, String place) {
		List<String> provinceList = new ArrayList<String>();
		// 连接数据库
		DBManager dbManager = new DBManager(context, "area", R.raw.city);
		dbManager.openDatabase();
		database = dbManager.getDatabase();
		// A place with no match gives 0, so the children of pid 0 are listed.
		int pid = getPid(place);
		// 通过id获取它下面的值
		Map<Integer, String> map = getProvince(String.valueOf(pid));
		Collection<String> c = map.values();
		Iterator<String> it = c.iterator();
		while (it.hasNext()) {
			provinceList.add(it.next());
		}
		showListView((List<V>) provinceList);
	};

	/**
	 * Turns the XListView into a plain fixed list: white background, no scroll bar, no dividers
	 * and no pull gestures.
	 */
	private void disableXListview() {
		mListView.setBackgroundColor(getResources().getColor(R.color.white));
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setDividerHeight(0);
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
	}

	/**
	 * 通过id获取它下面的值
	 * 
	 * @param pid
	 * @return
	 */
	private Map<Integer, String> getProvince(String pid) {
		// Keyed by id, so a repeated id keeps the last value read.
		Map<Integer, String> provinceMap = new HashMap<Integer, String>();
		Cursor cursor = database.rawQuery(
				"select id,value from area where pid=?", new String[] { pid });
		while (cursor.moveToNext()) {
			int id = cursor.getInt(cursor.getColumnIndex("id"));
			String value = cursor.getString(cursor.getColumnIndex("value"));
			provinceMap.put(id, value);
		}
		cursor.close();
		return provinceMap;
	}

	/**
	 * 通过省里面的值获取它的id
	 * 
	 * @param place
	 * @return
	 */
	private int getPid(String place) {
		int pid = 0;
		Cursor cursor = database.rawQuery("select id from area where value=?",
				new String[] { place });
		// If several rows share the value, the last one read wins.
		while (cursor.moveToNext()) {
			pid = cursor.getInt(cursor.getColumnIndex("id"));
		}
		cursor.close();
		return pid;
	}

	public void showListView(List<V> list) {
		disableXListview();
		// A null list leaves the rows as they were, although paging has already been disabled.
		if (list != null) {
			lists.clear();
			lists.addAll(list);
			// Builds a new adapter over lists on each call, replacing any paged adapter.
			mAdapter = new CommonAdapter<V>(getActivity(), lists, xml) {
				@Override
				public void convert(ViewHolder holder, V t, int pos) {
					listener.bindingData(mAdapter, holder, t);
				}
			};
			mListView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();

		}
	}
}
