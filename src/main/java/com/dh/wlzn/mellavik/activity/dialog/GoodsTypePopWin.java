/*
 * Shows a given list of InsuranceType entries as a full-width drop-down popup, with each row
 * showing the entry's secure name. Tapping a row passes the matching list entry to this class's
 * own listener interface and then dismisses the popup.
 */
package com.dh.wlzn.mellavik.activity.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.insurance.InsuranceType;
import com.dh.wlzn.mellavik.view.adapter.CommonAdapter;
import com.dh.wlzn.mellavik.view.adapter.ViewHolder;

import java.util.List;

/**
 * Drop-down list of insurance goods types (the list loaded for the given insurance type); the
 * tapped one goes back through the listener and the list closes.
 */
public class GoodsTypePopWin extends PopupWindow {

	public interface OnCustomDialogListener {
		void back(InsuranceType type);
	}

	public GoodsTypePopWin(int insuranceType, final List<InsuranceType> list, Context context, final OnCustomDialogListener listener) {
		super(LayoutInflater.from(context).inflate(R.layout.popup_list, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The root of the inflated popup_list layout must be a ListView, or this cast fails.
		ListView listView = (ListView) getContentView();
		// The adapter and the click handler share one list, so a row's position maps straight to
		// its entry; for example, tapping the third row hands back list.get(2).
		listView.setAdapter(new CommonAdapter<InsuranceType>(context, list, R.layout.popup_list_item) {
			@Override
			public void convert(ViewHolder holder, InsuranceType item, int position) {
				holder.setText(R.id.popup_list_text, item.getSecureName());
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.back(list.get(position));
				dismiss();
			}
		});
	}
}
