/*
 * Lets the user pick options for five additional coverages and writes each choice into the
 * TruckSecure object shared with CarinsuranceActivity. onCreateView captures the activity.
 * onActivityCreated then reads the shared object from it and wires each row and spinner, so it
 * relies on that order. Tapping a row opens its spinner. The single selection listener stores fire
 * and crane choices as 1 or 0 and stores glass, goods and spirit choices as the selected item's
 * text.
 */
package com.mellavik.activity.insurance.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.dh.wlzn.R;
import com.mellavik.activity.insurance.car.CarinsuranceActivity;
import com.mellavik.entity.insurance.carSecure.TruckSecure;

public class Additionalfragment extends Fragment implements View.OnClickListener{


	Spinner additionFire, additionGglass, additionGoods, additionSpirit,
			additionCrane;
	LinearLayout ll_fire, ll_glass, ll_goods, ll_spirit,
	ll_crane;
	private  CarinsuranceActivity activity;
	TruckSecure truckSecure;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This is the same reference as activity.truckSecure, so writes from the listener update
		// the activity's object directly.
		truckSecure = activity.truckSecure;

		// Views are looked up in the activity's view tree, not in the inflated view, so these ids
		// must be unique among layouts shown together.
		additionFire = (Spinner) getActivity().findViewById(R.id.additionFire);// 火灾，爆炸，自燃损失险
		additionGglass = (Spinner) getActivity().findViewById(R.id.additionGglass);// 玻璃破碎险
		additionGoods = (Spinner) getActivity().findViewById(R.id.additionGoods);// 车上货物责任险(挂车部分)
		additionSpirit = (Spinner) getActivity().findViewById(R.id.additionSpirit);// 车上人员责任险(精神损害抚慰)
		additionCrane = (Spinner) getActivity().findViewById(R.id.additionCrane);// 起重、装卸、牵引车辆险
		
		ll_fire = (LinearLayout) getActivity().findViewById(R.id.ll_fire);// 火灾，爆炸，自燃损失险
		ll_glass = (LinearLayout) getActivity().findViewById(R.id.ll_glass);// 玻璃破碎险
		ll_goods = (LinearLayout) getActivity().findViewById(R.id.ll_goods);// 车上货物责任险(挂车部分)
		ll_spirit = (LinearLayout) getActivity().findViewById(R.id.ll_spirit);// 车上人员责任险(精神损害抚慰)
		ll_crane = (LinearLayout) getActivity().findViewById(R.id.ll_crane);// 起重、装卸、牵引车辆险

		ll_fire.setOnClickListener(this);
		ll_glass.setOnClickListener(this);
		ll_goods.setOnClickListener(this);
		ll_spirit.setOnClickListener(this);
		ll_crane.setOnClickListener(this);
		
		additionFire.setOnItemSelectedListener(listener);
		additionGglass.setOnItemSelectedListener(listener);
		additionGoods.setOnItemSelectedListener(listener);
		additionSpirit.setOnItemSelectedListener(listener);
		additionCrane.setOnItemSelectedListener(listener);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = (CarinsuranceActivity) getActivity();
		View view = inflater.inflate(R.layout.activity_additionalinsurance, container,  
                false);
		return view;
	}
	/**
	 * Dispatches on the id of the spinner that fired. Spinners also report their initial item once
	 * laid out, so each field receives the default choice without any user action.
	 */
	private AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {

			switch (arg0.getId()) {
			case R.id.additionFire:
				// Fire and crane are yes/no choices and go through parseInt to become ints. Glass,
				// goods and spirit below keep the label text as it appears in the adapter, since
				// their fields are strings.
				truckSecure.AdditionFire =parseInt((String) additionFire.getSelectedItem());
				break;
			case R.id.additionGglass:
				truckSecure.AdditionGglass =additionGglass.getSelectedItem().toString();
				break;
			case R.id.additionGoods:
				truckSecure.AdditionGoods = additionGoods.getSelectedItem().toString();
				break;
			case R.id.additionSpirit:
				truckSecure.AdditionSpirit = additionSpirit.getSelectedItem().toString();
				break;
			case R.id.additionCrane:
				truckSecure.AdditionCrane = parseInt((String) additionCrane.getSelectedItem());
				break;
			default:
				break;
			}
			activity.truckSecure = truckSecure;

		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	};

	/**
	 * Returns 1 only for "投保"; "不投保", any other label and a null label (whose exception is
	 * swallowed) all give 0.
	 */
	private int parseInt(String str) {
		int type = 0;
		try {
			if (str.equals("投保")) {
				type = 1;
			} else if (str.equals("不投保")) {
				type = 0;
			}
		} catch (Exception e) {

		}
		return type;
	}
	
	/**
	 * Each row shows its spinner and calls performClick, which opens the dropdown, so a tap
	 * anywhere on the row starts the selection.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_fire:
			additionFire.setVisibility(View.VISIBLE);
			additionFire.performClick();
			break;
		case R.id.ll_glass:
			additionGglass.setVisibility(View.VISIBLE);
			additionGglass.performClick();
			break;
		case R.id.ll_goods:
			additionGoods.setVisibility(View.VISIBLE);
			additionGoods.performClick();
			break;
		case R.id.ll_spirit:
			additionSpirit.setVisibility(View.VISIBLE);
			additionSpirit.performClick();
			break;
		case R.id.ll_crane:
			additionCrane.setVisibility(View.VISIBLE);
			additionCrane.performClick();
			break;
		default:
			break;
		}
	}
	
}
