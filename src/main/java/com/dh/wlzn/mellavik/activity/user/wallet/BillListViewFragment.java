/*
 * Shows a paged list in an XListView, fetching each page in the background through an IPageService
 * and merging it into one shared items list that a CommonAdapter renders. A caller sets the row
 * layout and a ListViewFragmentListener, then calls setQueryParam, which stores the service, page,
 * url and pay type and loads the first page. Pull-to-refresh goes back to page 1 and rebuilds the
 * adapter, while load-more asks for the page held in index. result runs on the UI thread, moves
 * index and updates the list. showListView and setCity instead show a fixed list with pulling
 * turned off.
 */
package com.dh.wlzn.mellavik.activity.user.wallet;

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
import com.dh.wlzn.mellavik.common.utils.DBManager;
import com.dh.wlzn.mellavik.common.utils.ResponseResult;
import com.dh.wlzn.mellavik.entity.page.BasePage;
import com.dh.wlzn.mellavik.service.carService.IPageService;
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
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment
public class BillListViewFragment<V> extends Fragment implements
		XListView.IXListViewListener {

	private Handler mHandler;
	/**
	 * Backing list shared with the adapter and passed to item-click callbacks; result and
	 * showListView change it in place so the adapter sees the new rows.
	 */
	List<V> items = null;

	@ViewById(R.id.xListView)
	XListView listView;
	/**
	 * Null until result or showListView builds it; onRefresh sets it back to null so the next
	 * result builds a new one, and onLoadMore does nothing while it is null.
	 */
	public CommonAdapter<V> mAdapter = null;

	private ResponseResult<V> responseResult;

	private IPageService service;

	private BasePage page;

	private String url;

	/**
	 * Must be set before rows are bound or tapped, because the adapter's convert and the
	 * item-click handler both call it.
	 */
	private ListViewFragmentListener<V> listener;

	/**
	 * Page number sent with the next request; result moves it on after each non-null response.
	 */
	public int index = 0;
	private int payType;
	/**
	 * Row layout resource id handed to each CommonAdapter this class builds.
	 */
	private int xml;

	public int getXml() {
		return xml;
	}

	public void setXml(int xml) {
		this.xml = xml;
	}

	public void setListViewFragmentListener(ListViewFragmentListener<V> listener) {

		this.listener = listener;

	}

	public interface ListViewFragmentListener<T> {

		void onItemClick(List<T> items, int position, View view, long id);

		void bindingData(CommonAdapter<T> adapter, ViewHolder holder, T item);

	}

	@SuppressLint("NewApi")
	@AfterViews
	public void init() {
		// onRefresh posts to this handler, so it needs init to have run first.
		mHandler = new Handler();
		items = new ArrayList<>();
		// Pulling stays off until setQueryParam gives the list something to load.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);

		temp = payType;
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				listener.onItemClick(items, position, view, id);
			}
		});
		// mAdapter is usually still null here; result or showListView attaches the real adapter
		// later.
		listView.setAdapter(mAdapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.main, container, false);
	}

	@Background
	void loadBillList(BasePage newsPage, String url) {
		if (newsPage != null)
			newsPage.setPageIndex(index);

		result(service.getBillList(newsPage, url));
	}

	@UiThread
	public void result(List<V> responseResult) {
		// A null response changes nothing, not even index, so the next load asks for the same page
		// again.
		if (responseResult != null) {
			if (responseResult.size() == 0) {
				// An empty page undoes the increment below, so the same page is requested next
				// time: index 3 drops to 2 and returns to 3. On page 1 it falls to 0, so the list
				// is cleared, index is set to 1 and the increment makes it 2.
				index--;
				if (index == 0) {
					items.clear();
					index = 1;
				}
			} else {
				// pay types 0 to 3 replace the list on the first page; later pages are appended
				if (index == 1)
				switch (payType) {
				case 0:
					items.clear();
					break;
				case 1:
					items.clear();
					break;
				case 2:
					items.clear();
					break;
				case 3:
					items.clear();
					break;
				default:
					break;
				}
				items.addAll(responseResult);
			}
			index++;
			// Rebuilt here after onRefresh cleared it; convert hands each row to the listener
			// together with this adapter.
			if (mAdapter == null) {
				mAdapter = new CommonAdapter<V>(getActivity(), items,
						this.getXml()) {
					@Override
					public void convert(ViewHolder holder, V item, int position) {
						listener.bindingData(mAdapter, holder, item);
					}
				};
				listView.setAdapter(mAdapter);
			}
			mAdapter.notifyDataSetChanged();
		}
	}

	public void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	private int temp;
	private SQLiteDatabase database = null;

	@Override
	public void onLoadMore() {
		// The 2-second delay runs on the main thread. loadBillList returns at once, so this
		// notifyDataSetChanged fires before the new page arrives, and result notifies again when
		// it does.
		if (mHandler != null && mAdapter != null)
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// A refresh that ran meanwhile dropped the adapter and reloads page 1 itself.
					if (mAdapter != null) {
						loadBillList(page, url);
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
				// Back to page 1 with no adapter, so result builds a fresh adapter over the
				// reloaded list.
				index = 1;
				mAdapter = null;
				loadBillList(page, url);
				onLoad();
			}
		}, 2000);
	}

	public void setQueryParam(IPageService service, BasePage page, String url,
			int paytype) {
		// Needs listView bound, so it must be called after the view is created.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		this.service = service;
		payType = paytype;
		// With a null page, index and the stored page keep their earlier values.
		if (page != null) {
			index = page.getPageIndex();
			this.page = page;
		}
		this.url = url;
		loadBillList(page, url);
	}

	private void disableXListview() {
		listView.setBackgroundColor(getResources().getColor(R.color.white));
		listView.setVerticalScrollBarEnabled(false);
		listView.setDividerHeight(0);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
	}

	public void showListView(List<V> list) {
		disableXListview();
		// A null list leaves the rows unchanged, but pulling is still turned off. Otherwise a new
		// adapter replaces any earlier one.
		if (list != null) {
			items.clear();
			items.addAll(list);
			mAdapter = new CommonAdapter<V>(getActivity(), items, xml) {
				@Override
				public void convert(ViewHolder holder, V item, int position) {
					listener.bindingData(mAdapter, holder, item);
				}
			};
			listView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * The area names read from the database are cast to V, so this path expects V to be String. It
	 * lists the child areas of the area named by string, in HashMap iteration order rather than
	 * query order, and keeps the opened database in the field for the two helper queries.
	 */
	public void setCity(Context context, String string){
		List<V> list = new ArrayList<V>();
		DBManager dbm = new DBManager(context, "area",R.raw.city);
		dbm.openDatabase();
		database = dbm.getDatabase();
		int pid = getPid(string);
		Map<Integer, String> map = getProvince(String.valueOf(pid));
		Iterator iterator = map.values().iterator();
		while (iterator.hasNext()) {
			list.add((V) iterator.next());
		}
		showListView(list);
	}

	private int getPid(String city) {
		// Stays 0 when no row matches, so getProvince then lists rows whose pid is 0; if several
		// rows match, the last one's id wins.
		int pid=0;
		String sql = "select id from area where value=?";
		Cursor cursor = database.rawQuery(sql, new String[] { city });
		while (cursor.moveToNext()) {
			pid = cursor.getInt(cursor.getColumnIndex("id"));
		}
		cursor.close();
		return pid;
	}

	private Map<Integer, String> getProvince(String pid) {
		// Keyed by id, so a repeated id keeps only its last value.
		Map<Integer, String> map = new HashMap<Integer, String>();
		String sql = "select id,value from area where pid=?";
		Cursor cursor = database.rawQuery(sql, new String[] { pid });
		while (cursor.moveToNext()) {
			int id = cursor.getInt(cursor.getColumnIndex("id"));
			String value = cursor.getString(cursor.getColumnIndex("value"));
			map.put(id, value);
		}
		cursor.close();
		return map;
	}
}
