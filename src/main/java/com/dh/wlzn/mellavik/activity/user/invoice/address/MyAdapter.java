/*
 * Adapter for invoice mailing addresses, showing name, phone and address with a check box on each
 * row. The checked map is static, so all instances and callers of getIsSelected share it. The
 * constructor empties the map, and getView reads it on every draw. Until a caller stores an entry
 * for a row, that row's box follows wia_default.
 */
package com.dh.wlzn.mellavik.activity.user.invoice.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.user.invoice.address.Addressinfo;

import java.util.HashMap;
import java.util.List;

/**
 * Lists invoice mailing addresses, each with a check box; isSelected holds the checked state by
 * row index, and a row without one shows the address's default flag.
 */
public class MyAdapter extends BaseAdapter {

    /**
     * Keys are row positions, so an entry applies to whichever address currently sits at that row.
     */
    private static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
    private List<Addressinfo> list;
    private Context context;

    public MyAdapter(List<Addressinfo> list, Context context) {
        this.list = list;
        this.context = context;
        // A new adapter clears the selection for every holder of the shared map.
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row reuses its holder; all fields are set below so no value from the previous
        // row stays visible.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.username);
            holder.phone = (TextView) convertView.findViewById(R.id.phone);
            holder.address = (TextView) convertView.findViewById(R.id.address);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_mr);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Addressinfo info = list.get(position);
        holder.name.setText(info.wia_name);
        holder.phone.setText(info.wia_telephone);
        holder.address.setText(info.wia_address);
        Boolean checked = isSelected.get(position);
        // Any stored entry beats the default flag, even false: with no entry and wia_default 1 the
        // box is checked, but an entry of false unchecks it.
        holder.checkBox.setChecked(checked != null ? checked : info.wia_default == 1);
        return convertView;
    }

    public static class ViewHolder {
        public TextView name;
        public TextView phone;
        public TextView address;
        public CheckBox checkBox;
    }
}
