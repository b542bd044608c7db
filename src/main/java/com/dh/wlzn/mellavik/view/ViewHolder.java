/*
 * Caches an inflated list-item view and its child views for adapter reuse. getViewHolder inflates
 * a new holder when convertView is null; otherwise it takes the holder stored in the view's tag
 * and updates its position. getView looks each child id up once per holder and answers later calls
 * from the SparseArray.
 */
package com.dh.wlzn.mellavik.view;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder {
    private SparseArray<View> sparseArray = null;
    private int position = 0;
    private View convertView = null;

    public ViewHolder(Context context, int layoutId, int pos, ViewGroup viewGroup) {
        this.position = pos;
        sparseArray = new SparseArray<View>();
        convertView = LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
        // Storing the holder in the tag is what getViewHolder relies on, so any convertView passed
        // back must come from getContentView.
        convertView.setTag(this);
    }

    public static ViewHolder getViewHolder(Context context, View convertView,
                                           int layoutId, int position, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder(context, layoutId, position, viewGroup);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.position = position;
        }
        return viewHolder;
    }

    public View getContentView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int layoutId) {
        View view = sparseArray.get(layoutId);
        if (view == null) {
            view = convertView.findViewById(layoutId);
            // A missing id stores null, so later calls for that id search the view again.
            sparseArray.put(layoutId, view);
        }
        return (T) view;
    }

}
