/*
 * Reusable paged list fragment. A caller sets an item layout and a ListViewFragmentListener, then
 * calls setQueryParam, which stores the model and request and starts loadOrders off the UI thread.
 * The fetched list comes back through result on the UI thread, which merges it into dataList and
 * refreshes the adapter. pageIndex is the shared cursor: loadOrders copies it into the request,
 * and result advances it after each non-empty page. showListView and hide replace the list content
 * directly and switch pulling off, while load paths dismiss the progress dialog held statically by
 * WholeOrderFragment.
 */
package com.dh.wlzn.mellavik.activity.wholeorder;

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
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.neworder.RequestWholeOrder;
import com.dh.wlzn.mellavik.model.impl.WholeOrderModel;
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
public class WholeListViewFragment<V> extends Fragment implements XListView.IXListViewListener {
	
	private Handler mHandler;
	private CommonAdapter<V> mAdapter = null; 
	private WholeOrderModel service;
	private RequestWholeOrder page;
	private String url;
	private ResponseResult<V> responseResult;
	private ListViewFragmentListener<V> listener;
	/**
	 * The one list instance behind every adapter built here; it is cleared and refilled in place,
	 * so an adapter created around it sees later changes after notifyDataSetChanged.
	 */
	List<V> dataList = null;
	
	@ViewById(R.id.xListView)
	XListView listView;
	
	private int xml ;//item布局文件
	private int state = 0;
	/**
	 * A value of 1 makes result replace dataList instead of appending to it.
	 */
	int pageIndex = 0;
	
	@SuppressLint("NewApi")
	@AfterViews
	public void init() {
		mHandler = new Handler();
		dataList = new ArrayList<V>();
		// 设置是否可下拉加载
		listView.setPullLoadEnable(true);
		// Pull gestures call back into onRefresh and onLoadMore below.
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// listener must be set before the first click; the AdapterView position is passed
				// through unchanged.
				listener.onItemClick(dataList, position, view, id);
			}
		});
	}
	
	public int getXml() {
		return xml;
	}

	public void setXml(int xml) {
		this.xml = xml;
	}
	@Background
	void loadOrders(RequestWholeOrder requestOrder, String url){
		if(requestOrder!=null)
			requestOrder.PageIndex=pageIndex;
		// Runs on a worker thread through the subclass override; the model's return value is cast
		// unchecked to List<V>.
		List<V> list = (List<V>) service.getWholeOrder(requestOrder);
		result(list);
	}
	/**
	 * 设置查询参数并发起请求
	 * @param wholeOrderModel
	 * @param page2
	 */
	public void setQueryParam(WholeOrderModel wholeOrderModel,
			RequestWholeOrder page2,String url) {
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		this.service=wholeOrderModel;
		if(page2!=null)
		{
			// The caller's page index becomes the cursor, so 1 (as sent by onHiddenChanged) makes
			// the next result replace the list.
			this.pageIndex = page2.PageIndex;
			this.page=page2;
		}
		this.url=url;
		loadOrders(page2,url);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.main, container, false);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (WholeOrderFragment.createDialog!=null) {
			WholeOrderFragment.createDialog.dismiss();
        }
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if (WholeOrderFragment.createDialog!=null) {
			WholeOrderFragment.createDialog.dismiss();
        }
	}
	public void onLoad() {
		// Ends both pull animations; callers invoke this right after queueing a load, before its
		// result arrives.
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}
	/**
	 * 刷新数据
	 */
	@Override
	public void onRefresh() {
		
		// After the one-second delay, pageIndex 1 makes result clear dataList before adding the
		// fresh rows.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				pageIndex=1;
				loadOrders(page,url);
				onLoad();
			}
		}, 1000);
	}
	/**
	 * 加载更多数据
	 */
	@Override
	public void onLoadMore() {
		// Load-more does nothing until a first non-empty result has built the adapter.
		if(mHandler!=null && mAdapter!=null){
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					loadOrders(page,url);
					mAdapter.notifyDataSetChanged();
					onLoad();
				}
			}, 1000);
		}
	}
	@UiThread
	public void result(List<V> result) {
		if (WholeOrderFragment.createDialog!=null) {
			WholeOrderFragment.createDialog.dismiss();
		}
		// A null list or a destroyed view leaves the list untouched; the dialog is still dismissed
		// above.
		if(result==null || listView==null){
			return;
		}
		if(result!=null || result.size()!=0){
			// An empty page shows a notice; on page 1 it also empties the visible list, on later
			// pages existing rows stay.
			if(result.size() == 0){
				T.show(getActivity(), "没有查询到数据", 3);
				if (mAdapter!=null) {
					if(pageIndex==1) dataList.clear();
					mAdapter.notifyDataSetChanged();
				}
			}else{
				if (mAdapter==null) {
					mAdapter = new CommonAdapter<V>(getActivity(), dataList,xml) {
						@Override
						public void convert(ViewHolder viewHolder, V item, int pos) {
							listener.bindingData(mAdapter, viewHolder, item);
						}
					};
					listView.setAdapter(mAdapter);
				}
				else{
					dataList.addAll(result);
				}
				// Trace: with pageIndex 1, dataList is cleared and filled with the page and
				// pageIndex becomes 2; a load-more appends page 2 and sets it to 3; a refresh sets
				// it back to 1, so only the fresh page remains.
				if(pageIndex==1)
				{
					dataList.clear();
					dataList.addAll(result);
				}
				pageIndex++;
				mAdapter.notifyDataSetChanged();
			}
		}
	}
	
	public  void setListViewFragmentListener(ListViewFragmentListener<V> listener) {
		this.listener = listener;
	}

	/**
	 * bindingData fills one row's ViewHolder from an item; onItemClick receives the whole backing
	 * list with the clicked position.
	 */
	public interface  ListViewFragmentListener<T> {
		/**
		* 绑定控件数据
		* @param viewHolderData
		*/
		void bindingData(CommonAdapter<T> adapter,ViewHolder viewHolderData,T data);
		void onItemClick(List<T> list,int pos,View view, long id);
	}
	public void showListView(List<V> result) {
		disableXListview();
		if(result!=null){
			dataList.clear();
			dataList.addAll(result);
			if (mAdapter == null) {
				mAdapter = new CommonAdapter<V>(getActivity(), dataList,
						xml) {
					@Override
					public void convert(ViewHolder viewHolder, V item, int pos) {
						listener.bindingData(mAdapter, viewHolder, item);
					}
				};
			}
			listView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		}
	}
	public void hide() {
		disableXListview();
		dataList.clear();
		// A new adapter over the emptied dataList replaces any old one, so the rows disappear even
		// if no adapter existed yet.
		mAdapter = new CommonAdapter<V>(getActivity(), dataList,xml) {
			@Override
			public void convert(ViewHolder viewHolder, V item, int pos) {
				listener.bindingData(mAdapter, viewHolder, item);
			}
		};
		listView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}

	public void show() {
		listView.setVisibility(View.VISIBLE);
	}

	/**
	 * Static display mode: white background, no scrollbar or dividers, and both pull gestures off
	 * until setQueryParam turns them back on.
	 */
	private void disableXListview() {
		listView.setBackgroundColor(getResources().getColor(R.color.white));
		listView.setVerticalScrollBarEnabled(false);// 去掉滚动条
		listView.setDividerHeight(0);// 去掉默认的分割线
		listView.setPullLoadEnable(false);// 去掉下拉加载更多
		listView.setPullRefreshEnable(false);// 去下下拉刷新
		
	}
	
}
