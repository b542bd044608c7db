/*
 * A generic list fragment driven by AndroidAnnotations: @EFragment generates a subclass that
 * injects listView and calls init once views exist. Callers set the row layout with setXml and a
 * listener, then either call setQueryParam for server-paged data or showListView for a fixed list.
 * loadData runs the service query in the background and hands the page to result on the UI thread,
 * which appends it and lazily builds the adapter. The adapter and item clicks both delegate to the
 * listener, and pull-to-refresh and load-more repost loadData after a 2 s delay.
 */
package com.dh.wlzn.mellavik.activity.newInsurance.truck;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.insurance.newInsurance.TruckinsurancelistPage;
import com.dh.wlzn.mellavik.service.insuranceService.NewInsuranceService;
import com.dh.wlzn.mellavik.view.XListView;
import com.dh.wlzn.mellavik.view.adapter.CommonAdapter;
import com.dh.wlzn.mellavik.view.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment
public class ListViewFragment<V> extends Fragment implements XListView.IXListViewListener{
	public interface ListViewFragmentListener<T> 
	{
		void onItemClick(List<T> dataList, int position, View view, long id);
		public void bindingData(CommonAdapter<T> adapter, ViewHolder vh, T dh);
	}
	@ViewById(R.id.xListView) XListView listView;
	/**
	 * Backing list shared by the adapter and the click listener, so it is cleared and refilled in
	 * place.
	 */
	List<V> dataList = null;
	private CommonAdapter<V> mAdapter=null;
	private  ListViewFragmentListener<V> listener;
	/**
	 * Layout resource id passed to each CommonAdapter for its rows.
	 */
	private  int xml;
	private Handler mHandler;
	/**
	 * Page number of the next request; written into the query before each load and advanced by
	 * result.
	 */
	int pageIndex = 0;
	private  TruckinsurancelistPage page;
	private String url;
	private NewInsuranceService service;
	/**
	 * Styles the list for a static display and turns off both pull gestures.
	 */
	private void disableXListview(){
		//屏蔽xListView的分割线
		listView.setBackgroundColor(getResources().getColor(R.color.white));
		listView.setVerticalScrollBarEnabled(false);
		listView.setDividerHeight(0);
		//屏蔽上拉下拉更新数据
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
	}

	/**
	 * The page object is stamped with the current pageIndex, so the server sees the page that
	 * result will then count past.
	 */
	@Background 
	void loadData(TruckinsurancelistPage p,String url){
		if (p!=null) {
			p.setPageIndex(pageIndex);
		}
		List<V> datas = (List<V>) service.truckSecureList(url, p);			
		result(datas);
	}
	
	public int getXml() {
		return xml;
	}

	/**
	 * Runs after listView is injected; mAdapter may still be null here, and later adapters are set
	 * again in result and showListView.
	 */
	@SuppressLint("NewApi")
	@AfterViews public void init(){
		//此方法必须在生成的代码之后调用
		mHandler = new Handler();
		dataList = new ArrayList<V>();
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				listener.onItemClick(dataList, position, view, id);
				
			}
			
		});
		listView.setAdapter(mAdapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {		
		return inflater.inflate(R.layout.main, container, false);
	}
	
	/**
	 * Ends the header and footer loading states; returns early if the view is gone.
	 */
	public void onLoad() {
		if (listView == null) {
			return;
		}
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}
	
	/**
	 * The load call returns at once, so the new page is displayed later by result, which also
	 * notifies the adapter.
	 */
	@Override
	public void onLoadMore() {
		// 要求mHandler和mAdapter已初始化
		if(mHandler!=null && mAdapter !=null){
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

	/**
	 * Resetting pageIndex to 1 and dropping the adapter makes result clear dataList and build a
	 * fresh adapter for the first page.
	 */
	@Override
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				pageIndex = 1;
				mAdapter =null;
				loadData(page,url);
				onLoad();
			}
		}, 2000);
		
	}	
	
	/**
	 * An empty page only shows a toast and leaves pageIndex alone. Each non-empty page advances
	 * pageIndex. With an existing adapter, each further page is appended to dataList.
	 */
	@UiThread public void result(List<V> data){		
		  if (listView == null) {
			  return;
		  }
		  if(data!=null){ 
			  if(data.size()==0){
				  T.show(getActivity(), "没有查询到数据", 3);
				  return;
			  }
			  // A refresh sets pageIndex to 1, so old rows are cleared here; after this page
			  // pageIndex becomes 2, and the next load-more requests page 2.
			  if(pageIndex==1){
				  dataList.clear();
			  }
			  dataList.addAll(data);
			  pageIndex++;
			  if(mAdapter==null){
				  mAdapter = new CommonAdapter<V>(getActivity(),dataList,xml) {
					@Override
					public void convert(ViewHolder vh,V dh , int position) {
						listener.bindingData(mAdapter, vh, dh);					
					}				
				};
			}
			listView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();		
		  }
	} 
	

	public void setListViewFragmentListener(ListViewFragmentListener<V> listener) {
		this.listener = listener;
	}
	/**
	 * Requires listView to be injected already; a non-null param supplies the starting page and is
	 * reused by refresh and load-more.
	 */
	public void setQueryParam(NewInsuranceService service,TruckinsurancelistPage param,String url) {
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		this.service = service;
		if (param!=null) {
			this.pageIndex = param.getPageIndex();
			this.page = param;
		}
		this.url = url;
		loadData(param,url);
	}
	public void setXml(int xml) {
		this.xml = xml;
	}
	
	public void show() {
		listView.setVisibility(View.VISIBLE);
	}

	/**
	 * Replaces the contents with a new adapter over d; a null d leaves the current rows in place
	 * but still applies the static styling.
	 */
	public void showListView(final List<V> d){
		disableXListview();
		if (d==null) {
			return;
		}
		dataList.clear();
		dataList.addAll(d);
		mAdapter=
		new CommonAdapter<V>(getActivity(), dataList, xml) 
		{
			@Override
			public void convert(ViewHolder vh, V dh, int position) {
				listener.bindingData(mAdapter, vh, dh);
			}
		};
		listView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();			
	}
	
}
