/*
 * Subclasses supply only convert. Counting, item lookup and row creation are done here, with each
 * row coming from ViewHolder.get and then filled for its item. Ids are plain positions.
 */
package com.dh.wlzn.mellavik.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter over a list of items, each shown in a row inflated from one layout; subclasses fill a
 * row in convert().
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    protected int mItemLayoutId;

    public CommonAdapter(Context context, List<T> datas, int itemLayoutId) {
        this.mContext = context;
        this.mDatas = datas;
        this.mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        // A null list shows no rows instead of throwing.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        // No null check: the list view only calls this for positions below getCount.
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id changes when earlier items are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is passed on so a recycled row can be reused rather than inflated again.
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T item, int position);
}
