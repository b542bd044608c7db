/*
 * Shows a list in an XListView with pull-to-refresh and load-more paging. A host sets a
 * ListViewFragmentListener, then calls setQueryParam with an IPageService, a page model and a url.
 * doGetList queries off the UI thread, and result merges the rows into lists and builds a
 * CommonAdapter whose rows the listener binds. Refresh restarts from page 1 with a new adapter;
 * load-more appends the next page. showListView, setCity and hide instead show a fixed set of rows
 * with paging turned off.
 */
package com.mellavik.activity.fragment;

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
import com.mellavik.entity.user.MessagePage;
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
 * 公用的ListFragment
 * 
 */
@EFragment
public class ListViewFragment<V> extends Fragment implements XListView.IXListViewListener {

	/**
	 * Row layout handed to each new CommonAdapter; onCreateView resets it to the message item
	 * layout, overwriting any earlier setXml call.
	 */
	private int xml;// 列表项布局资源id,默认是message信息item
	@ViewById(R.id.xListView)
	XListView mListView;
	List<V> lists = null; //要展现的数据
	private Handler mHandler;
	private MessagePage page;//分页
	private String url;//查看更多
	private CommonAdapter<V> mAdapter = null;
	/**
	 * Page number for the next request; doGetList copies it into the page model, and result
	 * advances it after each non-empty page.
	 */
	int index=0;
	private ResponseResult<V>  responseResult;
	/**
	 * Must be set before rows are bound or clicked, because every adapter and the item click
	 * listener call it.
	 */
	private ListViewFragmentListener<V> listener;  //接口回调
	private IPageService service ; //查询数据源
   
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
		xml = R.layout.list_messageitem;
		return view;
	}

	/**
	 * 初始化控件
	 */
	@SuppressLint("NewApi")
	@AfterViews
	public void init() {
		this.mHandler = new Handler();
		lists = new ArrayList<V>();
		// Paging gestures stay off until setQueryParam supplies a data source.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);

		/**
		 * set list item click listener
		 */
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				listener.onItemClick(lists, position,view, id);
			}
		});
		// mAdapter is normally still null here; result sets the real adapter once data arrives.
		mListView.setAdapter(mAdapter);
	}

	@UiThread
	public void result(List<V> list) {
		if (list != null) {
			if (list.size() == 0) {
				// An empty page shows a toast and leaves the rows and index unchanged, so the next
				// load-more asks for the same page again; a null list changes nothing.
				T.show(getActivity(), "没有查询到数据", 3);
			} else {
				// Trace starting from page index 1: page 1 replaces the rows, index becomes 2 and
				// the first adapter is built. Load-more then fetches page 2, which skips this
				// replacement and the clear below and is appended, leaving index at 3.
				if (index == 1 || mAdapter == null) {
					lists.clear();
					lists.addAll(list);
				}
				index++;
				if(mAdapter==null){
					mAdapter = new CommonAdapter<V>(getActivity(), lists, xml) {
						@Override
						public void convert(ViewHolder holder,
								V t, int pos) {
							listener.bindingData(mAdapter, holder, t);
							
						}
					};
				}else{
					// index is 2 here only after page 1, whose rows were just replaced above, so
					// they are cleared first to avoid adding them twice; other pages are appended.
					if(index==2){
						lists.clear();
					}
					lists.addAll(list);
				} 
				mListView.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 刷新完成或加载完成，回调
	 */
	public void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	/**
	 * 刷新
	 */
	@Override
	public void onRefresh() {
		// After a 2 s delay the index goes back to 1 and the adapter is dropped so that result
		// rebuilds it. onLoad runs as soon as the query is dispatched, before the rows arrive.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				index=1;
				mAdapter = null; // 重新刷新
				doGetList(page,url);
				onLoad();
			}
		}, 2000);
	}

	/**
	 * 加载
	 */
	@Override
	public void onLoadMore() {
		if(mHandler!=null){ //加载更多
			// Load-more is ignored until a first page has built an adapter.
			if(mAdapter!=null){ 
				mHandler.postDelayed(new Runnable() {
					public void run() {
						doGetList(page,url);
						mAdapter.notifyDataSetChanged();
						onLoad(); // 回调
					}
				}, 2000);
			}
		}
	}

	/**
	 * 子线程进行查询
	 */
	@Background
	void doGetList(MessagePage page,String url) {
		// With no page model, the current index is not passed to the service.
		if(page!=null){
			page.setPageIndex(index);
		}
		List<V> lists = service.getMessageList(page, url); // 子线程进行查询
	   result(lists);
	}
	
	/*
	 * 设置接口回调
	 */
	public void setListViewFragmentListener(ListViewFragmentListener<V> listener){
		this.listener=listener;
		}
	public void setQueryParam(IPageService service,MessagePage page,String url){
		// Touches mListView, so it must be called after the views are injected; a page model's own
		// index becomes the starting page.
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		this.service=service;
		if(page!=null){
			this.index=page.getPageIndex();
			this.page=page; //分页模型
		}
		this.url=url; //查询信息列表
	    doGetList(page, url);
        }
	
	public void setCity(Context context,String place){
		
		List<String> cities = new ArrayList<String>();
		// DBManager opens the area database from raw resource R.raw.city; database is valid only
		// until it is closed below.
		DBManager dbManager = new DBManager(context,"area",R.raw.city);
		dbManager.openDatabase();
		database = dbManager.getDatabase();
		// Looks up the place's id, then lists every area whose pid is that id; an unknown place
		// gives pid 0.
		int pid=getPid(place);
		Map<Integer, String> citys = getProvince(String.valueOf(pid)) ; //得到所有城市
		database.close();
		List<String> list = new ArrayList<String>(); //数据显示行
    	 // HashMap values come in no set order, so the city rows are not sorted by id.
    	 Collection<String> c = citys.values();
         Iterator<String> it=c.iterator();
         while(it.hasNext()){
        	list.add(it.next());
           }
        
		// The cast is unchecked, so bindingData receives String rows whatever V is.
		showListView((List<V>) list);  //显示城市
	}
	/**
	 * 禁用XListview所有样式
	 */
	private void disableXListview() {
		mListView.setBackgroundColor(getResources().getColor(R.color.white));// 背景
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setDividerHeight(0);// 每行分开线
		mListView.setPullLoadEnable(false); // 加载
		mListView.setPullRefreshEnable(false); // 刷新
	}
	
	//查询需要加载的数据
	private Map<Integer,String> getProvince(String pid){
		// Keys are the area ids from the query, values the names shown.
		Map<Integer,String> province = new HashMap<Integer, String>();  //城市集合
		Cursor cursor = database.rawQuery("select id,value from area where pid=?",
				new String[] { pid });
		while (cursor.moveToNext()) {
			int id = cursor.getInt(cursor.getColumnIndex("id"));
			String value = cursor.getString(cursor.getColumnIndex("value"));
			province.put(id, value);
		}
		cursor.close();
    return province;
	}
	private int getPid(String place){
		int pid=0;
		Cursor cursor = database.rawQuery("select id from area where value=?",
				new String[] { place });
		while (cursor.moveToNext()) {
			// If several rows share the name, the last one's id wins.
			pid = cursor.getInt(cursor.getColumnIndex("id"));
			}
		cursor.close();
		return pid;
	}
	private SQLiteDatabase database=null;
	
	public void showListView(List<V> list){
		// Paging is switched off and a new adapter is built, so refresh or load-more gestures do
		// not replace this fixed list.
		disableXListview();
		if (list != null) {
			lists.clear(); 
			lists.addAll(list);  //把传入的集合数据放到当前lists
			// 设置适配器,让我们查询的数据获得集
			mAdapter = new CommonAdapter<V>(getActivity(), lists, xml) {  //数据模型 ，统一转入的模型
				@Override
				public void convert(ViewHolder holder,
						V t, int pos) {
					listener.bindingData(mAdapter, holder, t);
					
				}
			};
			/**
			 * set adapter
			 */
			mListView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		}
	}
	
	public void hide(){
		disableXListview();
		// Empties the rows behind a new empty adapter; show only makes the list visible again.
		lists.clear(); 
		mAdapter = new CommonAdapter<V>(getActivity(), lists, xml) {
			@Override
			public void convert(ViewHolder holder,
					V t, int pos) {
				listener.bindingData(mAdapter, holder, t);
				
			}
		};
		mListView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 显示列表
	 */
	public void show(){
		mListView.setVisibility(View.VISIBLE);
		
	}
	
	public interface ListViewFragmentListener<T> {
		 void bindingData(CommonAdapter<T> madapter,ViewHolder holder,T t);
		 void onItemClick(List<T> lists,int position,View view,long id);
	}
}
