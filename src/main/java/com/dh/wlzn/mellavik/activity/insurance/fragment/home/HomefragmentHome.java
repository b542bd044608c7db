/*
 * Captures the main coverage choices for a home insurance request, using five spinners and the
 * activity's shared HomeSecure record. onCreateView stores the hosting HomeinsuranceActivity. Then
 * onActivityCreated takes that activity's homeSecure reference, finds each spinner and its row in
 * the activity's hierarchy, registers one item listener for all spinners, and registers this
 * fragment as the click listener for all rows. Tapping a row shows and opens its spinner. The
 * vehicle and pilfer choices are stored as 0 or 1; the driver, passenger and third choices are
 * stored as the selected item's text.
 */
package com.dh.wlzn.mellavik.activity.insurance.fragment.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.insurance.home.HomeinsuranceActivity;
import com.dh.wlzn.mellavik.entity.insurance.homeSecure.HomeSecure;

import org.androidannotations.annotations.EFragment;

/**
 * This annotation ties the class to its HomefragmentHome_ subclass, which adds root-view tracking
 * and a builder.
 */
@EFragment
public class HomefragmentHome extends Fragment implements View.OnClickListener {

    private HomeinsuranceActivity activity;
    HomeSecure homeSecure;

    Spinner vehicleSpinner; LinearLayout vehicleLayout;
    Spinner pilferSpinner; LinearLayout pilferLayout;
    Spinner passengerSpinner; LinearLayout passengerLayout;
    Spinner thirdSpinner; LinearLayout thirdLayout;
    Spinner driverSpinner; LinearLayout driverLayout;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Takes the activity's object itself, so later field writes update the activity's record
        // without copying.
        homeSecure = activity.homeSecure;

        // Searches the activity's whole hierarchy, so it needs this fragment's layout attached, as
        // it is by onActivityCreated.
        vehicleSpinner = (Spinner)getActivity().findViewById(R.id.vehicle);
        pilferSpinner = (Spinner)getActivity().findViewById(R.id.pilfer);
        driverSpinner = (Spinner)getActivity().findViewById(R.id.driver);
        passengerSpinner = (Spinner)getActivity().findViewById(R.id.passenger);
        thirdSpinner = (Spinner)getActivity().findViewById(R.id.third);

        vehicleSpinner.setOnItemSelectedListener(listener);
        pilferSpinner.setOnItemSelectedListener(listener);
        driverSpinner.setOnItemSelectedListener(listener);
        passengerSpinner.setOnItemSelectedListener(listener);
        thirdSpinner.setOnItemSelectedListener(listener);

        vehicleLayout = (LinearLayout)getActivity().findViewById(R.id.ll_vehicle);
        pilferLayout = (LinearLayout)getActivity().findViewById(R.id.ll_pilfer);
        thirdLayout = (LinearLayout)getActivity().findViewById(R.id.ll_third);
        driverLayout = (LinearLayout)getActivity().findViewById(R.id.ll_driver);
        passengerLayout = (LinearLayout)getActivity().findViewById(R.id.ll_passenger);

        vehicleLayout.setOnClickListener(this);
        pilferLayout.setOnClickListener(this);
        thirdLayout.setOnClickListener(this);
        driverLayout.setOnClickListener(this);
        passengerLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The spinner is made visible before performClick, which opens its drop-down as though the
        // spinner had been tapped.
        switch (v.getId()) {
            case R.id.ll_vehicle:
                vehicleSpinner.setVisibility(View.VISIBLE);
                vehicleSpinner.performClick();
                break;
            case R.id.ll_pilfer:
                pilferSpinner.setVisibility(View.VISIBLE);
                pilferSpinner.performClick();
                break;
            case R.id.ll_third:
                thirdSpinner.setVisibility(View.VISIBLE);
                thirdSpinner.performClick();
                break;
            case R.id.ll_driver:
                driverSpinner.setVisibility(View.VISIBLE);
                driverSpinner.performClick();
                break;
            case R.id.ll_passenger:
                passengerSpinner.setVisibility(View.VISIBLE);
                passengerSpinner.performClick();
                break;
            default:break;
        }
    }

    /**
     * The first label gives 1, and the second label, any other text or null gives 0. A null
     * argument makes equals throw, and the empty catch turns that into the default 0.
     */
    private int parseInt(String s) {
        int i = 0;
        try {
            if (s.equals("投保")) i = 1;
            else if (s.equals("不投保")) i = 0;
        } catch (Exception e) {

        }
        return i;
    }

    private AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The vehicle and pilfer branches cast the selected item to String for parseInt. The
            // other three use toString and keep the item's text as is.
            switch (parent.getId()) {
                case R.id.vehicle:
                    homeSecure.Vehicle = parseInt((String)vehicleSpinner.getSelectedItem());
                    break;
                case R.id.pilfer:
                    homeSecure.Pilfer = parseInt((String)pilferSpinner.getSelectedItem());
                    break;
                case R.id.driver:
                    homeSecure.Driver = driverSpinner.getSelectedItem().toString();
                    break;
                case R.id.passenger:
                    homeSecure.Passenger = passengerSpinner.getSelectedItem().toString();
                    break;
                case R.id.third:
                    homeSecure.Third = thirdSpinner.getSelectedItem().toString();
                    break;
            }

            // Same reference as taken in onActivityCreated; the assignment keeps the activity
            // pointing at this object.
            activity.homeSecure = homeSecure;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity is stored here because onCreateView precedes onActivityCreated, which reads
        // homeSecure from it.
        View view = inflater.inflate(R.layout.activity_maincarinsurance, container, false);
        activity = (HomeinsuranceActivity) getActivity();
        return view;
    }
}
