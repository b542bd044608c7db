/*
 * Lists insurance types in a dialog and reports the tapped one through OnCustomDialogListener,
 * then dismisses itself. The constructor keeps only the entries at even indexes of the given list.
 * That filtered copy feeds both the adapter and the click handler, so rows and positions line up.
 */
package com.dh.wlzn.mellavik.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.insurance.InsuranceType;
import com.dh.wlzn.mellavik.service.insuranceService.InsuranceService;
import com.dh.wlzn.mellavik.view.adapter.CommonAdapter;
import com.dh.wlzn.mellavik.view.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class InsuranceGoodsType extends Dialog {

	Context context;
	InsuranceService service;
	List<InsuranceType> lists;
	ListView goodsTypeLv;

	private OnCustomDialogListener customDialogListener;

	public InsuranceGoodsType(List<InsuranceType> list, Context context,
			OnCustomDialogListener listener) {
		super(context);
		lists = new ArrayList<InsuranceType>();
		if (list != null) {
			// Example: a list [A, B, C, D, E] keeps indexes 0, 2 and 4, giving [A, C, E]. A null
			// list leaves an empty copy, so the dialog shows no rows.
			for (int i = 0; i < list.size(); i++) {
				if (i % 2 == 0) {
					lists.add(list.get(i));
				}
			}
		}

		this.context = context;
		this.customDialogListener = listener;
	}

	/**
	 * onCreate reads lists, context and the listener, which only the three-argument constructor
	 * sets.
	 */
	public InsuranceGoodsType(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.simple_listview);
		service = new InsuranceService();
		goodsTypeLv = (ListView) findViewById(R.id.goods_type_list);
		goodsTypeLv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position is the row position in the filtered list, so it must index lists and not
				// the original list.
				customDialogListener.back(lists.get(position));
				InsuranceGoodsType.this.dismiss();
			}
		});
		// Each row's text is the type's secure name, set in convert for the item the adapter
		// supplies.
		CommonAdapter<InsuranceType> adapter = new CommonAdapter<InsuranceType>(
				context, lists, R.layout.list_item) {
			@Override
			public void convert(ViewHolder holder, InsuranceType t,
					int position) {
				holder.setText(R.id.list_item_textview, t.getSecureName());
			}
		};
		goodsTypeLv.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Receives the selected InsuranceType just before the dialog closes.
	 */
	public interface OnCustomDialogListener {
		public void back(InsuranceType type);
	}
}
