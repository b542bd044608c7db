/*
 * Fragment with five spinners for additional coverages that writes each choice into the
 * TruckSecure held by the host CarinsuranceActivity. onCreateView stores the host and inflates the
 * layout. onActivityCreated, which runs after it, reads the shared TruckSecure, finds the spinners
 * and row layouts through the activity, and attaches the listeners. Tapping a row reveals its
 * spinner and opens the dropdown. A selection is stored either as a 1/0 flag or as the item's
 * text, depending on the field.
 */
package com.dh.wlzn.mellavik.activity.insurance.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.insurance.car.CarinsuranceActivity;
import com.dh.wlzn.mellavik.entity.insurance.carSecure.TruckSecure;

public class Additionalfragment extends Fragment implements View.OnClickListener {
	/**
	 * Assigned in onCreateView and needed by onActivityCreated, which the lifecycle calls later;
	 * the cast fails under any other host activity.
	 */
	private CarinsuranceActivity activity;
	Spinner fireSpinner;
	Spinner goodsSpinner;
	Spinner spiritSpinner;
	Spinner glassSpinner;
	Spinner craneSpinner;
	LinearLayout fireLayout;
	LinearLayout goodsLayout;
	LinearLayout spiritLayout;
	LinearLayout glassLayout;
	LinearLayout craneLayout;
	TruckSecure truckSecure;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Same object as the activity's field, so field updates are visible to the host
		// immediately.
		truckSecure = activity.truckSecure;
		// Resolved through the activity's view hierarchy, so this fragment's layout must already
		// be attached.
		fireSpinner = (Spinner) getActivity().findViewById(
				R.id.additionFire);
		glassSpinner = (Spinner) getActivity().findViewById(
				R.id.additionGglass);
		goodsSpinner = (Spinner) getActivity()
				.findViewById(R.id.additionGoods);
		spiritSpinner = (Spinner) getActivity().findViewById(
				R.id.additionSpirit);
		craneSpinner = (Spinner) getActivity().findViewById(
				R.id.additionCrane);
		fireLayout = (LinearLayout) getActivity().findViewById(
				R.id.ll_fire);
		glassLayout = (LinearLayout) getActivity().findViewById(
				R.id.ll_glass);
		goodsLayout = (LinearLayout) getActivity().findViewById(
				R.id.ll_goods);
		spiritLayout = (LinearLayout) getActivity().findViewById(
				R.id.ll_spirit);
		craneLayout = (LinearLayout) getActivity().findViewById(
				R.id.ll_crane);
		fireLayout.setOnClickListener(this);
		glassLayout.setOnClickListener(this);
		goodsLayout.setOnClickListener(this);
		spiritLayout.setOnClickListener(this);
		craneLayout.setOnClickListener(this);
		
		fireSpinner.setOnItemSelectedListener(listener);
		glassSpinner.setOnItemSelectedListener(listener);
		goodsSpinner.setOnItemSelectedListener(listener);
		spiritSpinner.setOnItemSelectedListener(listener);
		craneSpinner.setOnItemSelectedListener(listener);		
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = (CarinsuranceActivity) getActivity();
		return inflater
				.inflate(R.layout.activity_additionalinsurance, container, false);
	}

	private AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// The shared listener tells spinners apart by id; a spinner with any other id leaves
			// every field unchanged.
			switch (parent.getId()) {
			case R.id.additionFire:
				truckSecure.AdditionFire = parseInt((String) fireSpinner.getSelectedItem());
				break;
			case R.id.additionGglass:
				// Glass, goods and spirit keep the selected item's text as-is, so any label, not
				// just the two flag labels, is stored.
				truckSecure.AdditionGglass = glassSpinner.getSelectedItem().toString();
				break;
			case R.id.additionGoods:
				truckSecure.AdditionGoods = goodsSpinner.getSelectedItem().toString();
				break;
			case R.id.additionSpirit:
				truckSecure.AdditionSpirit = spiritSpinner.getSelectedItem().toString();
				break;
			case R.id.additionCrane:
				truckSecure.AdditionCrane = parseInt((String) craneSpinner.getSelectedItem());
				break;
			}
			// Reassigned after every selection, including ids that matched no case.
			activity.truckSecure = truckSecure;
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};
	/**
	 * Maps the first literal label to 1 and every other string to 0; null input throws inside the
	 * try and also ends as 0.
	 */
	private int parseInt(String str) {
		int value = 0;
		try {
			
			if (str.equals("投保")) {
				value = 1;
			} else if (str.equals("不投保")) {
				value = 0;
			}
		} catch (Exception e) {
			value = 0;
		}
		return value;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_fire:
			// The spinner is made visible first so that performClick can open its dropdown even
			// when the layout hides it.
			fireSpinner.setVisibility(View.VISIBLE);
			fireSpinner.performClick();
			break;
		case R.id.ll_glass:
			glassSpinner.setVisibility(View.VISIBLE);
			glassSpinner.performClick();
			break;
			
		case R.id.ll_goods:
			goodsSpinner.setVisibility(View.VISIBLE);
			goodsSpinner.performClick();
			break;
		case R.id.ll_spirit:
			spiritSpinner.setVisibility(View.VISIBLE);
			spiritSpinner.performClick();
			break;
		case R.id.ll_crane:
			craneSpinner.setVisibility(View.VISIBLE);
			craneSpinner.performClick();
			break;
		}
	}

}
