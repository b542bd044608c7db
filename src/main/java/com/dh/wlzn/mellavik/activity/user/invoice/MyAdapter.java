/*
 * Adapter for invoice orders, showing order id, time and shipment fee with a check box on each
 * row. The checked map is static, so every instance and any caller of getIsSelected share one map.
 * Building a new adapter empties it, and getView reads it each time a row is drawn.
 */
package com.dh.wlzn.mellavik.activity.user.invoice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.user.invoice.InvoiceListData;

import java.util.HashMap;
import java.util.List;

/**
 * Lists the orders an invoice can be requested for, each with a check box; isSelected holds the
 * checked state by row index.
 */
public class MyAdapter extends BaseAdapter {

    /**
     * Keys are row positions rather than order ids, so an entry refers to whatever order currently
     * sits at that row.
     */
    private static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
    private List<InvoiceListData> list;
    private Context context;

    public MyAdapter(List<InvoiceListData> list, Context context) {
        this.list = list;
        this.context = context;
        // Creating an adapter wipes the selection for every holder of the shared map.
        clearChecked();
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void clearChecked() {
        isSelected.clear();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is also the id, matching the keys of isSelected.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row keeps its holder; every field is reset below, since a reused view still
        // shows the previous row's values.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.invoicelist_newitem, null);
            holder = new ViewHolder();
            holder.orderId = (TextView) convertView.findViewById(R.id.orderId);
            holder.time = (TextView) convertView.findViewById(R.id.startplace);
            holder.price = (TextView) convertView.findViewById(R.id.count_price);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.isSelect);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        InvoiceListData data = list.get(position);
        holder.orderId.setText(String.valueOf(data.OrderId));
        holder.time.setText(data.OrderTime);
        holder.price.setText(data.ShipmentFee);
        // A missing or false entry shows unchecked, e.g. position 3 with no entry gives
        // Boolean.TRUE.equals(null), which is false.
        holder.checkBox.setChecked(Boolean.TRUE.equals(isSelected.get(position)));
        return convertView;
    }

    public static class ViewHolder {
        public TextView orderId;
        public TextView time;
        public TextView price;
        public CheckBox checkBox;
    }
}
