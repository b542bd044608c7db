/*
 * Shows a static list in an XListView with no paging service. Rows come from showListView, from
 * setCity's area lookup in a local SQLite file, or are cleared by resetList. init binds the view,
 * turns both pull gestures off and sends item clicks to the ListViewFragmentListener. Every
 * adapter is built over the single lists field and calls the listener to bind each row, so setXml
 * and the listener must be set before any rows are shown.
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
import com.mellavik.common.utils.DBManager;
import com.mellavik.common.utils.ResponseResult;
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
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment
public class RecordListViewFragment<V> extends Fragment implements XListView.IXListViewListener{
	@ViewById(R.id.xListView)
	XListView mListView;
	
	/**
	 * Backing list shared by every adapter and handed to onItemClick; created in init, so the
	 * other methods need init to have run.
	 */
	List<V> lists = null;
	private CommonAdapter<V> mAdapter = null;
	private Handler mHandler;
	private ListViewFragmentListener<V> listener;
	private IPageService service;
	int index = 0;
	private String url;
	private ResponseResult<V> responseResult;
	private SQLiteDatabase database = null;
	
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
		// mAdapter is still null here, so the list stays empty until showListView or setCity binds
		// an adapter.
		mHandler = new Handler();
		lists = new ArrayList<V>();
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long id) {
				listener.onItemClick(lists, position, view, id);
			}
		});
		mListView.setAdapter(mAdapter);
	}

	public void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	/**
	 * Both pull gestures are turned off by init and disableXListview, and these two callbacks do
	 * nothing.
	 */
	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		
	}

	public void setListViewFragmentListener(ListViewFragmentListener<V> listener){
		this.listener = listener;
	}
	
	public void setCity(Context context,String place) {
		Map<Integer, String> map = null;
		List<String> pidList = new ArrayList<String>();
		// Opens the area database, finds the id of place, collects the values of its child rows,
		// then closes the database before building the list. The values follow HashMap iteration
		// order, and the unchecked cast hands String items to the listener whatever V is.
		DBManager dbManager = new DBManager(context, "area", R.raw.city);
		dbManager.openDatabase();
		database = dbManager.getDatabase();
		int pid = getPid(place);
		map = getProvince(String.valueOf(pid));
		// After this close, database holds a closed handle, so getPid and getProvince only work
		// inside setCity, between open and close.
		database.close();
		List<String> provinceList = new ArrayList<String>();
		Collection<String> c = map.values();
		Iterator<String> it = c.iterator();
		while (it.hasNext()) {
			provinceList.add(it.next());
		}
		showListView((List<V>) provinceList);
	}
	
	private void disableXListview(){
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
		// The last matching row wins; pid stays 0 when place matches no row.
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
		disableXListview();
		// An empty list is ignored here as well as a null one, so the previous rows stay visible;
		// only resetList empties the view.
		if(list!=null && list.size()!=0){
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
	
	public void resetList(){
		// Clears the rows and binds a fresh adapter over the empty list, leaving the view in its
		// static mode with both pulls off.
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
	
	/**
	 * Host callbacks: bindingData fills each row as the adapter binds it, and onItemClick gets the
	 * shared backing list and the clicked position.
	 */
	public static interface ListViewFragmentListener<T>{
		public void bindingData(CommonAdapter<T> mAdapter, ViewHolder holder, T item);
		public void onItemClick(List<T> lists, int position, View view, long id);
	}
	
	
}
