/*
 * Second page of the flow: five spinners choose the optional add-on covers, and each selection is
 * written straight into the HomeSecure order shared with HomeinsuranceActivity. Two choices are
 * stored as the spinner's text, and three as 1/0 flags made by parseInt. Each cover also has a row
 * layout whose click shows and opens its spinner. Views are looked up in onActivityCreated, after
 * onCreateView has cached the host activity.
 */
package com.mellavik.activity.insurance.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.dh.wlzn.R;
import com.mellavik.entity.insurance.homeSecure.HomeSecure;

public class AdditionHomefragment extends Fragment implements OnClickListener {
	HomeinsuranceActivity activity;
	HomeSecure homeSecure;
	Spinner sp_additionScratch, sp_additionGglass, sp_additionRepair, sp_additionEngine, sp_additionFire;
	LinearLayout ll_additionScratch, ll_additionGglass, ll_additionRepair, ll_additionEngine, ll_additionFire;

	/**
	 * One listener serves all five spinners and dispatches on the id of the spinner that changed.
	 */
	private OnItemSelectedListener listener = new OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// Android reports a spinner's initial selection once it is laid out, so the default
			// entries reach homeSecure even if the user never touches them.
			switch (parent.getId()) {
			case R.id.sp_additionScratch:
				homeSecure.AdditionScratch = sp_additionScratch.getSelectedItem().toString();
				break;
			case R.id.sp_additionGglass:
				homeSecure.AdditionGglass = sp_additionGglass.getSelectedItem().toString();
				break;
			case R.id.sp_additionRepair:
				// For example, choosing the label parseInt maps to 1 stores 1 in AdditionRepair;
				// the other label, or any unexpected text, stores 0.
				homeSecure.AdditionRepair = parseInt(sp_additionRepair.getSelectedItem().toString());
				break;
			case R.id.sp_additionEngine:
				homeSecure.AdditionEngine = parseInt(sp_additionEngine.getSelectedItem().toString());
				break;
			case R.id.sp_additionFire:
				homeSecure.AdditionFire = parseInt(sp_additionFire.getSelectedItem().toString());
				break;
			}
			// homeSecure was taken from the activity in onActivityCreated, so this assignment
			// keeps both references on the same edited order.
			activity.homeSecure=AdditionHomefragment.this.homeSecure;
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
	};

	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Needs activity from onCreateView; the activity builds homeSecure in its init before any
		// page is added, so this is not null here.
		this.homeSecure=activity.homeSecure;
		sp_additionScratch = (Spinner) getActivity().findViewById(R.id.sp_additionScratch);
		sp_additionGglass = (Spinner) getActivity().findViewById(R.id.sp_additionGglass);
		sp_additionRepair = (Spinner) getActivity().findViewById(R.id.sp_additionRepair);
		sp_additionEngine = (Spinner) getActivity().findViewById(R.id.sp_additionEngine);
		sp_additionFire = (Spinner) getActivity().findViewById(R.id.sp_additionFire);
		sp_additionScratch.setOnItemSelectedListener(listener);
		sp_additionGglass.setOnItemSelectedListener(listener);
		sp_additionRepair.setOnItemSelectedListener(listener);
		sp_additionEngine.setOnItemSelectedListener(listener);
		sp_additionFire.setOnItemSelectedListener(listener);
		
		// Each row acts as a larger tap target for its spinner; onClick maps the row id to the
		// matching spinner.
		ll_additionScratch = (LinearLayout) getActivity().findViewById(R.id.ll_additionScratch);
		ll_additionGglass = (LinearLayout) getActivity().findViewById(R.id.ll_additionGglass);
		ll_additionRepair = (LinearLayout) getActivity().findViewById(R.id.ll_additionRepair);
		ll_additionEngine = (LinearLayout) getActivity().findViewById(R.id.ll_additionEngine);
		ll_additionFire = (LinearLayout) getActivity().findViewById(R.id.ll_additionFire);
		
		ll_additionScratch.setOnClickListener(this);
		ll_additionGglass.setOnClickListener(this);
		ll_additionRepair.setOnClickListener(this);
		ll_additionEngine.setOnClickListener(this);
		ll_additionFire.setOnClickListener(this);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity=(HomeinsuranceActivity) getActivity();
			return inflater.inflate(R.layout.carinsurance_homefragment, container,false);
	}

	/**
	 * Maps a spinner label to a flag: the label checked first gives 1, the second gives 0, and any
	 * other text also gives 0. A null str throws inside the try, so it yields 0 as well.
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

	@Override
	public void onClick(View v) {
		// Shows the matching spinner and opens its dropdown with performClick, so a tap anywhere
		// on the row starts the choice.
		switch (v.getId()) {
		case R.id.ll_additionScratch:
			sp_additionScratch.setVisibility(View.VISIBLE);
			sp_additionScratch.performClick();
			break;
		case R.id.ll_additionGglass:
			sp_additionGglass.setVisibility(View.VISIBLE);
			sp_additionGglass.performClick();
			break;
		case R.id.ll_additionRepair:
			sp_additionRepair.setVisibility(View.VISIBLE);
			sp_additionRepair.performClick();
			break;
		case R.id.ll_additionEngine:
			sp_additionEngine.setVisibility(View.VISIBLE);
			sp_additionEngine.performClick();
			break;
		case R.id.ll_additionFire:
			sp_additionFire.setVisibility(View.VISIBLE);
			sp_additionFire.performClick();
			break;

		default:
			break;
		}
	}
}
