/*
 * Works like the insurance goods type list but for plain strings. Each row shows one string, and a
 * tap hands that string to GoodsTypeDialog's listener before the popup closes.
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
import com.dh.wlzn.mellavik.view.adapter.CommonAdapter;
import com.dh.wlzn.mellavik.view.adapter.ViewHolder;

import java.util.List;

/**
 * Drop-down list of names; the tapped one goes back through the listener and the list closes.
 */
public class LineGoodsTypePWin extends PopupWindow {

	public LineGoodsTypePWin(Context context, final GoodsTypeDialog.OnCustomDialogListener listener, final List<String> list) {
		super(LayoutInflater.from(context).inflate(R.layout.popup_list, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The root view of popup_list is used directly as the ListView.
		ListView listView = (ListView) getContentView();
		listView.setAdapter(new CommonAdapter<String>(context, list, R.layout.popup_list_item) {
			@Override
			public void convert(ViewHolder holder, String item, int position) {
				holder.setText(R.id.popup_list_text, item);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the same list the adapter renders, so the callback receives
				// exactly the text shown in the tapped row.
				listener.back(list.get(position));
				dismiss();
			}
		});
	}
}
