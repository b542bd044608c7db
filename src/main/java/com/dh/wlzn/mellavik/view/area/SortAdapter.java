/*
 * Binds SortModel rows to area_sort_item through ViewHolder. A row's letter header is shown only
 * when that row is the first one whose sort letters start with the same upper-case character. The
 * list therefore has to be ordered by letter to get one header per group. getPositionForSection
 * also gives the start of a letter's group.
 */
package com.dh.wlzn.mellavik.view.area;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.view.adapter.ViewHolder;

import java.util.List;

/**
 * Area rows grouped by letter: the first row of each letter shows the letter above the name.
 */
public class SortAdapter extends BaseAdapter {

	private Context context;
	private List<SortModel> list;

	public SortAdapter(Context context, List<SortModel> list) {
		this.context = context;
		this.list = list;
	}

	public void updateListView(List<SortModel> list) {
		this.list = list;
		notifyDataSetChanged();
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
		// The position serves as the id, so ids refer to different items after updateListView.
		return position;
	}

	/** The first row whose letter is the given one, or -1. */
	public int getPositionForSection(int section) {
		for (int i = 0; i < list.size(); i++) {
			// The char is compared with an int, so callers pass a character code such as 'A' (65).
			// The scan is linear, and every row up to the match needs non-empty sort letters, or
			// charAt and toUpperCase throw.
			if (list.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(context, convertView, parent, R.layout.area_sort_item, position);
		SortModel model = list.get(position);
		// For rows lettered B, B, C, the scan returns 0 for B and 2 for C, so only positions 0 and
		// 2 show a header. Each bound row costs one scan.
		boolean first = position == getPositionForSection(model.getSortLetters().toUpperCase().charAt(0));
		// Visibility is set on every bind because a recycled row keeps whatever the previous item
		// left.
		holder.setVisible(R.id.area_sort_letter, first);
		holder.setText(R.id.area_sort_letter, model.getSortLetters());
		holder.setText(R.id.area_sort_name, model.getName());
		return holder.getConvertView();
	}
}
