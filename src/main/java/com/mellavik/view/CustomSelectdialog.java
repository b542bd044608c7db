/*
 * Dialog that shows a fixed set of unit labels in a grid and writes the tapped label into a
 * caller's TextView before closing. onCreate builds one row map per label for a SimpleAdapter and
 * wires the cancel button, which only dismisses. setTextView must be called before an item is
 * tapped, because onItemClick writes straight into that view.
 */
package com.mellavik.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dh.wlzn.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomSelectdialog extends Dialog implements AdapterView.OnItemClickListener,View.OnClickListener {

	/**
	 * Order here is the grid order, and onItemClick uses the tapped position as an index into this
	 * array.
	 */
	private String[] str = { "吨", "方", "件", "车", "个", "台", "箱", "辆", "张","公斤" };
	GridView gv;
	View view;
	private Button quxiao;
	String text;
	private TextView weightspinner;

	public CustomSelectdialog(Context context) {
		super(context);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.custom_select);
		gv = (GridView) findViewById(R.id.custom_number);
		ArrayList<HashMap<String, Object>> al = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < str.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("name", str[i]);
			// The empty "text" value fills each item's second view, so only the unit label
			// appears.
			map.put("text","");
			al.add(map);
		}
		SimpleAdapter sp = new SimpleAdapter(getContext(), al,R.layout.custom_select_item, new String[] {"name","text"},
				new int[] {R.id.selectid,R.id.selectdisplay});
		quxiao = (Button) findViewById(R.id.quxiao);
		quxiao.setOnClickListener(this);
		gv.setAdapter(sp);
		gv.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.i("+++++++++++++", str[position]);
		// Position maps straight to str because the adapter rows were built in the same order; for
		// example, position 9 gives "公斤".
		text = str[position];
		weightspinner.setText(text);
		dismiss();
	}

	@Override
	public void onClick(View v) {
		this.dismiss();
	}

	public void setTextView(TextView v) {
		weightspinner = v;
	}

}
