/*
 * Pages records fetched through EnterpriseService into an XListView with pull-to-refresh and
 * load-more, and binds each row through a host-supplied ListViewFragmentListener. It can also be
 * switched to a fixed list of area names read from a local database. The host sets the row layout
 * and the listener, then calls setQueryParam, which runs doGetList on a background thread. result
 * then runs on the UI thread to merge the page into lists and build or refresh the adapter. index
 * is the page number sent with each request and advances by one for each delivered page.
 */
package com.mellavik.activity.goodsEnterprise;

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
import com.mellavik.entity.page.BasePage;
import com.mellavik.service.enterprise.EnterpriseService;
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
public class EnterpriseListViewFragment<V> extends Fragment implements XListView.IXListViewListener {

	private int xml;

	public int getXml() {
		return xml;
	}

	public void setXml(int xml) {
		this.xml = xml;
	}

	@ViewById(R.id.xListView)
	XListView mListView;

	private EnterpriseService service;

	private Handler mHandler;

	List<V> lists = null;
	private CommonAdapter<V> mAdapter = null;

	private ResponseResult<V> responseResult;

	private BasePage page;

	private ListViewFragmentListener<V> listener;

	/**
	 * Page number for the next request. setQueryParam seeds it from the page, onRefresh resets it
	 * to 1, and each non-null result adds one.
	 */
	int index = 0;

	private String url;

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
	

	@UiThread
	public void result(List<V> list) {
		// A null list changes nothing, not even index. An empty list shows a notice but still
		// counts as a page.
		if (list != null) {
			if (list.size() == 0) {
				com.mellavik.common.utils.T.show(getActivity(), "没有查询到数据", 3);
			}
			// Example: a refresh sets index to 1 and mAdapter to null. Here lists is replaced,
			// index becomes 2, and a new adapter is built over lists.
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
				// After a refresh (index now 2) the rows were just replaced above, so they are
				// cleared first to avoid adding them twice.
				if (index == 2) {
					lists.clear();
				}
				// For later pages index is 3 or more at this point, so the new rows are appended
				// after the existing ones.
				lists.addAll(list);
			}
			
			mListView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		}
	}

	public void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();

	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// After a 2-second delay the page counter restarts at 1 and the adapter is dropped so that
		// result rebuilds it. doGetList returns at once because it runs in the background, so
		// onLoad stops the spinners before the data arrives.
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

	/**
	 * 上啦获取更多数据
	 */
	@Override
	public void onLoadMore() {
		// Load-more does nothing until a first page has built the adapter. After that it requests
		// page index, which result has already advanced past the last page shown.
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
		// A null page is passed to the service unchanged, with no page number set.
		if (page != null) {
			page.setPageIndex(index);
		}

		// This local list shadows the field. It goes to result, which merges it on the UI thread.
		List<V> lists = (List<V>) service.getEnterprise(page, url);
		result(lists);
	}

	public void setListViewFragmentListener(ListViewFragmentListener<V> listener) {
		this.listener = listener;
	}

	/**
	 * 查询参数
	 */
	public void setQueryParam(EnterpriseService service, BasePage page,String url) {
		// init turns both pull gestures off, so paging only works once a query has been set.
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);

		this.service = service;

		// With a null page, index and the stored page keep their current values.
		if (page != null) {
			index = page.getPageIndex();
			this.page = page;
		}

		this.url=url;

		doGetList(page, url);
	}
	
	public void setCity(Context context,String place){
		List<String> list = new ArrayList<String>();
		DBManager dBManager = new DBManager(context, "area", R.raw.city);
		dBManager.openDatabase(); // 切勿漏掉此行语句!
		database = dBManager.getDatabase(); // 获得opendatabase
		
		// getPid returns 0 when no area has that name, and the id of the last matching row when
		// several do. The children of that id are read before the database is closed.
		int pid = getPid(place);
        Map<Integer, String> province = getProvince(String.valueOf(pid));
        database.close();
        List<String> provinceList = new ArrayList<String>();
        // The names come from a HashMap's values, so their order is not the order of the ids. The
        // cast means V must be String for bindingData to receive these names.
        Collection<String> c = province.values();
		Iterator<String> it = c.iterator();
        while(it.hasNext())  
        { 
        	provinceList.add(it.next());
        } 
		showListView((List<V>) provinceList);
	}
	
	/**
	 * 禁用XListview
	 */
	private void disableXListview(){
		mListView.setBackgroundColor(getResources().getColor(R.color.white));
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setDividerHeight(0);
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
	}
	
	/**
	 * 获取省
	 * */
	private Map<Integer, String> getProvince(String pid) {
		Map<Integer, String> map = new HashMap<Integer, String>();
		String sql = "select id,value from area where pid=?";
		Cursor cursor = database.rawQuery(sql, new String[] { pid });
		int id = 0;
		String value = "";
		while (cursor.moveToNext()) {
			id = cursor.getInt(cursor.getColumnIndex("id"));
			value = cursor.getString(cursor.getColumnIndex("value"));
			map.put(id, value);
		}
		cursor.close();
		return map;
	}
	
	
	private int getPid(String place) {
		int pid = 0;  
		String sql = "select id from area where value=?";
		Cursor cursor = database.rawQuery(sql, new String[]{place});  
		while(cursor.moveToNext()){  
			pid = cursor.getInt(cursor.getColumnIndex("id"));
		}  
		cursor.close();
		return pid;
	}
	
	
	/**
	 * Unlike result, this always replaces the rows and builds a new adapter, and it turns the
	 * paging gestures off.
	 */
	public void showListView(List<V> list){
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

	/**
	 * Rebuilds the adapter over the rows already in lists, so the current xml and listener take
	 * effect.
	 */
	public void show(){
		disableXListview();
		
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
	 * 
	 * 绑定事件
	 * 
	 */
	public interface ListViewFragmentListener<T> {

		/**
		 * position is the raw list-view position. GoodsEnterpriseActivity subtracts one from it
		 * before indexing lists.
		 */
		void onItemClick(List<T> lists, int position, View view, long id);

		void bindingData(CommonAdapter<T> mAdapter, ViewHolder holder, T t);
	}
}
