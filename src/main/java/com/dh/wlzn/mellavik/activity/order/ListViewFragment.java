/*
 * Shows a generic XListView list. It either pages rows from TradeService or displays a list it is
 * given, and it hands row binding and clicks to a ListViewFragmentListener. setQueryParam enables
 * pulling, stores page and url, and starts queryData in the background. result then runs on the UI
 * thread: it appends the rows, clears them on a page-1 reply, advances pageIndex and builds the
 * CommonAdapter on first use. onRefresh and onLoadMore query again after a two-second delay and
 * share pageIndex, page, mAdapter and dataList, while showListView and setCity replace the
 * contents and disable pulling.
 */
package com.dh.wlzn.mellavik.activity.order;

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
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.common.utils.DBManager;
import com.dh.wlzn.mellavik.common.utils.ResponseResult;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.page.BasePage;
import com.dh.wlzn.mellavik.service.tradeService.TradeService;
import com.dh.wlzn.mellavik.view.XListView;
import com.dh.wlzn.mellavik.view.adapter.CommonAdapter;
import com.dh.wlzn.mellavik.view.adapter.ViewHolder;

import java.util.ArrayList;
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

/**
 * 通用列表Fragment：通过setQueryParam()分页查询数据，或通过showListView()直接展示数据
 */
@EFragment
public class ListViewFragment<V> extends Fragment implements XListView.IXListViewListener {
	/**
	 * The adapter holds this very list. It is cleared and refilled rather than replaced so the
	 * adapter keeps seeing it, and it stays null until init runs.
	 */
	List<V> dataList = null;
	private Handler mHandler;
	@ViewById(R.id.xListView)
	XListView listView;
	private CommonAdapter<V> mAdapter = null;
	/**
	 * The next page to request. After each non-empty reply it is one past the page shown, so a
	 * reply for page 1 leaves 2.
	 */
	int pageIndex = 0;
	/**
	 * Stored only when setQueryParam receives a non-null page; its index is overwritten before
	 * every reload.
	 */
	private BasePage page;
	private String url;
	private int xml;
	private ListViewFragmentListener<V> listener;
	@Bean
	TradeService tradeService;
	/**
	 * Assigned only by setCity, and both getPid and getProvince need it to be non-null.
	 */
	private SQLiteDatabase database = null;

	private ResponseResult<V> responseResult;

	/**
	 * 初始化xListView
	 */
	private void disableXListview() {
		listView.setBackgroundColor(getResources().getColor(R.color.white));
		listView.setVerticalScrollBarEnabled(false);
		listView.setDividerHeight(0);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
	}

	/**
	 * 根据地区名称得到对应的ID
	 * @param pid 地区名称
	 * @return
	 */
	private int getPid(String pid) {
		int pid_t = 0;
		// If several rows share the name, the last id read wins. If no row matches, the result is
		// 0, and getProvince("0") then lists the areas whose pid is 0.
		Cursor cursor = database.rawQuery("select id from area where value=?", new String[] { pid });
		while (cursor.moveToNext()) {
			pid_t = cursor.getInt(cursor.getColumnIndex("id"));
		}
		cursor.close();
        return pid_t;
	}

	/**
	 * 查询指定pid下的地区并封装成map
	 * @param pid
	 * @return
	 */
	private Map<Integer, String> getProvince(String pid) {
		String sql_province = "select id,value from area where pid=?";
		// A HashMap, so setCity shows the names in the map's iteration order rather than in query
		// order.
		Map<Integer, String> map = new HashMap<Integer, String>();
		Cursor cursor = database.rawQuery(sql_province, new String[] { pid });
		while (cursor.moveToNext()) {
			int id = cursor.getInt(cursor.getColumnIndex("id"));
			String value = cursor.getString(cursor.getColumnIndex("value"));
			map.put(id, value);
		}
		cursor.close();
		return map;
	}
	
	@Background
	void queryData(BasePage page,String url){
		// A null page is passed to orderState unchanged; callers set its index on the UI thread.
		List<V>	list=(List<V>) tradeService.orderState(page,url);
		result(list);
	}
	
	public int getXml() {
		return xml;
	}

	@SuppressLint("NewApi")
	@AfterViews
	public void init() {
		mHandler = new Handler(); //在UI线程中创建一个hander用来处理消息队列 
		dataList = new ArrayList<V>();
		listView.setPullLoadEnable(false); // 关闭上拉加载功能
		listView.setPullRefreshEnable(false); // 关闭下拉刷新功能
		listView.setXListViewListener(this);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// The listener must be set before the first tap; it receives the shared dataList
				// and the raw position.
				listener.onItemClick(dataList,position,view,id);
			}
		});
		// mAdapter is normally still null here; result or showListView attaches a real one later.
		listView.setAdapter(mAdapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.main, container, false);
	}

	public void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onLoadMore() {
		// Load-more does nothing until the first adapter exists.
		if(mHandler==null||mAdapter==null)return;
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// A refresh that ran meanwhile dropped the adapter and reloads page 1 itself.
				if (mAdapter != null) {
					// Requests pageIndex, which result has already moved past the last page shown.
					if(page!=null)    page.setPageIndex(pageIndex);
					queryData(page,url);
					// This notify runs right after the background query starts, before its rows
					// arrive; result notifies again when they do.
					mAdapter.notifyDataSetChanged();
				}
				  onLoad();
			}
		}, 2000);
	}

	@Override
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Resetting to 1 makes result clear dataList on the reply, and nulling mAdapter
				// makes it build a fresh adapter.
				pageIndex = 1;
				mAdapter = null;
				if(page!=null)    page.setPageIndex(pageIndex);
				queryData(page,url);
				onLoad();
			}
		}, 2000);
	}
	
	@UiThread
	public void result(List<V> list) {
		// A null reply leaves the list and pageIndex unchanged; an empty one shows a message and
		// also keeps pageIndex. Either ends the screen's loading dialog, which otherwise closes
		// only when a row is bound.
		if(list==null||list.size()==0){
			BaseActivity.createDialog.dismiss();
		}
		if(list==null){
			return;
		}
		if(list.size()==0){
			T.show(getActivity(), "没有查询到数据", 3);
		}else{
			// A reply while the last query asks for page 1 replaces the rows, so the replies of
			// two first-page queries do not add up.
			if (page != null ? page.getPageIndex() == 1 : pageIndex == 1) {
				dataList.clear();
				pageIndex = 1;
			}
			// For example, a reply for page 3 leaves pageIndex at 4; a page-1 reply sets it to 1
			// and then to 2.
			pageIndex++;
			
			if (mAdapter == null) {
				dataList.addAll(list);
				// The adapter reads xml when it is built, so setXml must be called before the
				// first non-empty reply. Binding calls the listener, so that must be set as well.
				mAdapter = new CommonAdapter<V>(getActivity(), dataList, xml) {
					@Override
					public void convert(ViewHolder holder, V result, int position) {
						listener.bindingData(mAdapter,holder,result); 
					}
				};
			} else {
				dataList.addAll(list);
			}
			// The adapter is set again on every reply, including when the existing one is reused.
			listView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * 展示指定地区的下级地区。
	 * @param context
	 * @param value 地区名称
	 */
	public void setCity(Context context,String value) {
		List<V> list1 = new ArrayList<V>();
		// Opens the "area" database from the raw city resource and keeps it in a field for getPid
		// and getProvince.
		DBManager dbManager = new DBManager(context, "area", R.raw.city);
		dbManager.openDatabase(); // 打开数据库
		database = dbManager.getDatabase();
		// Converts the name to its id, then looks up that id's child areas; only their names are
		// listed.
		Map<Integer,String> map = getProvince(String.valueOf(getPid(value)));
		// The map values are Strings cast to V, so this suits a fragment whose V is String.
		for (Iterator<V> iterator = (Iterator<V>) map.values().iterator(); iterator.hasNext();) {
			list1.add(iterator.next());
		}
		
		showListView(list1);
	}
	/**
	 * 设置列表回调,必须在setQueryParam()方法前面调用
	 * @param listener
	 */
	public void setListViewFragmentListener(ListViewFragmentListener<V> listener) {
		this.listener = listener;
	}
	public void setQueryParam(TradeService tradeService,BasePage page,String url) {
		listView.setPullLoadEnable(true); // 开启上拉加载功能
		listView.setPullRefreshEnable(true); // 开启下拉刷新功能
		
		// Replaces the TradeService injected in onCreate.
		this.tradeService = tradeService;
		// A null page keeps the earlier pageIndex and the earlier stored page.
		if(page!=null){
			this.pageIndex=page.getPageIndex();
		    this.page=page;
		}
		this.url=url;

		queryData(page,url);
	}
	
	public void setXml(int xml) {
		this.xml = xml;
	}
	
	/**
	 * 展示给定的数据列表
	 */
	public void showListView(List<V> list) {
		// Turns pulling off so refresh and load-more cannot fire, and replaces any adapter built
		// by result.
		disableXListview();
			// A null list leaves the current rows and adapter untouched.
			if(list !=null){
				dataList.clear();
				dataList.addAll(list);
				
				mAdapter =  new CommonAdapter<V>(getActivity(), dataList, xml) {
					@Override
					public void convert(ViewHolder holder, V result, int position) {
						listener.bindingData(mAdapter,holder,result); 
					}
				};
				listView.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
			}
	}
	
	/**
	 * Callbacks that must be supplied before rows bind or are clicked. bindingData receives the
	 * adapter along with the holder and the row.
	 */
	public interface ListViewFragmentListener<T> {
		public    void onItemClick(List<T> result, int position,View view,long id);
		public    void bindingData(CommonAdapter<T> adapter,ViewHolder holder,T result); 
	}

}
