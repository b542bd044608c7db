/*
 * Collects the main coverage choices for home insurance from five spinners and stores them in the
 * host HomeinsuranceActivity's homeSecure object. onCreateView caches the host. onActivityCreated
 * then takes its homeSecure, finds the spinners and their row layouts in the host's view tree, and
 * wires both. Each selection writes one field and reassigns the object to the host, and tapping a
 * row shows its spinner and opens its dropdown.
 */
package com.mellavik.activity.insurance.fragment.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.dh.wlzn.R;
import com.mellavik.activity.insurance.home.HomeinsuranceActivity;
import com.mellavik.entity.insurance.homeSecure.HomeSecure;

import org.androidannotations.annotations.EFragment;

/**
 * home
 * 险种信息
 */
@EFragment
public class HomefragmentHome extends Fragment implements View.OnClickListener {
    private HomeinsuranceActivity activity;
    HomeSecure homeSecure;
    Spinner vehicle;
    Spinner pilfer;
    Spinner driver;
    Spinner passenger;
    Spinner third;
    LinearLayout ll_vehicle;
    LinearLayout ll_pilfer;
    LinearLayout ll_third;
    LinearLayout ll_driver;
    LinearLayout ll_passenger;
    /**
     * Vehicle and pilfer are stored as 1 or 0 through parseInt, while third, driver and passenger
     * keep the selected item's text as shown in the spinner. Choosing "投保" for vehicle, for
     * example, sets Vehicle to 1.
     */
    private AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
            switch (parent.getId()) {
                case R.id.vehicle:
                    homeSecure.Vehicle = parseInt((String) vehicle.getSelectedItem());
                    break;
                case R.id.pilfer:
                    homeSecure.Pilfer = parseInt((String) pilfer.getSelectedItem());
                    break;
                case R.id.third:
                    homeSecure.Third = third.getSelectedItem().toString();
                    break;
                case R.id.driver:
                    homeSecure.Driver = driver.getSelectedItem().toString();
                    break;
                case R.id.passenger:
                    homeSecure.Passenger = passenger.getSelectedItem().toString();
                    break;

            }
            // Reassigning after each change keeps the host pointing at the object this fragment
            // edits.
            activity.homeSecure = homeSecure;

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must come after onCreateView, which sets activity. If the host's homeSecure is null
        // here, the first selection throws a NullPointerException.
        homeSecure = activity.homeSecure;
        // Lookups go through the host activity, so the layout must already be attached to it and
        // each id must resolve within the host's hierarchy.
        vehicle = (Spinner) getActivity().findViewById(R.id.vehicle);
        pilfer = (Spinner) getActivity().findViewById(R.id.pilfer);
        driver = (Spinner) getActivity().findViewById(R.id.driver);
        passenger = (Spinner) getActivity().findViewById(R.id.passenger);
        third = (Spinner) getActivity().findViewById(R.id.third);


        vehicle.setOnItemSelectedListener(listener);
        pilfer.setOnItemSelectedListener(listener);
        driver.setOnItemSelectedListener(listener);
        passenger.setOnItemSelectedListener(listener);
        third.setOnItemSelectedListener(listener);
        ll_vehicle = (LinearLayout) getActivity().findViewById(R.id.ll_vehicle);
        ll_pilfer = (LinearLayout) getActivity().findViewById(R.id.ll_pilfer);
        ll_third = (LinearLayout) getActivity().findViewById(R.id.ll_third);
        ll_driver = (LinearLayout) getActivity().findViewById(R.id.ll_driver);
        ll_passenger = (LinearLayout) getActivity().findViewById(R.id.ll_passenger);

        ll_vehicle.setOnClickListener(this);
        ll_pilfer.setOnClickListener(this);
        ll_third.setOnClickListener(this);
        ll_driver.setOnClickListener(this);
        ll_passenger.setOnClickListener(this);


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_maincarinsurance, container, false);
        activity = (HomeinsuranceActivity) getActivity();
        return view;
    }


    /**
     * Same mapping as the other coverage fragments: "投保" gives 1, and "不投保", unknown text and null
     * (its exception is swallowed) give 0.
     */
    private int parseInt(String state) {
        int returnState = 0;
        try {
            if (state.equals("投保")) {
                returnState = 1;
            } else if (state.equals("不投保")) {
                returnState = 0;
            }
        } catch (Exception e) {
        }
        return returnState;
    }


    @Override
    public void onClick(View v) {
        // Each row makes its spinner visible and calls performClick, which opens the spinner's
        // choices as if the spinner itself were tapped.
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

        }
    }


}
