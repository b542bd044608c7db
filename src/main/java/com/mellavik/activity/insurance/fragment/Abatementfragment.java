/*
 * Lets the user choose, for three deductible-waiver options, whether each is taken, and stores
 * each choice as 1 or 0 in the TruckSecure object held by the hosting CarinsuranceActivity.
 * onCreateView must run first because it captures the activity, which onActivityCreated then reads
 * to get the shared TruckSecure and to find the spinners and their rows. Tapping a row shows its
 * spinner and opens it. The shared selection listener maps the chosen label through parseInt and
 * writes the result to the matching field.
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

public class Abatementfragment extends Fragment implements View.OnClickListener{


	Spinner  specialVehicle, specialPilfer,
			specialPassenger;
	LinearLayout ll_specialVehicle, ll_specialPilfer,
	ll_specialPassenger;
	private  CarinsuranceActivity activity;
	TruckSecure truckSecure;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This is the same object as activity.truckSecure, so each field written below is seen by
		// the activity at once; it needs activity to have been set in onCreateView.
		truckSecure = activity.truckSecure;

		// The lookups search the activity's whole view tree rather than the inflated fragment
		// view, so these ids must not be reused by another layout shown at the same time, or the
		// wrong view could be returned.
		specialVehicle = (Spinner) getActivity().findViewById(R.id.specialVehicle);// 车身险不计免赔
		specialPilfer = (Spinner) getActivity().findViewById(R.id.specialPilfer);// 盗抢险不计免赔
		specialPassenger = (Spinner) getActivity().findViewById(R.id.specialPassenger);// 座位责任不计免赔
		
		ll_specialVehicle = (LinearLayout) getActivity().findViewById(R.id.ll_specialVehicle);// 车身险不计免赔
		ll_specialPilfer = (LinearLayout) getActivity().findViewById(R.id.ll_specialPilfer);// 盗抢险不计免赔
		ll_specialPassenger = (LinearLayout) getActivity().findViewById(R.id.ll_specialPassenger);// 座位责任不计免赔

		specialVehicle.setOnItemSelectedListener(listener);
		specialPilfer.setOnItemSelectedListener(listener);
		specialPassenger.setOnItemSelectedListener(listener);
		
		ll_specialVehicle.setOnClickListener(this);
		ll_specialPilfer.setOnClickListener(this);
		ll_specialPassenger.setOnClickListener(this);
		
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = (CarinsuranceActivity) getActivity();
		View view = inflater.inflate(R.layout.carinsurance_abatement, container,  
                false);
		return view;
	}
	/**
	 * One listener serves all three spinners and tells them apart by the AdapterView id. A Spinner
	 * also reports its first selection after layout, so the default item is written into
	 * TruckSecure even if the user never opens the list.
	 */
	private AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {

			switch (arg0.getId()) {
			case R.id.specialVehicle:
				truckSecure.SpecialVehicle = parseInt((String) specialVehicle.getSelectedItem());
				break;
			case R.id.specialPilfer:
				truckSecure.SpecialPilfer = parseInt((String) specialPilfer.getSelectedItem());
				break;
			case R.id.specialPassenger:
				truckSecure.SpecialPassenger = parseInt((String) specialPassenger.getSelectedItem());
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
	 * Maps "投保" to 1 and every other label, including "不投保", to 0; a null label throws inside the
	 * try and also gives 0. For example, "投保" gives 1 and an unexpected label "x" gives 0.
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
	 * Lets the whole row act as the tap target: it makes the spinner visible, then performClick
	 * opens its dropdown as if the spinner itself had been tapped.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_specialVehicle:
			specialVehicle.setVisibility(View.VISIBLE);
			specialVehicle.performClick();
			break;
		case R.id.ll_specialPilfer:
			specialPilfer.setVisibility(View.VISIBLE);
			specialPilfer.performClick();
			break;
		case R.id.ll_specialPassenger:
			specialPassenger.setVisibility(View.VISIBLE);
			specialPassenger.performClick();
			break;
		default:
			break;
		}
	}
	
}
