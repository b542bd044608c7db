package com.mellavik.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dh.wlzn.R;
import com.mellavik.view.adapter.CommonAdapter;
import com.mellavik.view.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RefuseDialog extends Dialog{
	ListView reasonList;//拒绝的理由
	Context context;
	List<String> lists;
	 public  interface OnCustomDialogListener {
		 public void back(String name);
		   }
		  private OnCustomDialogListener customDialogListener; 
		 public RefuseDialog(Context context, OnCustomDialogListener customDialogListener) {
				super(context);
				lists = new ArrayList<String>();
				lists.add("货物不对");
				lists.add("未按约定交易");
				lists.add("货物数量不对");
				lists.add("货物未按规定条件装卸");
				lists.add("货物有损坏，严重不能使用");
				lists.add("办理退货中");
				this.context = context;
				this.customDialogListener = customDialogListener;
	 }

	public RefuseDialog(Context context) {
		super(context);
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_listview);
		reasonList = (ListView)this.findViewById(R.id.goods_type_list);
		 reasonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
	            		long arg3) {
	            	customDialogListener.back(lists.get(arg2));
	            	dismiss();
	            	
	            }
	         });
		 CommonAdapter<String> adapter = new CommonAdapter<String>(context, lists, R.layout.list_item) {
				@Override
				public void convert(ViewHolder holder, String t, int position) {
			
					holder.setText(R.id.list_item_textview, t);
				}
			};
			reasonList.setAdapter(adapter);
			adapter.notifyDataSetChanged();
	}
}
