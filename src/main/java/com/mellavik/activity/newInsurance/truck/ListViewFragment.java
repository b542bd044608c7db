/*
 * Generic paged list fragment around an XListView. The caller sets the row layout with setXml and
 * a listener that binds rows and handles item clicks. It then either calls setQueryParam to load
 * pages through NewInsuranceService.truckSecureList, or showListView to show a fixed list.
 * doGetList runs in the background, and result runs on the UI thread to fill lists. Refresh
 * restarts from page 1 by dropping the adapter; load-more asks for the next page.
 */
package com.mellavik.activity.newInsurance.truck;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.dh.wlzn.R;
import com.mellavik.common.utils.T;
import com.mellavik.entity.page.BasePage;
import com.mellavik.service.insuranceService.NewInsuranceService;
import com.mellavik.view.XListView;
import com.mellavik.view.XListView.IXListViewListener;
import com.mellavik.view.adapter.CommonAdapter;
import com.mellavik.view.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment
public class ListViewFragment<V> extends Fragment implements IXListViewListener {
	@ViewById(R.id.xListView)
	XListView mListView;
	List<V> lists = null; // 数据
	private CommonAdapter<V> mAdapter = null; // 适配器
	/**
	 * Page number sent with the next request; result raises it by one after each non-empty page.
	 */
	int index = 0; // 从第几页开始
	private Handler mHandler;
	private ListViewFragmentListener<V> listener;// 监听器
	private NewInsuranceService service; // 方法接口
	private BasePage page; // 分页对象
	private String url;// 地址
	/**
	 * Row layout resource handed to each CommonAdapter; it must be set before the first adapter is
	 * built.
	 */
	private int xml;

	public int getXml() {
		return xml;
	}

	public void setXml(int xml) {
		this.xml = xml;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main, container, false);
		return view;
	}

	@SuppressLint("NewApi")
	@AfterViews
	public void init() {
		mHandler = new Handler();
		lists = new ArrayList<V>();
		// Pulling stays off until setQueryParam supplies something to load.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				// The listener must be set before the first tap.
				listener.onItemClick(lists, position, view, id);
			}
		});

		mListView.setAdapter(mAdapter);
	}

	@UiThread
	public void result(List<V> list) {
		// A null list is ignored silently; an empty one shows a toast and leaves index unchanged.
		if (list != null) {
			if (list.size() == 0) {
				T.show(getActivity(), "没有查询到数据", 3);
			} else {
				// Index 1 marks a first load or a refresh, where onRefresh has also nulled the
				// adapter. Starting at 1: the page replaces lists, index becomes 2 and a new
				// adapter is built. The next page finds the adapter present, is appended, and
				// index becomes 3.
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
					lists.addAll(list);
				}
				mListView.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
			}

		}

	}

	public void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// After a 2000 ms delay the background request starts; onLoad then stops the indicators
		// without waiting for the data.
		mHandler.postDelayed(new Runnable() { // 延时2秒，模拟异步加载
					@Override
					public void run() {
						index = 1;
						mAdapter = null;
						doGetList(page, url);
						onLoad();
					}
				}, 2000);
	}

	@Override
	public void onLoadMore() {
		// Load-more needs an adapter, which exists only after a non-empty page or showListView.
		if (mHandler != null && mAdapter != null) {
			mHandler.postDelayed(new Runnable() { // 延时2秒，模拟异步加载
						@Override
						public void run() {
							doGetList(page, url);
							mAdapter.notifyDataSetChanged();
							onLoad();

						}
					}, 2000);
		}
	}

	/**
	 * Runs on a background thread; result is marked as a UI-thread method, so the view updates
	 * happen there.
	 */
	@Background
	void doGetList(BasePage page, String url) { // 请求网络函数
		if (page != null) {
			page.setPageIndex(index);
		}
		// This local variable hides the field of the same name; the field changes only inside
		// result.
		List<V> lists = (List<V>) service.truckSecureList(url, page);
		result(lists);

	}

	public void setListViewFragmentListener(ListViewFragmentListener<V> listener) {
		this.listener = listener;
	}

	/**
	 * Touches mListView, so it must be called after the views are bound. A null page keeps the
	 * current index and any earlier page object.
	 */
	public void setQueryParam(NewInsuranceService service, BasePage page, String url) {
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		this.service = service;
		if (page != null) {
			index = page.getPageIndex();
			this.page = page;
		}
		this.url = url;
		doGetList(page, url);
	}

	/* 禁用下拉刷新 加载更多 分割线 */
	private void disableXListview() {
		mListView.setBackgroundColor(getResources().getColor(R.color.white));
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setDividerHeight(0);
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
	}

	/**
	 * Replaces the contents with a fixed list and turns paging off; index is not used here.
	 */
	public void showListView(List<V> list) {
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

	public void show() {
		mListView.setVisibility(View.VISIBLE);
	}

	// 监听接口
	public interface ListViewFragmentListener<T> {
		/** 给 你自己的适配器填装数据 **/
		public void bindingData(CommonAdapter<T> mAdapter, ViewHolder holder, T item);

		/** listview 条目单击事件 **/
		public void onItemClick(List<T> lists, int position, View view, long id);
	}
}
