/*
 * Lets the user choose the five main truck coverages and writes each choice into the TruckSecure
 * object shared with CarinsuranceActivity. onCreateView inflates the layout and captures the
 * activity. onActivityCreated then takes the shared object and wires every spinner and its row, so
 * it must come second. Vehicle and theft choices are stored as 1 or 0 through parseInt.
 * Third-party, driver and passenger choices are stored as the selected label text.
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

import org.androidannotations.annotations.EFragment;

@EFragment
public class Homefragment extends Fragment implements View.OnClickListener {

	Spinner vehicle, pilfer, third, driver, passenger;
	LinearLayout ll_vehicle, ll_pilfer, ll_third, ll_driver, ll_passenger;
	private CarinsuranceActivity activity;
	TruckSecure truckSecure;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This holds the activity's own TruckSecure reference, so the listener's field writes
		// change the activity's object directly.
		truckSecure = activity.truckSecure;

		// Lookups go through the activity's view tree, so these ids must not clash with views in
		// other fragments on screen.
		vehicle = (Spinner) getActivity().findViewById(R.id.vehicle);// 车身险
		pilfer = (Spinner) getActivity().findViewById(R.id.pilfer);// 盗抢险
		driver = (Spinner) getActivity().findViewById(R.id.driver);// 司机座位责任
		passenger = (Spinner) getActivity().findViewById(R.id.passenger);// 乘客座位责任
		third = (Spinner) getActivity().findViewById(R.id.third);// 第三者险

		vehicle.setOnItemSelectedListener(listener);
		pilfer.setOnItemSelectedListener(listener);
		driver.setOnItemSelectedListener(listener);
		passenger.setOnItemSelectedListener(listener);
		third.setOnItemSelectedListener(listener);

		ll_vehicle = (LinearLayout) getActivity().findViewById(R.id.ll_vehicle);// 车身险
		ll_pilfer = (LinearLayout) getActivity().findViewById(R.id.ll_pilfer);// 盗抢险
		ll_third = (LinearLayout) getActivity().findViewById(R.id.ll_third);// 第三者险
		ll_driver = (LinearLayout) getActivity().findViewById(R.id.ll_driver);// 司机座位责任
		ll_passenger = (LinearLayout) getActivity().findViewById(R.id.ll_passenger);// 乘客座位责任

		ll_vehicle.setOnClickListener(this);
		ll_pilfer.setOnClickListener(this);
		ll_third.setOnClickListener(this);
		ll_driver.setOnClickListener(this);
		ll_passenger.setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_maincarinsurance, container, false);
		activity = (CarinsuranceActivity) getActivity();
		return view;
	}

	/**
	 * A single listener handles all five spinners and branches on the firing spinner's id.
	 * Spinners report their initial selection after layout, so each field gets the default item
	 * even before the user opens a list.
	 */
	private AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

			switch (arg0.getId()) {
			case R.id.vehicle:
				// Vehicle and theft are yes/no choices converted to 1 or 0. The third-party,
				// driver and passenger cases store the label itself, because those fields hold
				// strings such as an amount chosen from the list.
				truckSecure.Vehicle = parseInt((String) vehicle.getSelectedItem());
				break;
			case R.id.pilfer:
				truckSecure.Pilfer = parseInt((String) pilfer.getSelectedItem());
				break;
			case R.id.third:
				truckSecure.Third = third.getSelectedItem().toString();
				break;
			case R.id.driver:
				truckSecure.Driver = driver.getSelectedItem().toString();
				break;
			case R.id.passenger:
				truckSecure.Passenger = passenger.getSelectedItem().toString();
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
	 * Only "投保" yields 1; "不投保", any unknown label and a null label (its exception is caught and
	 * ignored) all yield 0.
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
	 * A tap on a row makes its spinner visible and calls performClick to open the dropdown, so the
	 * row works as a larger tap area for the spinner.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_vehicle:
			vehicle.setVisibility(View.VISIBLE);
			vehicle.performClick();
			break;
		case R.id.ll_pilfer:
			pilfer.setVisibility(View.VISIBLE);
			pilfer.performClick();
			break;
		case R.id.ll_third:
			third.setVisibility(View.VISIBLE);
			third.performClick();
			break;
		case R.id.ll_driver:
			driver.setVisibility(View.VISIBLE);
			driver.performClick();
			break;
		case R.id.ll_passenger:
			passenger.setVisibility(View.VISIBLE);
			passenger.performClick();
			break;
		default:
			break;
		}
	}

}
