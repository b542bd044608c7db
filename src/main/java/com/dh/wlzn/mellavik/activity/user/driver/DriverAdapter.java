/*
 * Binds a list of Mydriver records to list rows that show name, phone and qualification, each row
 * with its own delete control. getView inflates a row or reuses one, finds its TextViews once
 * through a ViewHolder kept in the row's tag, and fills them from the record at that position. A
 * tap on a row's delete control is passed as that row's position to the listener set through
 * setOnDeleteListioner. The list is held by reference and can be replaced with setMlist.
 */
package com.dh.wlzn.mellavik.activity.user.driver;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.driver.Mydriver;
import com.dh.wlzn.mellavik.view.deleSide.OnDeleteListioner;

import java.util.List;

/**
 * Mydriver
 * 我的司机适配器
**/
public class DriverAdapter extends BaseAdapter {
 
	/**
	 * Caches a row's four TextViews in the row's tag, so a reused row skips the findViewById
	 * lookups.
	 */
	public static class ViewHolder {
		public TextView name;
		public TextView phone;
		public TextView qualification;
		public TextView delete_action;
		
	}
 
	private Context mContext;
	/**
	 * Shared with the caller by reference: getMlist returns this same list, and getCount reads its
	 * size on each call.
	 */
	private List<Mydriver> mlist = null;
	private boolean delete = false;
	private OnDeleteListioner mOnDeleteListioner;

	public DriverAdapter(Context context , List<Mydriver> list) {
		mContext = context;
		mlist= list;
	}
 
	public int getCount() {
		return mlist.size();
	}
 
	public Object getItem(int position) {
		return mlist.get(position);
	}
 
	public long getItemId(int position) {
		return position;
	}
	
	public List<Mydriver> getMlist() {
		return mlist;
	}
 
	public View getView(int position, View v, ViewGroup par) {
		
		ViewHolder mViewHolder = null;
		if (v == null) {
			v = LayoutInflater.from(mContext).inflate(R.layout.item_driver, null);
			mViewHolder = new ViewHolder();		
			mViewHolder.name = (TextView) v.findViewById(R.id.name);
			mViewHolder.phone = (TextView) v.findViewById(R.id.phone);
			mViewHolder.qualification = (TextView) v.findViewById(R.id.qualification);
			mViewHolder.delete_action = (TextView) v.findViewById(R.id.delete_action);
			v.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) v.getTag();
		}
		// A new listener is made on every call and captures this call's position, so a reused row
		// reports the position it shows now, not the one it was first built for.
		View.OnClickListener mOnItemDeleteListioner = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnDeleteListioner != null) {
					mOnDeleteListioner.onDelete(position);
				}
			}
			
		};
		if (mlist.size() > 0) {
			Mydriver mydriver = mlist.get(position);
			mViewHolder.delete_action.setOnClickListener(mOnItemDeleteListioner);
			mViewHolder.name.setText("司机姓名:  "+mydriver.wmd_driverName);
			mViewHolder.phone.setText("电话号码:  "+mydriver.wmd_driverPhone);
			
			// A null or empty qualification shows only the label, rather than the label followed
			// by the text null.
			if(mydriver.wmd_driverQualification==null||mydriver.wmd_driverQualification.equals("")){
				mViewHolder.qualification.setText("驾驶员从业资格证:  ");
			}else
				mViewHolder.qualification.setText("驾驶员从业资格证:  "+mydriver.wmd_driverQualification);
			
		}
	
		return v;
	}

	public boolean isDelete() {
		return delete;
	}
 
	public void setDelete(boolean delete) {
		this.delete = delete;
	}
 
    /**
     * Replaces the list without refreshing the view; the ListView redraws only after
     * notifyDataSetChanged is called.
     */
    public void setMlist(List<Mydriver> mlist) {
		this.mlist = mlist;
	}
    
    /**
     * Only one listener is kept, so a later call replaces the earlier one; with none set, delete
     * taps do nothing.
     */
    public void setOnDeleteListioner(OnDeleteListioner mOnDeleteListioner) {
		this.mOnDeleteListioner = mOnDeleteListioner;
	}
 
}
