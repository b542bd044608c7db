/*
 * Shows a paged list in an XListView whose rows are drawn, and whose clicks are handled, through a
 * ListViewFragmentListener. setQueryParam stores an IPageService, a CarListPage and a URL, turns
 * on pull refresh and load more, and starts doGetList on a background thread. doGetList sets the
 * page index, fetches rows and hands them to result on the UI thread, which fills the shared lists
 * and builds or refreshes the CommonAdapter. onRefresh resets index to 1 and drops the adapter,
 * while onLoadMore fetches the next index. setCity and showListView instead fill the list once
 * from a local area database, with paging turned off.
 */
package com.mellavik.entity.order;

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
import com.mellavik.entity.car.CarListPage;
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
public class  ListViewFragment<V> extends Fragment implements XListView.IXListViewListener {
	@ViewById(R.id.xListView)
	XListView mListView;
	/**
	 * The rows shared with the adapter. result and showListView change this list in place, so the
	 * adapter picks up the changes on notifyDataSetChanged.
	 */
	List<V> lists = null;
	private Handler mHandler;
	private CommonAdapter<V> mAdapter = null;
	private CarListPage page;
	private IPageService service;
	private ResponseResult<V> responseResult;
	private String url;
	/**
	 * Row layout resource given to each CommonAdapter, so setXml must run before the first adapter
	 * is built.
	 */
	private int xml;
	/**
	 * Page index sent with the next request. result adds one after each non-null page, so a load
	 * at index 1 makes the next load ask for 2.
	 */
	int index = 0;
	private ListViewFragmentListener<V> listener;
	/**
	 * Opened by setCity and read by getPid and getProvince, so those two fail if setCity has not
	 * set it.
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
		// The fragment's own layout is fixed; xml only chooses the row layout.
		View view = inflater.inflate(R.layout.main, container, false);
		return view;
	}

	/**
	 * Runs once the views are bound, so it must come before setQueryParam, which touches
	 * mListView. mAdapter is normally still null here and is attached later by result or
	 * showListView. Clicks call listener, so the listener must be set before the first click.
	 */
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
			public void onItemClick(AdapterView<?> adapter, View view, int position,
					long id) {
				listener.onItemClick(lists, position, view, id);
			}
		});
		mListView.setAdapter(mAdapter);
	}

	@UiThread
	public void result(List<V> list) {
		// A null list from the service changes nothing and leaves index as it was.
		if (list != null) {
			if(list.size() == 0)
			{
				T.show(getActivity(), "没有查询到数据",3);
			}
			// An index of 1 marks a fresh first page, so the old rows are replaced. The first result
			// for a new adapter also fills the rows.
			boolean firstPage = this.index == 1;
			if (firstPage || mAdapter == null)
			{
				this.lists.clear();
				this.lists.addAll(list);
			}
			// index goes up even on an empty page, so the next load asks for the page after it.
			this.index++;

			if (mAdapter == null)
			{
				mAdapter = new CommonAdapter<V>(getActivity(), lists, xml) {
					@Override
					public void convert(ViewHolder holder, V t,int pos) {
						listener.bindingData(mAdapter, holder, t);
					}
				};
			}
			else
			{
				// A fresh first page replaces the rows instead of appending to them.
				if(firstPage)
				{
					// With an adapter and index 1, the block above has already replaced the rows,
					// so this clear and the add below leave one copy of the page, not two.
					this.lists.clear();
				}
				// For later pages only this add runs, so a second page of 20 rows after a first
				// page of 20 leaves 40 rows.
				this.lists.addAll(list);
			}
			// Setting the adapter on each result also attaches one that was just built.
			mListView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Called just after doGetList is started. That call hands off to a background thread and
	 * returns at once, so the indicators stop before the rows arrive.
	 */
	public void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// After 2000 ms, restarts from page 1. Clearing mAdapter makes result build a new adapter
		// and replace the rows.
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
		// Load more does nothing until a first result has built the adapter.
		if (mHandler != null && mAdapter != null) {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					doGetList(page, url);
					// Runs before the background fetch returns; result notifies again once the
					// rows are in.
					mAdapter.notifyDataSetChanged();
					onLoad();
				}
			}, 2000);
		}
	}

	/**
	 * Runs on a background thread. With a null page the index is not set and null is passed to the
	 * service as is. The local lists hides the field of the same name.
	 */
	@Background
	void doGetList(CarListPage page, String url) {
		if (page != null) {
			page.setPageIndex(index);
		}
		List<V> lists = service.getCarList(page, url);
		result(lists);
	}

	public void setListViewFragmentListener(ListViewFragmentListener<V> listener) {
		this.listener = listener;
	}

	public void setQueryParam(IPageService service, CarListPage page, String url) {
		// A null page keeps the stored page and index, but null is still passed to doGetList.
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		this.service = service;
		if (page != null) {
			this.index = page.getPageIndex();
			this.page = page;
		}
		this.url = url;
		doGetList(page, url);
	}

	/**
	 * Finds the id of the area whose value equals place, lists the values of the areas whose pid
	 * is that id, and shows them with paging off. Names come out of a HashMap, so their order
	 * follows the map and not the table. The string list is cast to List<V>, so the listener must
	 * handle strings.
	 */
	public void setCity(Context context, String place) {
		List<V> list = new ArrayList<V>();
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

	private void disableXListview()
	{
		mListView.setBackgroundColor(getResources().getColor(R.color.white));
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setDividerHeight(0);
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
	}

	private Map<Integer, String> getProvince(String pid) {
		Map<Integer, String> map = new HashMap<Integer, String>();
		// The pid is bound as a query argument rather than joined into the SQL text.
		Cursor cursor = database.rawQuery("select id,value from area where pid=?", new String[] { pid });
		while (cursor.moveToNext()) {
			int id = cursor.getInt(cursor.getColumnIndex("id"));
			String value = cursor.getString(cursor.getColumnIndex("value"));
			map.put(id, value);
		}
		cursor.close();
		return map;
	}

	/**
	 * When several rows match, the last one read wins. When none match, the result is 0, and
	 * setCity then lists the areas whose pid is 0.
	 */
	private int getPid(String place) {
		int pid = 0;
		Cursor cursor = database.rawQuery("select id from area where value=?",
				new String[] { place });
		while (cursor.moveToNext()) {
			pid = cursor.getInt(cursor.getColumnIndex("id"));
		}
		cursor.close();
		return pid;
	}

	/**
	 * Replaces every row with list and builds a new adapter each time. A null list still turns
	 * paging off and restyles the view, but leaves the rows.
	 */
	public void showListView(List<V> list)
	{
		disableXListview();
		if(list != null)
		{
			lists.clear();
			lists.addAll(list);
			mAdapter = new CommonAdapter<V>(getActivity(), lists, xml) {
				@Override
				public void convert(ViewHolder holder, V t,int pos) {
					listener.bindingData(mAdapter, holder, t);
				}
			};
			mListView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();

		}
	}

	/**
	 * onItemClick receives the shared row list and the clicked position. bindingData is called for
	 * each row drawn, along with the adapter that draws it.
	 */
	public interface ListViewFragmentListener<T> {

		void onItemClick(List<T>  lists, int position, View view, long id);

		void bindingData(CommonAdapter<T> commonAdapter, ViewHolder holder, T t);
	}



}
