/*
 * Shows a pull-to-refresh list of rows fetched page by page from an IPageService, or a fixed list
 * of area names read from a local SQLite file. Callers set a row layout with setXml and a
 * ListViewFragmentListener, then setQueryParam starts the first fetch. doGetList runs in the
 * background and passes the rows to result on the UI thread, which fills the shared lists field
 * that the adapter reads. A refresh resets index to 1 and drops the adapter so that result
 * rebuilds it; setCity, showListView and hide instead replace the rows at once and turn both pull
 * gestures off.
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
public class ListViewFragment<V> extends Fragment implements XListView.IXListViewListener{
	@ViewById(R.id.xListView)
	XListView mListView;
	
	/**
	 * Backing list shared by every adapter built here and passed to the listener on item clicks.
	 * It is created in init, so the other methods need init to have run first.
	 */
	List<V> lists = null;
	private CommonAdapter<V> mAdapter = null;
	private Handler mHandler;
	private ListViewFragmentListener<V> listener;
	private IPageService service;
	private CarListPage page;
	/**
	 * Page number for the next fetch: taken from the page in setQueryParam, reset to 1 by a
	 * refresh, and raised by one after each page that has rows.
	 */
	int index = 0;
	private String url;
	private ResponseResult<V> responseResult;
	private SQLiteDatabase database = null;
	
	/**
	 * Layout resource id each CommonAdapter uses for its rows; it must be set before the first
	 * adapter is created.
	 */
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
		View view = inflater.inflate(R.layout.main, container, false);
		return view;
	}

	@SuppressLint("NewApi")
	@AfterViews
	public void init(){
		// Runs once the views are bound. Both pulls start off and only setQueryParam turns them
		// on. mAdapter is normally still null here, so nothing shows until result or showListView
		// sets an adapter.
		mHandler = new Handler();
		lists = new ArrayList<V>();
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long id) {
				// Needs setListViewFragmentListener to have been called; the position is passed on
				// exactly as the list view reports it.
				listener.onItemClick(lists, position, view, id);
			}
		});
		mListView.setAdapter(mAdapter);
	}

	/**
	 * Runs on the UI thread because doGetList calls it from a background thread. A null response
	 * leaves the rows as they are. An empty page only shows a toast and leaves index unchanged, so the next load
	 * asks for the same page again. Either ends the screen's loading dialog, which otherwise
	 * closes only when a row is bound.
	 */
	@UiThread
	public void result(List<V> list) {
		if(list==null||list.size()==0){
			BaseActivity.createDialog.dismiss();
		}
		if(list!=null){
			if (list.size() == 0) {
				T.show(getActivity(), "没有查询到数据", 3);
			} else {
				if (index == 1) {
					lists.clear();
					lists.addAll(list);
				}
				index++;
				if (mAdapter == null) {
					mAdapter = new CommonAdapter<V>(getActivity(), lists, xml) {
						@Override
						public void convert(ViewHolder holder, V t, int pos) {
							listener.bindingData(mAdapter, holder, t);
						}
					};
				} else {
					// index is 2 here only after a refresh of page 1, whose rows replace the
					// list; other pages are appended.
					if (index == 2) {
						lists.clear();
					}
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
		// Waits 2000 ms before refetching. Clearing mAdapter makes result take its first-page
		// branch and build a new adapter. onLoad runs as soon as the background request is queued,
		// so the refresh header stops before the rows arrive.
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
		// Load-more is ignored until a first page has produced an adapter. The fetch uses the
		// current index, which result has already advanced past the last page shown: after page 1
		// it asks for page 2.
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
	void doGetList(CarListPage page, String url){
		if(page!=null){
			page.setPageIndex(index);
		}
		List<V> lists = this.service.getCarList(page, url);
		result(lists);
	}

	public void setListViewFragmentListener(ListViewFragmentListener<V> listener){
		this.listener = listener;
	}
	public void setQueryParam(IPageService service, CarListPage page, String url){
		// Must come after init because it touches mListView. The start index is the page's own
		// page index; with a null page the old index and page stay and only service and url
		// change.
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		this.service = service;
		if(page!=null){
			this.index = page.getPageIndex();
			this.page = page;
		}
		this.url = url;
		doGetList(page, url);
	}
	
	public void setCity(Context context,String place) {
		Map<Integer, String> map = null;
		List<String> pidList = new ArrayList<String>();
		// Opens the area database, looks up the id of place, then lists the values of every row
		// whose pid is that id. The values come out in HashMap order, not by id, and the unchecked
		// cast means the listener receives String items whatever V is.
		DBManager dbManager = new DBManager(context, "area", R.raw.city);
		dbManager.openDatabase();
		database = dbManager.getDatabase();
		int pid = getPid(place);
		map = getProvince(String.valueOf(pid));
		List<String> provinceList = new ArrayList<String>();
		Collection<String> c = map.values();
		Iterator<String> it = c.iterator();
		while (it.hasNext()) {
			provinceList.add(it.next());
		}
		showListView((List<V>) provinceList);
	}
	
	private void disableXListview(){
		// Turns the view into a plain static list: white background, no scrollbar or dividers, and
		// both pull gestures off.
		mListView.setBackgroundColor(getResources().getColor(R.color.white));
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setDividerHeight(0);
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
	}
	
	/**
	 * 已知父ID获取子ID和value
	 * 
	 * @param pid
	 * @return Map
	 */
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
	
	/**
	 * 从数据库查询中取出省份id
	 * 
	 * @param place
	 * @return
	 */
	private int getPid(String place) {
		int pid = 0;
		Cursor cursor = database.rawQuery(
				"select id from area where value=?", new String[] { place });
		// Keeps the id of the last matching row; pid stays 0 when nothing matches, which then
		// selects the rows whose pid is 0.
		while (cursor.moveToNext()) {
			pid = cursor.getInt(cursor.getColumnIndex("id"));
		}
		cursor.close();
		return pid;
	}
	
	/**
	 * 显示列表
	 * 
	 * @param list
	 */
	public void showListView(List<V> list){
		// The pull gestures are turned off even when list is null. A null list leaves the current
		// rows and adapter in place, and an empty one clears the rows; each call builds a new
		// adapter over the same lists object.
		disableXListview();
		if(list!=null){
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
	
	public void hide(){
		// Empties the view by binding a new adapter over the cleared lists; the view's visibility
		// is not changed.
		disableXListview();
		lists.clear();
		mAdapter = new CommonAdapter<V>(getActivity(), lists, xml) {
			@Override
			public void convert(ViewHolder holder, V t, int pos) {
				listener.bindingData(mAdapter, holder, t);
			}
		};
		mListView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}
	
	public void show(){
		// Only makes the view visible; it neither refetches nor restores rows.
		mListView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Host callbacks: bindingData fills each row's ViewHolder as the adapter binds it, and
	 * onItemClick receives the shared backing list along with the clicked position.
	 */
	public static interface ListViewFragmentListener<T>{
		public void bindingData(CommonAdapter<T> mAdapter, ViewHolder holder, T item);
		public void onItemClick(List<T> lists, int position, View view, long id);
	}
	
	
}
