/*
 * Adapter that shows Dedicatedline rows with company, price, timeliness, schedule and a checkbox.
 * The checked state sits in one static map keyed by row position, so the static helpers and other
 * classes can read or reset it with no adapter instance. The constructor fills that map with false
 * for each position, getView copies the state into the row's checkbox, and clearChecked sets every
 * entry to false again. Rows reuse views through the ViewHolder kept as each view's tag.
 */
package com.dh.wlzn.mellavik.activity.dedicatedline.goods;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.dedicatedline.Dedicatedline;
import com.dh.wlzn.mellavik.entity.dedicatedline.Pricemodel;

import java.util.HashMap;
import java.util.List;

public class MyAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	public Context context;
	private List<Dedicatedline> list;

	/**
	 * Static, so every MyAdapter shares one map keyed by row position. Each new adapter replaces
	 * it; it is there, empty, before the first list arrives.
	 */
	private static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		MyAdapter.isSelected = isSelected;
	}

	@SuppressLint("UseSparseArrays")
	public MyAdapter(List<Dedicatedline> list, Context context) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		isSelected = new HashMap<Integer, Boolean>();
		initDate();
	}

	// 初始化已经选中的
	private void initDate() {
		// For example, a list of 3 items gives the keys 0, 1 and 2, all set to false.
		for (int i = 0; i < list.size(); i++) {
			getIsSelected().put(i, false);
		}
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates a row only when there is no view to reuse and stores the looked-up children in
		// the tag, so reused rows skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.recommended_carriers_listviewitem, null);
			holder.company = (TextView) convertView.findViewById(R.id.company);
			holder.goodsPrice = (TextView) convertView
					.findViewById(R.id.goods_price);
			holder.timeLiness = (TextView) convertView
					.findViewById(R.id.tv_shixiao);
			holder.timeLinessUnit  = (TextView) convertView
					.findViewById(R.id.tvTimeLinessUnit);
			holder.frequencyDays = (TextView) convertView
					.findViewById(R.id.tv_days);
			holder.frequencyTimes = (TextView) convertView
					.findViewById(R.id.tv_times);
			holder.companyCheck = (CheckBox) convertView
					.findViewById(R.id.ck_company);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (list != null) {
			Dedicatedline dedicatedline = list.get(position);
			// Company must be set, because its name is read directly.
			holder.company.setText(dedicatedline.Company.getCompanyName());
			// Cleared first, because a reused view may still show the previous row's price.
			holder.goodsPrice.setText("");
			if (dedicatedline.SpecialLinePriceList != null) {
				List<Pricemodel> priceModel = dedicatedline.SpecialLinePriceList;
				// With several prices the last one is shown. With an empty list the price text
				// stays empty.
				if (priceModel.size() > 1) {
					holder.goodsPrice.setText(dedicatedline.SpecialLinePriceList
							.get(dedicatedline.SpecialLinePriceList.size() - 1)
							.getPrice() + "");
				} else if (priceModel.size() == 1) {
					holder.goodsPrice.setText(dedicatedline.SpecialLinePriceList
							.get(0).getPrice() + "");
				}
			}else {
				// This toast appears every time the row is drawn, and the price text stays empty.
				T.show(context, "该条专车信息数据有误，请选择其他专车交易",2);
			}
			holder.timeLiness.setText(dedicatedline.TimeLiness);
			holder.timeLinessUnit.setText(dedicatedline.TimeLinessUnit);
			holder.frequencyDays.setText(dedicatedline.FrequencyDays);
			holder.frequencyTimes.setText(dedicatedline.FrequencyTimes);
			// If the map has no entry for this position, get returns null and unboxing it throws;
			// the catch then leaves the checkbox as the reused view had it.
			try {
				holder.companyCheck.setChecked(getIsSelected().get(position));
			} catch (Exception e) {
			}
			
		}else {
			T.show(context, "该线路没有相应专线，请发布整车货源",2);
		}
		return convertView;
	}

	/**
	 * Resets keys from 0 up to size minus 1, which covers every key initDate adds. It does not
	 * notify the adapter, so the checkboxes change only when rows are next drawn.
	 */
	public static void clearChecked() {
		for (int i = 0; i < getIsSelected().size(); i++) {
			getIsSelected().put(i, false);
		}
	}

	/**
	 * Holds a row's child views so a reused row needs no new lookups.
	 */
	public static class ViewHolder {
		TextView company; // 承运公司
		TextView goodsPrice;
		TextView timeLiness; // 时效
        TextView timeLinessUnit; // 时效单位
        TextView frequencyDays; // 班期 发车情况
        TextView frequencyTimes; // 班期
		CheckBox companyCheck; // checkbutton
	}
}
