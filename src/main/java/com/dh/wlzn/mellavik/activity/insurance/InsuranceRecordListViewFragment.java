/*
 * Shows insurance records in an XListView that pages through results with pull-to-refresh and
 * pull-to-load-more. setQueryParam stores the query and calls loadData, which asks
 * InsuranceService off the UI thread for the page numbered currentPage and passes the rows to
 * result on the UI thread. result merges them into dataList, advances currentPage and binds the
 * adapter. Row binding and item clicks go to a ListViewFragmentListener, and showListView instead
 * shows a fixed list with paging switched off.
 */
package com.dh.wlzn.mellavik.activity.insurance;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.common.utils.ResponseResult;
import com.dh.wlzn.mellavik.entity.insurance.InsurancePage;
import com.dh.wlzn.mellavik.service.insuranceService.InsuranceService;
import com.dh.wlzn.mellavik.view.XListView;
import com.dh.wlzn.mellavik.view.adapter.CommonAdapter;
import com.dh.wlzn.mellavik.view.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * V is the row type; xml and the listener are used when rows are bound or clicked, so set them
 * before data arrives.
 */
@EFragment
public class InsuranceRecordListViewFragment<V> extends Fragment implements XListView.IXListViewListener{
	@Bean
	InsuranceService insuranceService;
	@ViewById(R.id.xListView)
	XListView listView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.main, container, false);
	}
	List<V> dataList = null;
	private CommonAdapter<V> mAdapter = null;
	private Handler mHandler;
	private ResponseResult<V> responseResult;
	/**
	 * Writing currentPage into page here, not when the query is set, makes each later call ask for
	 * the page after the ones result has already counted.
	 */
	@SuppressWarnings("unchecked")
	@Background
	void loadData(InsurancePage page,String url){
		
		if (page!=null) {
			page.pageIndex=currentPage;
		}
		result((List<V>) insuranceService.insuranceList(page, url));
	
	}
	private InsurancePage page;
	private String url;
	private int xml;
	public int getXml() {
		return xml;
	}
	public void setXml(int xml) {
		this.xml = xml;
	}
	
	
	@SuppressLint("NewApi")
	@AfterViews
	public  void init(){
		
		mHandler = new Handler();
		dataList = new ArrayList<V>();
		// Pulls stay off until setQueryParam supplies page and url, which load more and refresh
		// reuse.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				listener.onItemClick(dataList, position, view, id);
			
			}
		});
	
		listView.setAdapter(mAdapter);
		
	}
	
	/**
	 * Next page to request: result adds 1 after every non-null response and onRefresh sets it back
	 * to 1.
	 */
	int currentPage=0;
	public void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}
	@Override
	public void onLoadMore() {
		
		if (mHandler != null && mAdapter!= null) {
			// The Runnable runs on the Handler made in init after 2000 ms; loadData only queues
			// the fetch, so the appended rows are shown later by result, not by the notify below.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {					
					loadData(page, url);
					mAdapter.notifyDataSetChanged();
					onLoad();
				}
			}, 2000);
		}
		
		
	}

	
	@Override
	public void onRefresh()
	{
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Page 1 makes result clear dataList, and the null adapter makes it build a new
				// one; e.g. after pages 1 to 3, a refresh leaves page 1 only and currentPage 2.
				currentPage = 1;
				mAdapter = null;
				loadData(page, url);
				onLoad();
			}
		}, 2000);
	}
	@UiThread
	public void result(List<V> result) {

		// A null response leaves the list and currentPage untouched.
		if (result == null) {
			return;
		}
		try{
			if (result.size() == 0) {
				com.dh.wlzn.mellavik.common.utils.T.show(getActivity(), "没有查询到数据",
						3);
			}
			if (currentPage == 1) {
				dataList.clear();
			}
			dataList.addAll(result);
			currentPage++;
			if (mAdapter == null) {
				 mAdapter = new CommonAdapter<V>(getActivity(), dataList,
						 xml) {

					@Override
					public void convert(ViewHolder holder, V item, int position) {
						listener.bindingData(mAdapter, holder, item);
					}
				};
				
			}
			listView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		}catch(Exception e){
			
		}
		
	}
	private ListViewFragmentListener<V> listener;
	public void setListViewFragmentListener(ListViewFragmentListener<V> listener){
		this.listener=listener;
	}
	
	@SuppressWarnings("unchecked")
	public void setQueryParam( InsurancePage page,String url){
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		if (page!=null) {
			this.currentPage=page.pageIndex;
			this.page=page;
		}
		
		this.url=url;
		loadData(page,url);

	}
	
	public interface ListViewFragmentListener<T>{
		void onItemClick(List<T> dataList,int position, View view, long id);
		void bindingData( CommonAdapter<T> mAdapter,ViewHolder holder, T item);
	}
	
	/**
	 * Replaces the contents with result and always builds a new adapter; a null result still turns
	 * paging off.
	 */
	public void showListView(List<V> result) {
		disableXListview();
		if (result != null) {	
			dataList.clear();
			dataList.addAll(result);
			mAdapter = new CommonAdapter<V>(getActivity(), dataList,
					 xml) {
				@Override
				public void convert(ViewHolder holder, V item, int position) {
					listener.bindingData(mAdapter, holder, item);
				}
			};
			listView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		}
		
	}
	
	private void disableXListview() {
		listView.setBackgroundColor(getResources().getColor(R.color.white));
		listView.setVerticalScrollBarEnabled(false);
		listView.setDividerHeight(0);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);	
	}
	
}
