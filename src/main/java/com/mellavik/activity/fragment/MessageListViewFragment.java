/*
 * Paged message list built on XListView. setQueryParam stores the service, page and url and starts
 * a background fetch; doGetList sets the page index and calls the service, and result appends the
 * page on the UI thread. index is the next page to request: pull-to-refresh resets it to 1 and
 * drops the adapter so the next result starts over, while load-more keeps appending. showListView
 * and clearList draw a given or empty list locally with pulling off, and a
 * ListViewFragmentListener supplies row binding, clicks and change notices.
 */
package com.mellavik.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.mellavik.activity.App;
import com.mellavik.common.utils.ResponseResult;
import com.mellavik.common.utils.T;
import com.mellavik.entity.user.Message;
import com.mellavik.entity.user.MessagePage;
import com.mellavik.service.carService.IPageService;
import com.mellavik.view.XListView;
import com.mellavik.view.adapter.CommonAdapter;
import com.mellavik.view.adapter.ViewHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.list_messageitem)
public class MessageListViewFragment<V> extends Fragment implements XListView.IXListViewListener {
	
    @ViewById(R.id.xListView)
    XListView mListView;
    private int xml;

    public int getXml() {
    	return xml;
    }

    public void setXml(int xml) {
    	this.xml = xml;
    }

    private Handler mHandler;
    private ListViewFragmentListener<V> listener;
    /**
     * Rows on screen; each adapter is built over this same list, so it is cleared and refilled in
     * place rather than replaced.
     */
    List<V> lists = null; 
    private CommonAdapter<V> mAdapter = null;
    private IPageService service;  //服务接口
    /**
     * Next page index sent to the service, and also the flag result uses on refresh: 1 means the
     * next page replaces the list.
     */
    int index = 0;
    private ResponseResult<V> responseResult;
    
    private MessagePage page;
    private String url;
    private SQLiteDatabase database = null;
    
    
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// The view comes from R.layout.main; init falls back to a lookup of xListView in the
    	// activity if injection left mListView null.
    	View view = inflater.inflate(R.layout.main, container, false);
    	return view;
    }
    
    public Activity activity;
    @SuppressLint("NewApi")
    @AfterViews
    public void init() {
    	mHandler = new Handler(); 
        lists = new ArrayList<V>();
    	if(mListView == null) {
    		if (getActivity() != null) {
    			mListView = (XListView)getActivity().findViewById(R.id.xListView);
			}else {
				mListView = (XListView)activity.findViewById(R.id.xListView);
			}
    	}
    	// Pulling stays off until setQueryParam gives a source to load from.
    	mListView.setPullLoadEnable(false); //关闭上拉
    	mListView.setPullRefreshEnable(false); //关闭下拉
        mListView.setXListViewListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.onItemClick(lists, position, view, id);
			}
		});
        mListView.setAdapter(mAdapter);
    }
    
    @UiThread
    public void result(List<V> list) {
    	if (list != null) {
    		// An empty page shows a toast and leaves the list, index and adapter untouched, so
    		// loading past the end keeps the existing rows.
    		if(list.size() == 0) {
    			T.show(App.getContext(), "没有查询到数据", 3);
    		}else {
        		// Example: setQueryParam with page index 1 sets index 1, so the first result
        		// clears and index becomes 2; load-more then fetches page 2 and appends, making
        		// index 3; a refresh sets index back to 1.
        		if(index == 1) { //判断是否要清空
					lists.clear();
				}
        		index++;
        		if (mAdapter == null) { //等于空则重新定义适配器
        			mAdapter = new CommonAdapter<V>(getActivity(), lists, xml) {
    					@Override
    					public void convert(ViewHolder holder, V t, int pos) {
    						listener.bindingData(mAdapter, holder, t);
    					}
    				};
				}
        		lists.addAll(list);
        		if (listener != null) {
    				// The listener hears of the change before the adapter is set, so it sees the
    				// full list including the new page.
    				listener.notifyListChange((List) lists);
    			}
    			mListView.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
    		}
    	}
    }
    
    /** 下拉、上拉时停止加载 */
    public void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
    }

    @Override
    public void onRefresh() {
    	mHandler.postDelayed(new Runnable() { // 2s后执行
    		@Override
    		public void run() {
    			// Dropping the adapter makes result create a fresh one; the clearing itself
    			// happens in result because index is 1, so the old rows stay visible until the
    			// reply arrives.
    			index = 1;
    			mAdapter = null;
    			doGetList(page, url);
    			onLoad();
    		}
    	}, 2000);
    }

    @Override
    public void onLoadMore() {
    	// Load-more is ignored until a first page has built the adapter.
    	if(mHandler != null && mAdapter != null) {
    		mHandler.postDelayed(new Runnable() { // 2s后执行
    			@Override
    			public void run() {
    				// A refresh that ran meanwhile dropped the adapter and reloads page 1 itself.
    				if (mAdapter != null) {
    					doGetList(page, url);
    					mAdapter.notifyDataSetChanged();
    				}
    				onLoad();
    			}
    		}, 2000);
    	}
    }

    @Background
    void doGetList(MessagePage page , String url) {
    	if(page != null) {
    		page.setPageIndex(index); //设置页数
    	}
    	List<V> lists = service.getMessageList(page, url);
    	result(lists);
    }
    
    public void setListViewFragmentListener(ListViewFragmentListener<V> listener) {
    	this.listener = listener;
    }
    
    /**
     * 添加查询参数
     * 
     * @param page
     */
    public void setQueryParam(IPageService service, MessagePage page, String url) {
    	mListView.setPullLoadEnable(true); //启动上拉
    	mListView.setPullRefreshEnable(true); //启动下拉
    	this.service = service;
    	if(page != null) {
    		// The caller's page index becomes the starting index; a null page keeps the previous
    		// index and page.
    		index = page.getPageIndex();
    		this.page = page;
    	}
    	this.url = url;
    	doGetList(page, url);
    }
    
    private void disableXListview() {
    	mListView.setBackgroundColor(getResources().getColor(R.color.white));
        mListView.setVerticalScrollBarEnabled(false); //去处XListView自带滚动条
        mListView.setDividerHeight(0);
        mListView.setPullLoadEnable(false); //关闭上拉
        mListView.setPullRefreshEnable(false); //关闭下拉
    }
    
    /**
     * 根据父级id查询省、市、县、乡镇 
     * 
     * @param pid
     * @return
     */
    private Map<Integer, String> getProvince(String pid) {
    	Map<Integer, String> provinceMap = new HashMap<Integer, String>();
		// Returns a map from id to value for every area row whose pid matches.
		Cursor cursor = database.rawQuery("select id,value from area where pid=?", new String[]{pid});
		while (cursor.moveToNext()) {
			int id = cursor.getInt(cursor.getColumnIndex("id"));
			String value = cursor.getString(cursor.getColumnIndex("value"));
			provinceMap.put(id, value);
		}
        return provinceMap;
	}
    
    private int getPid(String place) {
    	int pid = 0;
		// If several rows share the name, the id of the last one read wins; no match gives 0.
		Cursor cursor = database.rawQuery("select id from area where value=?", new String[]{place});
		while (cursor.moveToNext()) {
			 pid = cursor.getInt(cursor.getColumnIndex("id"));
		}
        return pid;
    	
    }
    
    public void showListView(List<V> list) {
    	// Local display turns pulling off, so refresh and load-more cannot replace these rows with
    	// server data.
    	disableXListview() ;
		if (list != null) {
			lists.clear();
			lists.addAll(list);
			if (listener != null) {
				listener.notifyListChange((List) lists);
			}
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
    public void clearList() {
    	lists.clear();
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
     * Callbacks the host supplies; onItemClick and bindingData are called without a null check, so
     * a listener must be set before rows are drawn or tapped.
     */
    public static interface ListViewFragmentListener<T> {
		
		/** 列表项点击 */
		void onItemClick(List<T> list, int position, View view, long id);
		
		/** 绑定数据 */
		void bindingData(CommonAdapter<T> adapter, ViewHolder holder, T t);
		
		/**
		 * Title: 根据集合的改变更新数据 Description: 更新集合，作用是用于数据的实时更新
		 * 
		 * @param listMessage
		 */
		void notifyListChange(List<Message> listMessage);
    }
    
    @Override
	public void onDetach() {
		super.onDetach();
		try {
			// Clears the support Fragment's private child manager field by reflection after
			// detach; if that field cannot be found or set, the error is rethrown as a
			// RuntimeException.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager"); 
			childFragmentManager.setAccessible(true); 
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
    @Override
    public void onDestroyView() {
    	super.onDestroyView();
    }
    
    
}
