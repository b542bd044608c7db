/*
 * A generic paged list fragment over an XListView. Pull-to-refresh and load-more gestures become
 * delayed onUpdateData calls to the registered listener, carrying a page number and page size. The
 * caller fetches the data and passes it back through showListView. showListView replaces the list
 * contents and builds a CommonAdapter on first use, handing each row's binding to
 * listener.bindingData. init must run after the views are bound, and setXml and
 * setListViewFragmentListener must be called before the first data, tap or gesture arrives.
 */
package com.dh.wlzn.mellavik.view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.view.XListView;
import com.dh.wlzn.mellavik.view.adapter.CommonAdapter;
import com.dh.wlzn.mellavik.view.adapter.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment
public class CommonListViewFragment<V> extends Fragment implements XListView.IXListViewListener {
	@ViewById(R.id.xListView)
	XListView listView;
	
	/**
	 * Row layout resource id handed to CommonAdapter; it is 0 until setXml is called.
	 */
	private int xml;
	public List<V> lists = null;
	private CommonAdapter<V> mAdapter = null;
	private Handler mHandler;
	/**
	 * One-based page number: refresh resets it to 1 and each accepted load-more adds 1.
	 */
	private int index = 1;
	private int pageSize = 20;
	boolean firstShow = true;// 第一次进入

	public int showIndex = 1;// listview的位置
	private Date time;

	private ListViewFragmentListener<V> listener;

	@SuppressLint("NewApi")
	@AfterViews
	public void init() {
		mHandler = new Handler();
		lists = new ArrayList<V>();
		// Cleared so that a recreated view gets a new adapter bound to the new listView on the
		// next showListView.
		mAdapter = null;
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The listener must be set before any tap, or this throws a NullPointerException;
				// lists is the fragment's own live list.
				listener.onItemClick(lists, position, view, id);
			}
		});
		
	}

	public int getXml() {
		return xml;
	}


	public void setXml(int xml) {
		this.xml = xml;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.main, container, false);
	}

	/**
	 * The caller invokes this once data has arrived, to end both the refresh and load-more
	 * indicators and show the current time as "yyyy-MM-dd HH:mm".
	 */
	public void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		time = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		listView.setRefreshTime(format.format(time));
	}

	public void setSelection(int index){		
	}
	
	@Override
	public void onRefresh() {
		index = 1;
		// mHandler was created in init on the main thread, so the listener is called there after
		// 2000 ms.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				listener.onUpdateData(index,pageSize,true);
			}
		}, 2000);

	}
	public void setPageSize(int pageSize){
		this.pageSize=pageSize;
	}

	@Override
	public void onLoadMore() {
		// Records the row count before the new page arrives; with 20 rows shown, showIndex becomes
		// 20, the position where the next page starts.
		showIndex = lists.size();
		// Until the first showListView has built mAdapter, load-more is ignored and index stays
		// where it was; after page 1, index becomes 2.
		if (mHandler != null && mAdapter != null) {
			index += 1;
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					listener.onUpdateData(index,pageSize,false);
				}
			}, 2000);
		}
	}

	public void showListView(List<V> list) {
		// A null list leaves everything unchanged, while an empty list clears the rows.
		if (list == null) {
			return;
		}
		
		// Contents are replaced, not appended, so after a load-more the caller must pass every row
		// it wants shown.
		lists.clear();
		lists.addAll(list);
		// The adapter is built once per view with the layout from setXml, so setXml has to be called first.
		if (mAdapter == null) {
			
			mAdapter = new CommonAdapter<V>(getActivity(), lists, xml) {
				@Override
				public void convert(com.dh.wlzn.mellavik.view.adapter.ViewHolder helper, V item,int position) {
					listener.bindingData(mAdapter, helper, item);
				}
			};
			
			listView.setAdapter(mAdapter);
		}
		mAdapter.notifyDataSetChanged();
		// The first call skips setSelection; later calls pass the showIndex recorded by
		// onLoadMore.
		if(!firstShow){
			setSelection(showIndex);
		}	
		firstShow = false;
		
	}
	
	private void disableXListview(){
		listView.setBackgroundColor(getResources().getColor(R.color.white));
		listView.setVerticalScrollBarEnabled(false);
		listView.setDividerHeight(0);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
	}
	
	/**
	 * Turns off load-more only; pull-to-refresh stays enabled.
	 */
	public void disClickXListview(){
		listView.setDividerHeight(0);
		listView.setPullLoadEnable(false);
	}
	
	public void notifyData() {
		// mAdapter exists only after the first showListView, so an earlier call throws a
		// NullPointerException.
		mAdapter.notifyDataSetChanged();
	}

	public void setNullDivider() {
		listView.setDivider(null);
	}

	public static interface ListViewFragmentListener<T> {
		void onItemClick(List<T> lists, int position, View view, long id);

		void bindingData(CommonAdapter<T> mAdapter, ViewHolder helper, T t);
		
		/**
		 * 刷新和加载时调用
		 * @param index
		 * @param pageSize
		 * @param isRefresh true为刷新 false为加载更多
		 */
		void onUpdateData(int index,int pageSize,boolean isRefresh);
	}

	public void setListViewFragmentListener(ListViewFragmentListener<V> listener) {
		this.listener = listener;
	}

}
