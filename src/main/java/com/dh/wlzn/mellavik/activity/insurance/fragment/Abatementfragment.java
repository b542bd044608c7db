/*
 * Fragment with three spinners for special coverages that writes each choice into the TruckSecure
 * held by the host CarinsuranceActivity. onCreateView stores the host and inflates the layout;
 * onActivityCreated, which runs after it, reads the shared TruckSecure, finds views through the
 * host activity and attaches listeners. Tapping a row makes its spinner visible and opens its
 * dropdown; picking an item maps the label to 1 or 0 and stores it in the matching field.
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

public class Abatementfragment extends Fragment implements View.OnClickListener {
	/**
	 * Set in onCreateView, which runs before onActivityCreated uses it; the cast fails if the host
	 * is another activity type.
	 */
	private CarinsuranceActivity activity;
	Spinner vehicleSpinner;
	Spinner pilferSpinner;
	Spinner passengerSpinner;
	LinearLayout vehicleLayout;
	LinearLayout pilferLayout;
	LinearLayout passengerLayout;
	TruckSecure truckSecure;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Holds the same object as the activity field, so edits here are seen by the host.
		truckSecure = activity.truckSecure;
		// Looked up through the activity, not the fragment view, so the ids resolve anywhere in
		// the activity's hierarchy once this fragment's view is attached.
		vehicleSpinner = (Spinner) getActivity().findViewById(
				R.id.specialVehicle);
		pilferSpinner = (Spinner) getActivity()
				.findViewById(R.id.specialPilfer);
		passengerSpinner = (Spinner) getActivity().findViewById(
				R.id.specialPassenger);
		vehicleLayout = (LinearLayout) getActivity().findViewById(
				R.id.ll_specialVehicle);
		pilferLayout = (LinearLayout) getActivity().findViewById(
				R.id.ll_specialPilfer);
		passengerLayout = (LinearLayout) getActivity().findViewById(
				R.id.ll_specialPassenger);
		vehicleSpinner.setOnItemSelectedListener(listener);
		pilferSpinner.setOnItemSelectedListener(listener);
		passengerSpinner.setOnItemSelectedListener(listener);
		vehicleLayout.setOnClickListener(this);
		pilferLayout.setOnClickListener(this);
		passengerLayout.setOnClickListener(this);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = (CarinsuranceActivity) getActivity();
		return inflater.inflate(R.layout.carinsurance_abatement, container,
				false);
	}

	private AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// One listener serves all three spinners, so the spinner id selects the field; an
			// unknown id changes nothing.
			switch (parent.getId()) {
			case R.id.specialVehicle:
				// Uses the selected item rather than position, so the adapter items must be
				// Strings or the cast throws.
				truckSecure.SpecialVehicle = parseInt((String) vehicleSpinner
						.getSelectedItem());
				break;
			case R.id.specialPilfer:
				truckSecure.SpecialPilfer = parseInt((String) pilferSpinner
						.getSelectedItem());
				break;
			case R.id.specialPassenger:
				truckSecure.SpecialPassenger = parseInt((String) passengerSpinner
						.getSelectedItem());
				break;
			}
			// Writes the reference back to the host after every selection.
			activity.truckSecure = truckSecure;
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};
	/**
	 * Returns 1 for the first literal label, 0 for the second, and 0 for any other text; a null
	 * str throws inside the try and also yields 0.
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
		// Showing the spinner before performClick lets its dropdown open even if the layout starts
		// it hidden.
		case R.id.ll_specialVehicle:
			vehicleSpinner.setVisibility(View.VISIBLE);
			vehicleSpinner.performClick();
			break;
		case R.id.ll_specialPilfer:
			pilferSpinner.setVisibility(View.VISIBLE);
			pilferSpinner.performClick();
			break;
			
		case R.id.ll_specialPassenger:
			passengerSpinner.setVisibility(View.VISIBLE);
			passengerSpinner.performClick();
			break;
		}
	}

}
