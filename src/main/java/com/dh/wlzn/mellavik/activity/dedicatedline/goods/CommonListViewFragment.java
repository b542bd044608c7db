/*
 * A generic list fragment that shows items in an XListView with pull-to-refresh and load-more, and
 * leaves fetching, row binding and clicks to a ListViewFragmentListener set by the host. After the
 * views are bound, init creates the handler and an empty list and hooks up the list callbacks. A
 * refresh resets the page to 1 and a load-more raises it; either one asks the listener for that
 * page after two seconds. The host answers with showListView, which replaces the shown items, and
 * with onLoad, which stops the spinners. setXml must supply the row layout before showListView.
 */
package com.dh.wlzn.mellavik.activity.dedicatedline.goods;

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

/**
 *
 对于独享的fragment,如果不是同一个类型的数据并且要中重写bingdingDate的情况,只能用泛型来做

 */
@EFragment
public class CommonListViewFragment<V> extends Fragment implements XListView.IXListViewListener {

	@ViewById(R.id.xListView)
	XListView listView;
	private Handler mHandler;
	public List<V> lists = null;

	private CommonAdapter<V> mAdapter = null;
	private Date time;

	/**
	 * One-based page number sent to onUpdateData; refresh sets it back to 1.
	 */
	private int index = 1;
	private int pageSize = 20;
	/**
	 * Layout resource id for each row, handed to CommonAdapter when showListView builds it.
	 */
	private int xml;

	/**
	 * Cleared after the first showListView, so only later calls scroll to the end of the list.
	 */
	boolean firstLoad= true;

	private ListViewFragmentListener<V> listener;

	public interface ListViewFragmentListener<T> {
		void onItemClick(List<T> lists, int position, View view, long id);
		void onUpdateData(int currentPage,int pageSize,boolean isRefresh);
		void bindingData(CommonAdapter<T> mAdapter, ViewHolder holder, T item);
	}


	@SuppressLint("NewApi")
	@AfterViews
	public void init(){
		mHandler = new Handler();
		lists = new ArrayList<>();

		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				listener.onItemClick(lists,position,view,id);
			}
		});
	}

	/**
	 * Turns the list into a plain white panel: no scrollbar, no dividers, no pull in either
	 * direction.
	 */
	private void disableXListview() {
		listView.setBackgroundColor(getResources().getColor(R.color.white));
		// 设置不显示滚动条
		listView.setVerticalScrollBarEnabled(false);
		// 设置分割线的高度为0px，相当于不存在了
		listView.setDividerHeight(0);
		// 设置是否能上提
		listView.setPullLoadEnable(false);
		// 设置是否能下拉
		listView.setPullRefreshEnable(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return inflater.inflate(R.layout.main, container, false);
	}


	// ===========listView的方法
	public void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		time = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		listView.setRefreshTime(format.format(time));
	}

	@Override
	public void onLoadMore() {
		// Load-more does nothing until showListView has built an adapter. The page is raised at
		// once, and the delayed task reads index when it runs.
		if (mHandler != null && mAdapter != null) {
			index++;
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					listener.onUpdateData(index,pageSize,false);
				}
			}, 2000);
		}
	}

	@Override
	public void onRefresh() {
		index = 1;
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				listener.onUpdateData(index,pageSize, true);
			}
		}, 2000);
	}

	public void setListViewFragmentListener(ListViewFragmentListener<V> listener){
		this.listener=listener;
	}

	/**
	 * Replaces the shown items and builds a new adapter each call; a null list changes nothing.
	 * Example: the second page arrives holding 40 items in total, so setSelection(40) moves to the
	 * end.
	 */
	public void showListView(final List<V> convertV) {
		if (convertV != null) {
			lists.clear();
			lists.addAll(convertV);
			mAdapter = new CommonAdapter<V>(getActivity(), lists, xml) {
				@Override
				public void convert(ViewHolder holder, V item, int position) {
					listener.bindingData(mAdapter, holder, item);
				}
			};
			listView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
			if(!firstLoad){
				setSelection(lists.size());	
			}
			firstLoad=false;
		}
	}
	
	public int getXml() {
		return this.xml;
	}

	public void setXml(int xml) {
		this.xml = xml;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	
	public void setSelection(int index){
		listView.setSelection(index);
	}

	public void setNullDivider() {
		listView.setDivider(null);
	}
}
