/*
 * Shows a paged, pull-to-refresh list of bill records in an XListView, with row rendering and
 * clicks delegated to a ListViewFragmentListener. A caller sets the listener and row layout, then
 * calls setQueryParam, which stores the service, page, url and payType and starts doGetList.
 * doGetList runs on a background thread and hands the page to result on the UI thread. result
 * filters by payType, appends or replaces rows, advances index, and builds or refreshes the
 * adapter. setCity instead fills the same list from a bundled area database and turns paging off.
 */
package com.mellavik.activity.user.wallet;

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
import com.mellavik.entity.page.BasePage;
import com.mellavik.entity.wallet.Transactionrecords;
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
 * @ClassName: BillListViewFragment<br>
 * @Description: 账单
 * @param <V>
 * 
 */
@EFragment
public class BillListViewFragment<V> extends Fragment implements
		XListView.IXListViewListener {

	@ViewById(R.id.xListView)
	XListView mListView;
	List<V> lists = null;
	/**
	 * Page number for the next fetch; result increments it after each page, and a value of 1 marks
	 * a refresh that clears lists.
	 */
	int index = 0;
	private int xml;
	private CommonAdapter<V> mAdapter = null;
	private ResponseResult<V> responseResult;
	private IPageService service;
	private Handler mHandler;
	private int payType;
	private BasePage page;
	private String url;
	private ListViewFragmentListener<V> listener;

	public int getXml() {
		return xml;
	}

	public void setXml(int xml) {
		this.xml = xml;
	}

	private SQLiteDatabase database = null;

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
		// Pulling stays off until setQueryParam supplies a service and page to query.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long id) {
				// Passes the whole backing list so the listener can look up the tapped item by
				// position.
				listener.onItemClick(lists, position, view, id);
			}

		});
		// mAdapter is usually still null here; result creates it once the first page arrives.
		mListView.setAdapter(mAdapter);
	}

	@UiThread
	public void result(List<V> list) {
		if (list != null) {
			if (list.size() == 0) {
				T.show(getActivity(), "没有查询到数据", 3);
			}
			// An index of 1 means the first page or a refresh, so older rows are dropped before
			// the new page is added.
			if (index == 1) {
				lists.clear();
			}
				// payType 0 and 1 keep all rows; 2 keeps only Transactionrecords with record type
				// 2, and 3 keeps only those with type 1; any other value adds nothing. Cases 2 and
				// 3 need V to be Transactionrecords.
				switch (payType) {
				case 0:
					lists.addAll(list);
					break;
				case 1:
					lists.addAll(list);
					break;
				case 2:
					for (int i = 0; i < list.size(); i++) {
						Transactionrecords transactionrecords = (Transactionrecords) list
								.get(i);
						if (transactionrecords.getRecordType() == 2) {
							lists.add((V) transactionrecords);
						}
					}
					break;
				case 3:
					for (int i = 0; i < list.size(); i++) {
						Transactionrecords transactionrecords = (Transactionrecords) list
								.get(i);
						int type = transactionrecords.getRecordType();
						if (type == 1) {
							lists.add((V) transactionrecords);
						}
					}
					break;
				}
			// For example, starting from page index 1: page 1 clears the list and loads, index
			// becomes 2, and the next load-more asks for page 2.
			index++;
			// A fresh adapter is built on the first page and after each refresh, since onRefresh
			// clears mAdapter.
			if (mAdapter == null) {
				mAdapter = new CommonAdapter<V>(getActivity(), lists, xml) {
					@Override
					public void convert(ViewHolder holder, V t, int pos) {
						listener.bindingData(mAdapter, holder, t);
					}
				};
			} else if (list.size() < page.getPageSize()) {
				mListView.setPullLoadEnable(false);
			}
			mListView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		}
	}

	public void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Restarts from page 1 with a new adapter and load-more enabled again.
				index = 1;
				mAdapter = null;
				mListView.setPullLoadEnable(true);
				doGetList(page, url);
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		// Load-more runs only once a first page has built the adapter; by then index already
		// points to the next page.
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
		// A null page is passed on to the service as it is, with no page index set.
		if (page != null) {
			page.setPageIndex(index);
		}
		List<V> lists = service.getBillList(page, url);
		result(lists);
	}

	/********************************* 以下为本类公有方法 **************************************/
	public interface ListViewFragmentListener<T> {
		void bindingData(CommonAdapter<T> adapterV, ViewHolder holder, T t);

		void onItemClick(List<T> lists, int position, View view, long id);
	}

	public void setListViewFragmentListener(
			ListViewFragmentListener<V> listener) {
		this.listener = listener;
	}

	public void setQueryParam(IPageService service, BasePage page, String url,
			int payType) {
		// Must be called after the views are injected, since it touches mListView.
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		this.service = service;
		this.payType = payType;
		if (page != null) {
			// The fetch starts at the page's own index.
			index = page.getPageIndex();
			this.page = page;
		}
		this.url = url;
		doGetList(page, url);
	}

	public void setCity(Context mContext, String place) {
		List<String> lists = new ArrayList<String>();
		// Opens the bundled "area" database, finds the id whose value equals place, and shows the
		// values of all rows that have that id as pid; the unchecked cast means V must be String
		// here.
		DBManager dbManager = new DBManager(mContext, "area", R.raw.city);
		dbManager.openDatabase();
		database = dbManager.getDatabase();
		// When place matches several rows the last id wins; with no match it stays 0, so rows with
		// pid 0 are listed.
		int id = getPid(place);
		Map<Integer, String> maps = getProvince(String.valueOf(id));
		List<String> listV = new ArrayList<String>();
		// Values come out in HashMap order, not in query order.
		Collection<String> collection = maps.values();
		Iterator<String> iterator = collection.iterator();
		while (iterator.hasNext()) {
			listV.add(iterator.next());
		}
		showListView((List<V>) listV);
	}

	private void disableXListview() {
		mListView.setBackgroundColor(getResources().getColor(R.color.white));
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setDividerHeight(0);
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
	}

	private Map<Integer, String> getProvince(String id) {
		Map<Integer, String> mapProvince = new HashMap<Integer, String>();
		Cursor cursor = database.rawQuery(
				"select id,value from area where pid=?", new String[] { id });
		while (cursor.moveToNext()) {
			int idCity = cursor.getInt(cursor.getColumnIndex("id"));
			String value = cursor.getString(cursor.getColumnIndex("value"));
			mapProvince.put(idCity, value);
		}
		cursor.close();
		return mapProvince;
	}

	private int getPid(String value) {
		int id = 0;
		Cursor cursor = database.rawQuery(
				"select id from area where value=?", new String[] { value });
		while (cursor.moveToNext()) {
			id = cursor.getInt(cursor.getColumnIndex("id"));
		}
		cursor.close();
		return id;
	}

	@SuppressWarnings("deprecation")
	public void showListView(List<V> listV) {
		// Makes a static list: plain background, no dividers, and both pulls turned off.
		disableXListview();
		if (listV != null) {
			// Replaces the contents and builds a new adapter on each call.
			lists.clear();
			lists.addAll(listV);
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
