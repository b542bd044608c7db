/*
 * Shows a paged list of V items in an XListView, fetching pages through an IPageService and
 * handing row binding, clicks and list-change notices to a ListViewFragmentListener. setQueryParam
 * stores the service, page object and url, turns on the pull gestures and calls loadMessages,
 * which fetches on a background thread and passes the list to result on the UI thread. result
 * appends to items, advances pageIndex and creates the adapter when none exists. onRefresh resets
 * pageIndex to 1 and drops the adapter so the next result replaces the rows, while onLoadMore
 * fetches again with the stored page and url. showListView fills the list from a caller's
 * collection with the pull gestures off. init must have run first, since it creates items and the
 * handler.
 */
package com.dh.wlzn.mellavik.activity.fragment;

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
import com.dh.wlzn.mellavik.activity.App;
import com.dh.wlzn.mellavik.common.utils.ResponseResult;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.user.Message;
import com.dh.wlzn.mellavik.entity.user.MessagePage;
import com.dh.wlzn.mellavik.service.carService.IPageService;
import com.dh.wlzn.mellavik.view.XListView;
import com.dh.wlzn.mellavik.view.adapter.CommonAdapter;
import com.dh.wlzn.mellavik.view.adapter.ViewHolder;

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
public class MessageListViewFragment<V> extends android.support.v4.app.Fragment
        implements XListView.IXListViewListener {
    /**
     * Used by init only when getActivity() returns null, to look up the list view.
     */
    public Activity activity;
    /**
     * Query object from setQueryParam, reused by onLoadMore and onRefresh; loadMessages writes
     * pageIndex into it before each fetch.
     */
    private MessagePage page;
    /**
     * convert and onItemClick call this without a null check, so it must be set before rows are
     * bound or clicked; result and showListView check it before notifyListChange.
     */
    private ListViewFragmentListener<V> listener;

    @ViewById(R.id.xListView)
    XListView listView;

    /**
     * Backing list shared with whichever adapter is current; it is created in init, so clearList,
     * result and showListView need init to have run.
     */
    List<V> items = null;

    /**
     * Null until the first non-empty result, showListView or clearList; onRefresh sets it back to
     * null, which makes onLoadMore post nothing and makes the next result build a new adapter.
     */
    private CommonAdapter<V> mAdapter = null;

    private Handler mHandler;
    /**
     * Row layout id passed to every CommonAdapter this class creates; set it through setXml before
     * data arrives.
     */
    private int xml;

    private IPageService service;
    private String url;

    /**
     * Next page to request. Example: setQueryParam with a page whose index is 1 requests page 1, a
     * non-empty result at index 1 clears items and moves the index to 2, and the next onLoadMore
     * requests page 2 and appends.
     */
    int pageIndex = 0;

    private SQLiteDatabase database = null;//数据库对象

    private ResponseResult<V> responseResult;

    /**
     * Leaves pageIndex unchanged, so a later load continues from the current page into an empty
     * list.
     */
    public void clearList() {
        items.clear();

        this.mAdapter = new CommonAdapter<V>(this.getActivity(), this.items, xml) {
            public void convert(ViewHolder viewHolder, final V item, int position) {
                MessageListViewFragment.this.listener.bindingData(MessageListViewFragment.this.mAdapter, viewHolder, item);
            }
        };

        this.listView.setAdapter(this.mAdapter);
        this.mAdapter.notifyDataSetChanged();
    }

    public int getXml() {
        return xml;
    }

    @Override
    public void onLoadMore() {
        // Nothing is posted until init has created the handler and some load or showListView has
        // produced an adapter.
        if (mHandler != null && mAdapter != null) {
            // Waits two seconds before loading, then stops the pull animations.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The load is asynchronous, so the notify below still sees the old list.
                    // result() notifies again when data arrives. A refresh that ran meanwhile
                    // dropped the adapter and reloads the first page itself.
                    if (mAdapter != null) {
                        loadMessages(page, url);
                        mAdapter.notifyDataSetChanged();
                    }
                    // Runs whether or not a load was started, so the footer spinner stops either
                    // way.
                    onLoad();
                }
            }, 2000);
        }

    }

    /**
     * Runs once views are bound. If injection left listView null, it looks in the host activity,
     * or in the stored activity when detached. The pull gestures start disabled and only
     * setQueryParam turns them on. mAdapter is usually still null here, so the list stays empty
     * until data arrives.
     */
    @SuppressLint("NewApi")
    @AfterViews
    public void init() {
        mHandler = new Handler();
        // A new empty list is created each time this runs.
        items = new ArrayList<V>();
        if (this.listView == null) {
            if (this.getActivity() != null) {
                this.listView = (XListView) this.getActivity().findViewById(R.id.xListView);
            } else {
                this.listView = (XListView) activity.findViewById(R.id.xListView);
            }

        }
        this.listView.setPullLoadEnable(false);
        this.listView.setPullRefreshEnable(false);
        this.listView.setXListViewListener(this);

        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The whole backing list is passed so the listener can index it with position.
                MessageListViewFragment.this.listener.onItemClick(MessageListViewFragment.this.items,position, view, id);
            }
        });
        this.listView.setAdapter(mAdapter);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because this returns a non-null view, the subclass's fallback inflation of the
        // @EFragment layout never runs, and R.layout.main is what is shown.
        return inflater.inflate(R.layout.main, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Clears the child fragment manager (Fragment's mChildFragmentManager field) by reflection.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // A missing field or denied access is rethrown as a RuntimeException, so detaching fails
        // loudly if the support library has no such field.
        try {
            Field field = Fragment.class.getDeclaredField("mChildFragmentManager");
            field.setAccessible(true);
            field.set(this, null);
            return;
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * 该方法是禁用listview中间的分割线
     */
    private void disableXListview() {
        this.listView.setBackgroundColor(getResources().getColor(R.color.white));
        this.listView.setVerticalScrollBarEnabled(false);
        this.listView.setDividerHeight(0);
        // Also turns off pull-to-refresh and load-more, so a list filled by showListView cannot
        // trigger onRefresh or onLoadMore.
        this.listView.setPullLoadEnable(false);
        this.listView.setPullRefreshEnable(false);
    }

    // 按地区名称查询其id
    private int getPid(String value) {
        int pid = 0;
        // Requires database to be open. The loop reads every row, so with duplicate names the last
        // id wins, and with no match the result is 0.
        Cursor cursor = database.rawQuery("select id from area where value=?", new String[]{value});
        while (cursor.moveToNext()) {
            pid = cursor.getInt(cursor.getColumnIndex("id"));
        }
        return pid;
    }

    // 查询某个上级地区下的所有地区
    private Map<Integer, String> getProvince(String pid) {
        // Keyed by id, so a repeated id keeps its last name; no children gives an empty map.
        Map<Integer, String> provinces = new HashMap<Integer, String>();
        Cursor cursor = database.rawQuery("select id,value from area where pid=?", new String[]{pid});
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String value = cursor.getString(cursor.getColumnIndex("value"));
            provinces.put(id, value);
        }
        return provinces;
    }

    @Background
    void loadMessages(MessagePage page,String url) {
        // With a null page nothing is set and the service receives null.
        if (page != null) {
            page.setPageIndex(this.pageIndex);
        }
        // Blocks this background thread until the service returns, then passes its list, or null,
        // to result.
        result(service.getMessageList(page, url));
    }

    @UiThread
    public void result(List<V> result) {
        // A null result changes nothing. An empty one shows a toast and leaves pageIndex
        // unchanged, so the next load-more asks for the same page again.
        if (result != null) {
            if (result.size() == 0) {
                T.show(App.getContext(), "没有查询到数据", 3);
            } else {
                // Only page 1 replaces the rows, which is how a refresh drops the old content
                // before adding new rows.
                if (this.pageIndex == 1) {
                    this.items.clear();
                }
                this.pageIndex += 1;
                // The adapter wraps items itself, so adding to items and notifying is enough once
                // it exists.
                if (mAdapter == null) {
                    this.mAdapter = new CommonAdapter<V>(this.getActivity(), this.items, this.xml) {
                        public void convert(ViewHolder viewHolder, final V item, int position) {
                            MessageListViewFragment.this.listener.bindingData(MessageListViewFragment.this.mAdapter, viewHolder, item);
                        }
                    };
                    this.listView.setAdapter(this.mAdapter);
                }
                this.items.addAll(result);
                if (this.listener != null) {
                    // Raw cast because the listener declares List<Message> while items holds V;
                    // the listener gets the live list, not a copy.
                    this.listener.notifyListChange((List) this.items);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    public void setListViewFragmentListener(ListViewFragmentListener<V> listener) {
        this.listener = listener;
    }

    /**
     * 设置查询的参数
     *
     * @param service IPageService
     * @param page    MessagePage
     * @param url     接口的地址
     */
    public void setQueryParam(IPageService service, MessagePage page,String url) {
        // Needs listView to be bound, so call this only after the view exists; it also starts the
        // first load straight away.
        this.listView.setPullLoadEnable(true);
        this.listView.setPullRefreshEnable(true);
        this.service = service;
        // A null page keeps the previous pageIndex and stored page, but the null is still passed
        // on to loadMessages.
        if (page != null) {
            this.pageIndex = page.getPageIndex();
            this.page = page;
        }
        this.url = url;
        this.loadMessages(page, url);
    }

    public void setXml(int xml) {
        this.xml = xml;
    }

    /**
     * 自己将数据加载到适配器中
     *
     * @param items list<T>
     */
    public void showListView(List<V> items) {
        disableXListview();
        // A null argument only disables the gestures and leaves the rows as they were; pageIndex
        // is not touched.
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            if (this.listener != null) {
                this.listener.notifyListChange((List) this.items);
            }
            this.mAdapter = new CommonAdapter<V>(this.getActivity(), this.items, xml) {
                public void convert(ViewHolder viewHolder, final V item, int position) {
                    MessageListViewFragment.this.listener.bindingData(MessageListViewFragment.this.mAdapter, viewHolder, item);
                }
            };
            this.listView.setAdapter(this.mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }


    public void onLoad() {
        // Ends both the refresh header and the load-more footer; callers invoke it right after
        // starting a load, not when data arrives.
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    public interface ListViewFragmentListener<T> {
        /**
         * 获取到数据之后通知activity,告诉activity当前的list中存放的数据集合，activity可以得到该集合给其它过滤数据使用
         *
         * @param items 数据结合
         */
        public void notifyListChange(List<Message> items);

        /**
         * 加载数据的时候每个item的布尔值，包括赋值操作
         *
         * @param adapter    适配器
         * @param viewHolder 当前操作的viewholder
         * @param item       数据
         */
        void bindingData(CommonAdapter<T> adapter, ViewHolder viewHolder, T item);

        /**
         * 为listview添加点击事件
         *
         * @param items     当前listview中的list
         * @param position  当前点击的位置
         * @param view      布局
         * @param objectest 当前操作的数，与position一致
         */
        void onItemClick(List<T> items, int position, View view, long id);

    }


    @Override
    public void onRefresh() {
        // Uses mHandler without a null check, so init must have run. If the refreshed fetch
        // returns null or nothing, mAdapter stays null and onLoadMore posts nothing until a later
        // result builds a new adapter.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageIndex = 1;
                mAdapter = null;
                loadMessages(page,url);
                onLoad();
            }
        }, 2000);
    }

}
