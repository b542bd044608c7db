/*
 * Shows insurance records in a pull-to-refresh XListView, loading pages from InsuranceService off
 * the UI thread and appending them on the UI thread. setQueryParam stores the page and URL, turns
 * pulling on and starts doGetList. doGetList stamps the current index on the page, fetches, and
 * hands the list to result, which appends rows, advances index and builds a CommonAdapter when
 * none exists. onRefresh resets to the first page and clears the rows, while onLoadMore asks for
 * the next page. showListView instead fills a fixed list once from given data, and row binding and
 * item clicks go to a ListViewFragmentListener set by the host.
 */
package com.mellavik.activity.insurance;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dh.wlzn.R;
import com.mellavik.common.utils.ResponseResult;
import com.mellavik.common.utils.T;
import com.mellavik.entity.insurance.InsuranceResponse;
import com.mellavik.entity.page.BasePage;
import com.mellavik.service.insuranceService.InsuranceService;
import com.mellavik.view.XListView;
import com.mellavik.view.adapter.CommonAdapter;
import com.mellavik.view.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment
public class InsuranceRecordListViewFragment<V> extends Fragment implements XListView.IXListViewListener {
	// 下拉刷新
	private Handler mHandler;
	@ViewById(R.id.xListView)
	XListView mListView;

	// 数据
	List<V> lists = null;
	private CommonAdapter<V> mAdapter = null;

	@Bean
	InsuranceService service;
	private ListViewFragmentListener<V> listener;
	private ResponseResult<V> responseResult;
	private String url;
	private BasePage page;

	/**
	 * Layout resource id for each row, passed to every CommonAdapter built here; it must be set
	 * before the first result or showListView.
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

	// 初始化视图
	@SuppressLint("NewApi")
	@AfterViews
	public void init() {

		mHandler = new Handler();
		lists = new ArrayList<V>();

		// Pulling stays off until setQueryParam turns it on, so no refresh or load-more can run
		// before a page and URL are stored.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);

		// 设置listview监听
		mListView.setXListViewListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Passes the whole backing list plus the tapped position; the listener is used
				// without a null check, so it must be set before items can be tapped.
				listener.onItemClick(lists, position, view, id);
			}

		});
		// mAdapter is normally still null here; result or showListView installs the real adapter.
		mListView.setAdapter(mAdapter);
	}
	/**
	 * Page number sent with the next request, and a value of 1 makes result replace the rows
	 * instead of appending. Example: pageIndex 1 fetches page 1, clears and fills the list and
	 * leaves index at 2; a load-more then fetches page 2, appends it and leaves 3.
	 */
	int index = 0;
	@UiThread
	public void result(List<V> list) {
		if (list != null) {
			try {
				if (list.size() == 0) {
					T.show(getActivity(), "没有查询到数据", 3);
				}
				if (index == 1) {
					lists.clear();
				}
				lists.addAll(list);
				index++;
				// A null adapter means a first load or a refresh, so one is built over lists.
				if (mAdapter == null) {
					mAdapter = new CommonAdapter<V>(getActivity(), lists,
							xml) {

						@Override
						public void convert(ViewHolder holder, V t, int pos) {
							// Row binding is delegated to the listener together with the adapter.
							listener.bindingData(mAdapter, holder, t);
						}
					};
				}
				mListView.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
			} catch (Exception e) {

			}

		}
	}

	public void onLoad() {
		// Stops whichever of the header or footer is spinning and sets the header's last-refresh
		// label text.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Setting index to 1 and dropping the adapter makes the coming result clear the
				// rows and build a new adapter. onLoad then stops the header right away, without
				// waiting for the background fetch.
				index = 1;
				mAdapter = null;
				doGetList(page, url);
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {


		// Ignores a pull that comes before init has run or before any page has produced an
		// adapter.
		if (mHandler == null) {
			return;
		}
		if (mAdapter == null) {
			return;
		}

		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				doGetList(page, url);
				// This refresh runs before the background fetch returns; result refreshes the list
				// again once the page is appended.
				mAdapter.notifyDataSetChanged();
				onLoad();
			}
		}, 2000);

	}

	/**
	 * 
	 * <br>
	 * 方法描述:获取数据
	 * 
	 * @param url
	 */
	@Background
	void doGetList(BasePage page, String url) {

		if (page != null) {
			// The stored page object is changed in place, so each request carries the fragment's
			// current index.
			page.setPageIndex(index);
		}
		List<InsuranceResponse> lists=service.insuranceList(page, url);
		// The service returns InsuranceResponse items, and this unchecked cast treats them as V.
		result((List<V>) lists);
	}

	public void setListViewFragmentListener(ListViewFragmentListener<V> listener) {
		this.listener = listener;
	}

	/**
	 * 
	 * <br>
	 * 方法描述:设置查询参数
	 * 
	 * @param page
	 * @param url
	 */
	public void setQueryParam(BasePage page, String url) {
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		if (page != null) {
			// A null page keeps the existing index and stored page, but the URL is still replaced
			// and a fetch still starts.
			index = page.getPageIndex();
			this.page = page;
		}
		this.url = url;
		doGetList(page, url);
	}

	/**
	 * 
	 * <br>
	 * 方法描述:固化listview
	 */
	private void disableXListview() {
		mListView.setBackgroundColor(getResources().getColor(R.color.white));
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setDividerHeight(0);
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);

	}

	// 注意 mAdapter为null情况
	public void showListView(List<V> list) {
		// Display-only mode: the white background, hidden scrollbar, zero dividers and disabled
		// pulling make the list a fixed panel.
		disableXListview();
		if (list != null) {
			lists.clear();
			lists.addAll(list);
			// A new adapter is always built here, replacing any adapter from paged loading.
			mAdapter = new CommonAdapter<V>(getActivity(), lists,
					xml) {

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
	 * 
	 * <br>
	 * 类描述:
	 * <br>
	 * 功能详细描述:listView监听事件
	 *
	 */
	public interface ListViewFragmentListener<T> {

		/**
		 * Receives the full backing list and the tapped position rather than the single item.
		 */
		void onItemClick(List<T> list, int position, View view, long id);

		/**
		 * Called for every row as it is bound; the adapter is passed so the callback can refer to
		 * it.
		 */
		void bindingData(CommonAdapter<T> mAdapter, ViewHolder holder, T t);

	}

}
