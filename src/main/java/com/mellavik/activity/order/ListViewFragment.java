/*
 * Generic list fragment that pages results from a TradeService URL into an XListView, and that can
 * also show a one-off list of place names read from a local area database. A host calls setXml and
 * setListViewFragmentListener first, then setQueryParam. setQueryParam stores the page, URL and
 * service and starts doGetList on a background thread; result then runs on the UI thread and
 * either resets or appends to the shared lists field that the adapter displays. Pull-to-refresh
 * and load-more schedule further doGetList calls after a delay, using index as the page number.
 * Row binding and clicks are passed on to the listener.
 */
package com.mellavik.activity.order;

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
import com.mellavik.common.utils.T;
import com.mellavik.entity.page.BasePage;
import com.mellavik.service.tradeService.TradeService;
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
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment
public class ListViewFragment<V> extends Fragment implements
		XListView.IXListViewListener {
	@Bean
	TradeService service;
	@ViewById(R.id.xListView)
	XListView mListView;
	private ListViewFragmentListener<V> listener;
	List<V> lists = null;
	private CommonAdapter<V> mAdapter = null;

	/**
	 * Page number to request next: doGetList writes it into the page, result increments it after
	 * each non-empty reply, and a value of 1 marks a reload.
	 */
	int index = 0;

	private BasePage page;

	private String url;

	private int xml;

	private Handler mHandler;

	private SQLiteDatabase database = null;

	private ResponseResult<V> responseResult;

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

	@SuppressLint("NewApi")
	@AfterViews
	public void init() {
		mHandler = new Handler();
		lists = new ArrayList<V>();
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long id) {
				// The listener must be set before rows are clicked or bound, since it is used here
				// and in the adapters without a null check.
				listener.onItemClick(lists, position, view, id);
			}
		});
		// mAdapter is normally still null at this point; result sets the real adapter once data
		// arrives.
		mListView.setAdapter(mAdapter);
	}

	@UiThread
	public void result(List<V> list) {
		// An empty or failed reply binds no row, so it ends the screen's loading dialog here.
		if (list == null || list.size() == 0) {
			BaseActivity.createDialog.dismiss();
		}
		if (list != null) {
			if (list.size() == 0) {
				T.show(getActivity(), "没有查询到数据", 3);
				return;
			} else {
				// Trace: onRefresh sets index to 1 and clears mAdapter, so the reply replaces
				// lists, index becomes 2 and a new adapter is built; a later load-more reply finds
				// index 2 and an existing adapter, so its rows are appended and index becomes 3.
				boolean firstPage = index == 1;
				if (firstPage) {
					lists.clear();
					lists.addAll(list);
				}
				index++;
				// The adapter wraps the lists field itself, so later changes to lists appear after
				// notifyDataSetChanged without building a new adapter.
				if (mAdapter == null) {
					mAdapter = new CommonAdapter<V>(getActivity(), lists, xml) {
						@Override
						public void convert(ViewHolder holder, V t,
								int pos) {
							listener.bindingData(mAdapter, holder, t);
						}
					};
				} else if (!firstPage) {
					lists.addAll(list);
				}
				mListView.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
			}
		}

	}

	public void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// The fetch starts after a two-second delay on the main thread; onLoad then stops the pull
		// indicators straight away, before the background reply comes back.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				index = 1;
				mAdapter = null;
				doGetList(page, url);
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		// Ignored until a first page has built the adapter, so load-more cannot run ahead of the
		// initial load.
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
	void doGetList(BasePage page, String url) {
		// With a null page no page number is set, and the service receives null.
		if (page != null) {
			page.setPageIndex(index);
		}
		// Runs off the UI thread; the cast is unchecked, so the service's list must hold V items.
		List<V> lists = (List<V>) service.orderState(page, url);
		result(lists);
	}

	public void setListViewFragmentListener(
			ListViewFragmentListener<V> listener) {
		this.listener = listener;
	}

	/**
	 * Turns on both pull gestures and keeps the service, page and URL for later refresh and
	 * load-more calls; the page's own index becomes the starting page number, and a null page
	 * keeps the previous page and index.
	 */
	public void setQueryParam(TradeService service, BasePage page, String url) {
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		this.service = service;
		if (page != null) {
			index = page.getPageIndex();
			this.page = page;
		}
		this.url = url;
		doGetList(page, url);
	}

	public static interface ListViewFragmentListener<T> {
		public void onItemClick(List<T> lists, int position, View v, long id);

		public void bindingData(CommonAdapter<T> adapter, ViewHolder holder,
				T t);
	}

	/**
	 * Reads the area database opened from the raw city resource, finds the id whose value equals
	 * place, and lists the values of all rows that have that id as their pid. The results come
	 * from a HashMap, so their order is not fixed, and the unchecked cast means V must be String
	 * for row binding to work.
	 */
	public void setCity(Context context, String place) {
		List<String> cityList = new ArrayList<String>();
		DBManager dbManager = new DBManager(context, "area", R.raw.city);
		dbManager.openDatabase();
		this.database = dbManager.getDatabase();
		int pid = getPid(place);
		Map<Integer, String> map = getProvince(String.valueOf(pid));
		List<String> provinceList = new ArrayList<String>();
		Collection<String> c = map.values();
		Iterator<String> it = c.iterator();

		while (it.hasNext()) {
			provinceList.add(it.next());
		}
		showListView((List<V>) provinceList);
	}

	private void disableXListview() {
		mListView.setBackgroundColor(getResources().getColor(R.color.white));
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setDividerHeight(0);
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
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
		Cursor cursor = database.rawQuery("select id from area where value=?",
				new String[] { place });
		// If several rows match, the last id wins; with no match pid stays 0, and setCity then
		// lists the rows whose pid is 0.
		while (cursor.moveToNext()) {
			pid = cursor.getInt(cursor.getColumnIndex("id"));
		}
		cursor.close();
		return pid;
	}

	/**
	 * Replaces the shown rows with list and turns off the paging gestures, so this mode does not
	 * mix with URL-driven paging; a null list only disables the gestures.
	 */
	public void showListView(List<V> list) {
		disableXListview();
		if (list != null) {

			lists.clear();
			lists.addAll(list);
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
