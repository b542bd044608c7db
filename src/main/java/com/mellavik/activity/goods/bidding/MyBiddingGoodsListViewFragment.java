/*
 * A generic paged list fragment built on XListView that delegates row binding and clicks to a
 * ListViewFragmentListener. setQueryParam stores the service, page and URL and starts doGetList on
 * a background thread. doGetList requests the page numbered by index and passes the rows to result
 * on the UI thread, which merges them into the shared lists and creates the adapter when none
 * exists. Pull-to-refresh resets index to 1 and drops the adapter; load-more asks for the next
 * index. setCity is a separate path: it fills the list with place names from a bundled area
 * database and turns paging off.
 */
package com.mellavik.activity.goods.bidding;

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
 * V is the row type; the fragment never reads rows itself and only hands them to the listener.
 */
@EFragment
public class MyBiddingGoodsListViewFragment<V> extends Fragment implements
		XListView.IXListViewListener {
	@ViewById(R.id.xListView)
	XListView mListView;
	private ResponseResult<V> responseResult;
	private ListViewFragmentListener<V> listener;
	/**
	 * Created in init; it delays refresh and load-more by 2000 ms.
	 */
	private Handler mHandler;
	/**
	 * One backing list shared by every adapter this fragment creates; result and showListView
	 * change it in place.
	 */
	List<V> lists = null;
	private CommonAdapter<V> mAdapter = null;
	private GoodsListPage page;
	/**
	 * Page number for the next request: taken from the page in setQueryParam, reset to 1 on
	 * refresh, and advanced after each non-empty result.
	 */
	int index = 0;
	private IPageService service;
	private SQLiteDatabase database = null;
	private String url;
	/**
	 * Row layout id given to each new adapter; it must be set before the first adapter is built.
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
	public void init() {
		mHandler = new Handler();
		lists = new ArrayList<V>();
		// Pulling stays off until setQueryParam supplies a service to query.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The raw adapter position is passed to the listener unchanged.
				listener.onItemClick(lists, position, view, id);
			}

		});
		mListView.setAdapter(mAdapter);
		
		
	}

	@UiThread
	public void result(List<V> list) {
		// A null list is ignored; an empty list shows a "no data found" toast and leaves both rows
		// and index unchanged.
		if (null != list) {
			if (list.size() == 0) {
				com.mellavik.common.utils.T.show(getActivity(), "没有查询到数据", 3);
			} else {
				// Trace: refresh sets index to 1, so the rows are replaced here, index becomes 2,
				// and a new adapter is built because refresh nulled it; a later load-more with
				// index 2 makes index 3 and only appends.
				if (index == 1) {
					lists.clear();
					lists.addAll(list);
				}
				// Advancing here makes the next load-more request the following page.
				index++;
				if (null == mAdapter) {// 第一次初始化，或者刷新后重建
					mAdapter = new CommonAdapter<V>(getActivity(), lists,xml) {

					

						@Override
						public void convert(
								com.mellavik.view.adapter.ViewHolder holder,
								V t, int pos) {
							listener.bindingData( mAdapter,
									holder, t);
						}
					};

				} else {
					// When index was 1 the rows were already replaced above, so clear them
					// before adding to avoid listing them twice.
					if (index == 2) {
						// 首页数据已在上方替换，先清空避免重复添加
						lists.clear();
					}
					lists.addAll(list);
				}
				// The adapter is attached again on every result, including the first, when the
				// adapter was only just created.
				mListView.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	public void onLoad() {
		// doGetList returns at once because it is @Background, so the indicators stop before the
		// data arrives.
		mListView.stopRefresh();
		mListView.stopLoadMore();
	
	}

	@Override
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Nulling the adapter makes result rebuild it and replace the rows instead of
				// appending.
				index = 1; 
				mAdapter = null; // 重新初始化
				doGetList(page, url);
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		// Load-more is ignored until an adapter exists, that is, until the first non-empty page
		// has arrived.
		if (null != mHandler && null != mAdapter) {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					doGetList(page, url);
					// This runs before the background result lands; result notifies again once the
					// rows are merged.
					mAdapter.notifyDataSetChanged();
					onLoad();
				}
			}, 2000);
			

		}

	}
	

	@Background
	void doGetList(GoodsListPage page, String url) {
		// With a null page the request goes out without a page index.
		if (null != page) {
			page.setPageIndex(index);
		}
		// This local list shadows the field; result merges it into the field.
		List<V> lists = service.getGoodsList(page, url);
		result(lists);
	}

	public void setListViewFragmentListener(
			ListViewFragmentListener<V> listener) {
		this.listener = listener;
	}

	/**
	 * 设置首次进入页面查询货源的参数
	 */
	public void setQueryParam(IPageService service, GoodsListPage page,String url) {
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		this.service = service;
		// A null page keeps the previous page and index.
		if(null != page) {
			index = page.getPageIndex();
			this.page = page;
	    }
		this.url = url;
		doGetList(page, url);
		
	}

	public static interface ListViewFragmentListener<T> {
		// 绑定并填充相应的控件
		void bindingData(CommonAdapter<T> mAdapter,
				ViewHolder holder, T t);

		// 点击事件
		void onItemClick(List<T> lists, int position, View view, long id);

	}
//当前位置
	public void setCity(Context context,String place) {
		new ArrayList<String>();
		// Opens the bundled city database, from a raw resource, under the name "area".
		DBManager manager = new DBManager(context, "area", R.raw.city);
		manager.openDatabase();
		database = manager.getDatabase();
		// The child names are those of rows whose pid equals the id found for place; if no row
		// matches, pid is 0.
		int pid=getPid(place);
		Map<Integer, String> map=getProvince(String.valueOf(pid));
		List<String> provinceList = new ArrayList<String>();

		// HashMap values come in no fixed order, so the shown order need not follow the ids.
		Collection<String> collections=map.values();
		for (Iterator<String> iterator = collections.iterator(); iterator.hasNext();) {
			String value =  iterator.next();
			provinceList.add(value);
		}
		// Unchecked cast; the rows are Strings, so it holds only when V is String.
		showListView((List<V>) provinceList);	
		
	}
	/**
	 * Turns the list into a plain static list: white background, no scrollbar, no dividers and no
	 * pulling.
	 */
	private void disableXListview() {
		mListView.setBackgroundColor(getResources().getColor(R.color.white));
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setDividerHeight(0);
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
	}
 private Map<Integer, String> getProvince(String pid){
		
		Map<Integer, String> provinceMap = new HashMap<Integer, String>();
		// The pid is bound as a query parameter, not spliced into the SQL.
		Cursor cursor = database.rawQuery(
				"select id,value from area where pid=?", new String[] { pid });
		
		while(cursor.moveToNext()){
			int id = cursor.getInt(cursor.getColumnIndex("id"));
			String value = cursor.getString(cursor.getColumnIndex("value"));
			provinceMap.put(id, value);
		}
		cursor.close();
		
		return provinceMap; 
	}
private int getPid(String place){
	int pid = 0;
	Cursor cursor = database.rawQuery(
			"select id from area where value=?", new String[] { place });
	
	// When several rows share the value, the last id read wins.
	while(cursor.moveToNext()){
		pid = cursor.getInt(cursor.getColumnIndex("id"));
		
	}
	cursor.close();
	
	return pid;
}
 public void showListView(List<V> list) {
		// Replaces all rows and builds a fresh adapter on each call; index and paging state are
		// left untouched.
		disableXListview();
		if (null != list) {
			lists.clear();
			lists.addAll(list);
			mAdapter = new CommonAdapter<V>(getActivity(), lists,xml) {

			

				@Override
				public void convert(com.mellavik.view.adapter.ViewHolder holder,
						V t, int pos) {
					listener.bindingData(mAdapter, holder, t);
					

				}
			};

			mListView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		}
	}
	
}
