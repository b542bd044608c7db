/*
 * Shows a paged goods list fetched through IPageService.getGoodsList, with pull-to-refresh and
 * load-more. Before data arrives the host sets the row layout (setXml) and the binder
 * (setListViewFragmentListener); setQueryParam, called once views exist, stores the service,
 * GoodsListPage and url, turns paging on and starts doGetList. doGetList writes the current index
 * into the page off the UI thread, and result, back on the UI thread, merges the reply into lists,
 * builds the CommonAdapter on first use and dismisses BaseActivity.createDialog on an empty or
 * null reply. setCity instead lists child areas of a place from a local SQLite database with
 * paging off.
 */
package com.mellavik.view.fragment;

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
import com.mellavik.activity.BaseActivity;
import com.mellavik.common.utils.DBManager;
import com.mellavik.common.utils.ResponseResult;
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

@EFragment
public class GoodsListViewFragment<V> extends Fragment implements
		XListView.IXListViewListener {
	@ViewById(R.id.xListView)
	XListView mListView;
	private Handler mHandler;
	/**
	 * The single list the adapter reads; it is changed in place so every adapter built here sees
	 * the same rows.
	 */
	List<V> lists = null;
	private CommonAdapter<V> mAdapter = null;
	private IPageService service;
	private GoodsListPage page;
	private String url;
	private ResponseResult<V> responseResult;
	/**
	 * Next page number to request: seeded from the page in setQueryParam, set to 1 on refresh,
	 * advanced after each non-empty reply.
	 */
	int index = 0;
	private int xml;

	public int getXml() {
		return xml;
	}

	public void setXml(int xml) {
		this.xml = xml;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.main, container, false);
	}

	@SuppressLint("NewApi")
	@AfterViews
	public void init() {
		mHandler = new Handler();
		lists = new ArrayList<V>();
		mListView.setPullLoadEnable(false);// 上拉刷新功能接口
		mListView.setPullRefreshEnable(false);// 下拉刷新功能接口
		mListView.setXListViewListener(this);// 设置监听接口
		// 点击事件
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long id) {
				listener.onItemClick(lists, position, view, id);
			}
		});
		mListView.setAdapter(mAdapter);
	}

	private ListViewFragmentListener<V> listener;

	@UiThread
	public void result(List<V> list) {
		// An empty or failed reply binds no row, so it ends the screen's loading dialog here.
		if (list == null || list.size() == 0) {
			// createDialog is a static field on BaseActivity that must be set before an empty or
			// null reply arrives; a non-empty reply leaves the dialog open.
			BaseActivity.createDialog.dismiss();
		}
		if (list != null) {
			// An empty reply shows a toast and keeps the current rows; a null one only closes the
			// dialog.
			if (list.size() == 0) {
				com.mellavik.common.utils.T.show(getActivity(), "没有查询到数据", 3);
			} else {
				if (index == 1) {
					lists.clear();
					lists.addAll(list);
				}
				// Advanced only for a non-empty reply, so after an empty page the next load-more
				// asks for the same page again.
				index++;

				if (mAdapter == null) {
					mAdapter = new CommonAdapter<V>(getActivity(), lists, xml) {
						@Override
						public void convert(ViewHolder holder, V t, int pos) {
							listener.bindingData(mAdapter, holder, t);
						}
					};

				} else {

					// Example: with index 1 and an adapter present, the page is added above, index
					// becomes 2, and this clear plus the addAll below leave one copy; with index 4
					// the reply is simply appended.
					if (index == 2) {
						lists.clear();
					}
					lists.addAll(list);

				}
				// 设置适配器
				mListView.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	public void onLoad() {
		mListView.stopRefresh();// 停止刷新
		mListView.stopLoadMore();// 停止更多
	}

	@Override
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				index = 1;
				// Clearing the adapter makes result rebuild it and refill lists from page 1.
				mAdapter = null;
				doGetList(page, url);
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		// Load-more is ignored until the first page has built the adapter.
		if (mHandler != null && mAdapter != null) {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					doGetList(page, url);
					mAdapter.notifyDataSetChanged();
					onLoad();

				}
			}, 2000);
		}
	}

	@Background
	void doGetList(GoodsListPage page, String url) {
		if (page != null) {
			// A null page goes to the service unchanged.
			page.setPageIndex(index);
		}

		List<V> lists = service.getGoodsList(page, url);
		result(lists);
	}

	public void setListViewFragmentListener(
			ListViewFragmentListener<V> listener) {
		this.listener = listener;
	}

	public interface ListViewFragmentListener<T> {

		public void bindingData(CommonAdapter<T> mAdapter, ViewHolder holder,
				T item);

		public void onItemClick(List<T> mlist, int position, View view, long id);
	}

	public void setQueryParam(IPageService service, GoodsListPage page,
			String url) {
		mListView.setPullLoadEnable(true);// 上拉刷新功能接口
		mListView.setPullRefreshEnable(true);// 下拉刷新功能接口

		this.service = service;
		if (page != null) {
			index = page.getPageIndex();
			this.page = page;
		}
		this.url = url;

		doGetList(page, url);
	}

	private SQLiteDatabase database = null;

	public void setCity(Context context, String place) {
		List<String> list = new ArrayList<String>();

		DBManager dbManager = new DBManager(context, "area", R.raw.city);
		dbManager.openDatabase();
		database = dbManager.getDatabase();
		// The area id is 0 when no row matches place and the last match when several do; child
		// names follow HashMap order, not the database order.
		int pid = getPid(place);
		Map<Integer, String> map = getProvince(String.valueOf(pid));
		list = new ArrayList<String>();
		Collection<String> c = map.values();
		Iterator<String> it = c.iterator();
		for (; it.hasNext();) {
			list.add(it.next());
		}
		// The cast is unchecked, so rows hold Strings whatever V is.
		showListView((List<V>) list);
	}

	private void disableXListview() {
		mListView.setBackgroundColor(getResources().getColor(R.color.white));
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setDividerHeight(0);
		mListView.setPullLoadEnable(false);// 上拉刷新功能接口
		mListView.setPullRefreshEnable(false);// 下拉刷新功能接口

	}

	private Map<Integer, String> getProvince(String pid) {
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

	private int getPid(String place) {
		int pid = 0;
		Cursor cursor = database.rawQuery(
				"select id from area where value=?", new String[] { place });
		while (cursor.moveToNext()) {
			pid = cursor.getInt(cursor.getColumnIndex("id"));
		}
		cursor.close();
		return pid;
	}

	public void showListView(List<V> list) {
		// Drops paging and styles the list as a plain white panel before a new adapter replaces
		// the old one.
		disableXListview();
		if (list != null) {
			lists.clear();
			lists.addAll(list);
			{
				mAdapter = new CommonAdapter<V>(getActivity(), lists,
						xml) {
					@Override
					public void convert(ViewHolder holder, V t, int pos) {
						listener.bindingData(mAdapter, holder, t);
					}
				};
				// 设置适配器
				mListView.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
			}

		}
	}
}
