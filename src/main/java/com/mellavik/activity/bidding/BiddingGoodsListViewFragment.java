/*
 * Pages through bidding goods from an IPageService into an XListView, or shows a fixed list of
 * place names from a local database. The host must call setListViewFragmentListener for row
 * binding and clicks, then setQueryParam after the views are injected. setQueryParam stores the
 * service, page and url and starts doGetList, which sets the page index, fetches in the background
 * and passes the page to result on the UI thread. result keeps only entries marked as competition
 * and creates the adapter lazily. The index field tracks the next page; refresh resets it to 1 and
 * drops the adapter.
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
import com.mellavik.entity.goods.GoodsEntity;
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
 * 竞标货源或车源公共fragment
 */
@EFragment
public class BiddingGoodsListViewFragment<V> extends Fragment implements XListView.IXListViewListener{
	@ViewById(R.id.xListView)
	XListView mListView;
	private ListViewFragmentListener<V> listener;
	private Handler mHandler;
	/**
	 * The backing list shared with the adapter; result and showListView change it in place so the
	 * adapter sees the changes.
	 */
	List<V> lists=null;
	private CommonAdapter<V> mAdapter=null;
	private IPageService service;
	private GoodsListPage page;
	private ResponseResult<V> responseResult;
	private String url;
	/**
	 * Next page index. Example: setQueryParam with index 1 fetches page 1 and result raises index
	 * to 2; load-more fetches page 2 (index 3); refresh sets 1 again, and result clears the list
	 * before adding.
	 */
	int index=0;
	private SQLiteDatabase database=null;
	public int getXml() {
		return xml;
	}
	public void setXml(int xml) {
		this.xml = xml;
	}
	/**
	 * Row layout resource passed to CommonAdapter; it must be set before the first adapter is
	 * built.
	 */
	private int xml;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main, container, false);
		return view;
	}
	@SuppressLint("NewApi")
	@AfterViews
	public void init(){
		// Created on the UI thread, so the delayed runnables below run there.
		mHandler = new Handler();
		lists = new ArrayList<V>();
		// Both pull actions stay off until setQueryParam turns them on.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position,
					long id) {
				// The listener receives the filtered list, not the raw page, and must be set
				// before any click.
				listener.onItemClick(lists, position, view, id);
			}
		});
		// mAdapter may still be null here; result and showListView set an adapter once data
		// exists.
		mListView.setAdapter(mAdapter);
	}

	@UiThread
	public void result(List<V> list){
		if (list != null) {
			// An empty page only shows a message; index does not advance and the list is kept.
			if (list.size() == 0) {
				T.show(getActivity(), "没有查询到数据", 3);
			} else {
				if (index==1) {
					lists.clear();
				}
				for (int i = 0; i < list.size(); i++) {
					// The cast assumes V is GoodsEntity. Non-competition rows are dropped, so a
					// page can add fewer rows than it returned.
					boolean isCompetition=((GoodsEntity)list.get(i)).isCompetition();
					if (isCompetition) {
						lists.add(list.get(i));
					}
				}
				// Advances once per non-empty page, even when every row was filtered out.
				++index;
				if (mAdapter == null) {
					mAdapter = new CommonAdapter<V>(getActivity(),lists, xml) {
						@Override
						public void convert(ViewHolder holder,V t,int pos) {
							listener.bindingData(mAdapter,holder,t);
						}
					};
				}else{
					// Only on later pages: a page shorter than the page size, counted before
					// filtering, ends load-more. For example, with size 10 and 4 rows returned,
					// load-more is turned off.
					if (list.size()<page.getPageSize()) {
						mListView.setPullLoadEnable(false);
					}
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
		// After 2 s, index=1 and a null adapter make result clear the list and build a fresh
		// adapter; load-more is enabled again.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				index=1;
				mAdapter=null;
				mListView.setPullLoadEnable(true);
				doGetList(page,url);
				// doGetList returns at once, so the indicators stop before the new data arrives.
				onLoad();

			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		// Load-more is ignored until a first page has created the adapter.
		if (mHandler!=null&&mAdapter!=null) {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					doGetList(page,url);
					mAdapter.notifyDataSetChanged();
					onLoad();
				}
			}, 2000);
		}
	}

	@Background
	void doGetList(GoodsListPage page,String url){
		if (page != null) {
			// With a null page the index is not set and null is passed to the service.
			page.setPageIndex(index);
		}
		// This local list shadows the field; result filters it into the field.
		List<V> lists = service.getGoodsList(page, url);
		result(lists);
	}

	/**
	 * 设置listview 使用的页面，与数据绑定
	 * @param listener
	 */
	public void setListViewFragmentListener(ListViewFragmentListener<V> listener) {
		this.listener = listener;
	}
	/**
	 * 设置查询内容
	 * @param service
	 * @param page
	 * @param url
	 */
	public void setQueryParam(IPageService service,GoodsListPage page,String url){
		// Uses mListView, so it must run after injection. A null page keeps the previous index and
		// page.
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		this.service=service;
		if (page != null) {
			this.index=page.getPageIndex();
			this.page=page;
		}
		this.url=url;
		doGetList(page, url);
	}
	/**
	 * 从本地库查询地址数据
	 * @param context
	 * @param place
	 */
	public void setCity(Context context, String place){
		List<String> provinceList = new ArrayList<String>();
		// Opens the "area" database built from raw resource city; it is opened again on each call.
		DBManager dbManager=new DBManager(context,"area",R.raw.city);
		dbManager.openDatabase();
		database=dbManager.getDatabase();
		// Finds the place's id, then lists the names of the rows whose pid equals it. An unknown
		// place gives pid 0, which lists the rows with pid 0. Order follows HashMap iteration and
		// is not fixed.
		int pid= getPid(place);
		Map<Integer, String> mp = getProvince(String.valueOf(pid));
		Collection<String> c = mp.values();
		Iterator<String> it = c.iterator();
		while( it.hasNext()){
			provinceList.add(it.next());
		}
		// Unchecked cast; in this mode V must be String for the listener's bindingData.
		showListView((List<V>)provinceList);
	}
	/**
	 * 去掉下啦刷新效果
	 */
	private void disableXListview(){
		// Gives the list a plain static look, with no divider, scrollbar or pull actions.
		mListView.setBackgroundColor(getResources().getColor(R.color.white));
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setDividerHeight(0);
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
	}
	/**
	 * 本地库查询省地址
	 * @param pid
	 * @return
	 */
	private Map<Integer, String> getProvince(String pid){
		Map<Integer, String> provinceMap = new HashMap<Integer, String>();
		Cursor cursor = database.rawQuery("select id,value from area where pid=?",new String[]{pid});
		while( cursor.moveToNext()){
			 int id = cursor.getInt(cursor.getColumnIndex("id"));
			 String value = cursor.getString(cursor.getColumnIndex("value"));
			 provinceMap.put(id, value);
		} 
		cursor.close();
		return provinceMap;
	}
	/**
	 * 根据地址查询id
	 * @param place
	 * @return
	 */
	private int getPid(String place){
		int pid=0;
		Cursor cursor = database.rawQuery("select id from area where value=?",new String[]{place});
		// When several rows match, the last id read wins; when none match, 0 is returned.
		while( cursor.moveToNext()){
			 pid = cursor.getInt(cursor.getColumnIndex("id"));	 
		} 
		cursor.close();
		return pid;
	}
	/**
	 * 给list设置数据
	 * @param list
	 */
	public void showListView(List<V> list) {
		// Replaces the whole content and builds a new adapter on each call.
		disableXListview();
		if (list != null) {
			lists.clear();
			lists.addAll(list);
			mAdapter = new CommonAdapter<V>(getActivity(),lists, xml) {
				@Override
				public void convert(ViewHolder holder,V t,int pos) {
					listener.bindingData(mAdapter,holder,t);
				}
			};
			mListView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		}
	}
	/********************************************/
	/**  接口，使用此fragment的结构必须继承  ***/
	/********************************************/
	public interface ListViewFragmentListener<T>{
		public void onItemClick(List<T> list,int position, View view, long id);
		public void bindingData(CommonAdapter<T> mAdapter, ViewHolder holder, T obj);
	}


}
