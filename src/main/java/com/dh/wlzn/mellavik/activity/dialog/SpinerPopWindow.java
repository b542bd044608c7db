/*
 * A generic drop-down that shows any list as text through String.valueOf, sized to its content in
 * both width and height. Unlike the other list popups, it neither hands back the item nor
 * dismisses itself. The caller's AdapterView listener receives the raw position and decides both.
 */
package com.dh.wlzn.mellavik.activity.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.view.adapter.CommonAdapter;
import com.dh.wlzn.mellavik.view.adapter.ViewHolder;

import java.util.List;

/**
 * Spinner-like drop-down list; a tap goes to the caller's item click listener, which closes it.
 */
public class SpinerPopWindow<T> extends PopupWindow {

	public SpinerPopWindow(Context context, List<T> list, AdapterView.OnItemClickListener clickListener) {
		super(LayoutInflater.from(context).inflate(R.layout.popup_list, null),
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		ListView listView = (ListView) getContentView();
		listView.setAdapter(new CommonAdapter<T>(context, list, R.layout.popup_list_item) {
			@Override
			public void convert(ViewHolder holder, T item, int position) {
				// String.valueOf turns a null item into the text null rather than throwing.
				holder.setText(R.id.popup_list_text, String.valueOf(item));
			}
		});
		listView.setOnItemClickListener(clickListener);
	}
}
