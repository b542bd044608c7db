/*
 * Adapter that lists CarEntity rows from list_dele_side_item, showing plate, a default marker,
 * type with length in metres and load limit in tons. Each row's delete text reports its position
 * to the OnDeleteListioner the owner sets, and the owner can swap the list with setMlist.
 */
package com.dh.wlzn.mellavik.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.car.CarEntity;
import com.dh.wlzn.mellavik.view.deleSide.OnDeleteListioner;

import java.util.List;

public class MyAdapter extends BaseAdapter{
	
	
	private Context mContext;
	/**
	 * Kept as the caller's own list, not a copy; it must not be null, since getCount and getView
	 * call size on it.
	 */
	private List<CarEntity> mlist=null;
	private boolean delete=false;
	private OnDeleteListioner mOnDeleteListioner;


	public MyAdapter( Context mContext, List<CarEntity> mlist) {
		this.mContext = mContext;
		this.mlist = mlist;
	}

	public  List<CarEntity> getMlist() {
		return mlist;
	}

	/**
	 * Rows change on screen only after the owner calls notifyDataSetChanged.
	 */
	public void setMlist( List<CarEntity> mlist) {
		this.mlist = mlist;
	}

	
	public void setDelete( boolean delete) {
		this.delete = delete;
	}

	
	public boolean isDelete() {
		return delete;
	}


	public void setOnDeleteListioner(OnDeleteListioner mOnDeleteListioner) {
		this.mOnDeleteListioner = mOnDeleteListioner;
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int pos) {
		return mlist.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// The position is the id, so ids shift when a car before it is removed.
		return pos;
	}

	@Override
	public View getView(final int pos, View v, ViewGroup p) {
		ViewHolder vh = null;
		// A recycled row keeps its ViewHolder in the tag, sparing the findViewById lookups.
		if (v == null) {
			v = LayoutInflater.from(mContext).inflate(
					R.layout.list_dele_side_item, null);
			vh = new ViewHolder();
			vh.name = (TextView) v.findViewById(R.id.car_number);
			vh.defaultSelect = (TextView) v.findViewById(R.id.default_select);
			vh.carTypeSize = (TextView) v.findViewById(R.id.car_size);
			vh.car_weight = (TextView) v.findViewById(R.id.car_weight);
			vh.delete_action = (TextView) v.findViewById(R.id.delete_action);
			v.setTag(vh);
		} else {
			vh = (ViewHolder) v.getTag();
		}
		// Made anew on each bind so it captures this pos; a recycled row then reports its current
		// position, e.g. 3, not the one it was inflated for.
		View.OnClickListener mOnClickListener = new View.OnClickListener() {
			
			public void onClick(View v) {
				if (mOnDeleteListioner != null) {
					mOnDeleteListioner.onDelete(pos);
				}
			}
		};	
		if (mlist.size() > 0) {
			CarEntity ce = mlist.get(pos);
			vh.delete_action.setOnClickListener(mOnClickListener);
			vh.name.setText(ce.getCarNumber());
			if (ce.isIsDefault()) {
				vh.defaultSelect.setText("默认地址");
				// chkIsDefault is never bound from the layout
				if (vh.chkIsDefault != null) {
					vh.chkIsDefault.setChecked(true);
					vh.chkIsDefault.setVisibility(View.VISIBLE);
				}
			} else {
				// Clears the label a recycled row may keep from a default car.
				vh.defaultSelect.setText("");
			}
			// Type, length and "米" run together with no space between them.
			vh.carTypeSize.setText(String.valueOf(ce.getVehicleType())+ce.getVehicleLength()+"米");
			vh.car_weight.setText(ce.getLoadLimit()+"吨");
		}
		return v;
	}

	public static class ViewHolder {

		public TextView name;
		public TextView defaultSelect;
		public TextView delete_action;
		public TextView carTypeSize;
		public TextView car_weight;
		public CheckBox chkIsDefault;
	}


	
	
}
