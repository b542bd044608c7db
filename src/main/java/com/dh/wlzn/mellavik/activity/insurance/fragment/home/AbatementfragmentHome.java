/*
 * Lets the user choose, through three spinners, whether each of three special coverage items on
 * the hosting activity's shared HomeSecure record is taken. onCreateView stores the hosting
 * HomeinsuranceActivity. Then onActivityCreated takes that activity's homeSecure reference, finds
 * the spinners and their surrounding rows in the activity's view hierarchy, and wires their
 * listeners. Tapping a row reveals and opens its spinner. A selection is turned into 0 or 1 by
 * parseInt and written to the matching HomeSecure field.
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

public class AbatementfragmentHome extends Fragment implements View.OnClickListener {
    /**
     * Set in onCreateView, which runs before onActivityCreated, so onActivityCreated can read
     * homeSecure from it.
     */
    private HomeinsuranceActivity activity;
    Spinner specialVehicleSpinner; LinearLayout specialVehicleLayout;
    Spinner specialPilferSpinner; LinearLayout specialPilferLayout;
    Spinner specialPassengerSpinner; LinearLayout specialPassengerLayout;
    HomeSecure homeSecure;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Holds the activity's own object, not a copy, so the listener's field writes change the
        // activity's record directly.
        homeSecure = activity.homeSecure;

        // The lookups search the whole activity hierarchy, so they only work once this fragment's
        // layout is attached; that is why they happen here and not in onCreateView.
        specialVehicleSpinner = (Spinner) getActivity().findViewById(R.id.specialVehicle);
        specialPilferSpinner = (Spinner) getActivity().findViewById(R.id.specialPilfer);
        specialPassengerSpinner = (Spinner) getActivity().findViewById(R.id.specialPassenger);

        specialVehicleLayout = (LinearLayout) getActivity().findViewById(R.id.ll_specialVehicle);
        specialPilferLayout = (LinearLayout) getActivity().findViewById(R.id.ll_specialPilfer);
        specialPassengerLayout = (LinearLayout) getActivity().findViewById(R.id.ll_specialPassenger);

        // One shared listener serves all three spinners and tells them apart by the parent view's
        // id.
        specialVehicleSpinner.setOnItemSelectedListener(listener);
        specialPilferSpinner.setOnItemSelectedListener(listener);
        specialPassengerSpinner.setOnItemSelectedListener(listener);

        specialVehicleLayout.setOnClickListener(this);
        specialPilferLayout.setOnClickListener(this);
        specialPassengerLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each row is a larger touch target: its spinner is made visible first, then performClick
        // opens the drop-down as if the spinner itself were tapped.
        switch (v.getId()) {
            case R.id.ll_specialVehicle:
                specialVehicleSpinner.setVisibility(View.VISIBLE);
                specialVehicleSpinner.performClick();
                break;
            case R.id.ll_specialPilfer:
                specialPilferSpinner.setVisibility(View.VISIBLE);
                specialPilferSpinner.performClick();
                break;
            case R.id.ll_specialPassenger:
                specialPassengerSpinner.setVisibility(View.VISIBLE);
                specialPassengerSpinner.performClick();
                break;
            default:break;
        }
    }

    /**
     * The first label maps to 1 and the second to 0, and any other text also yields 0. A null
     * argument throws inside the try, the exception is swallowed, and the result is again 0.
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
            // getSelectedItem is cast to String, so these spinners' adapters must hold strings or
            // the cast throws.
            switch (parent.getId()) {
                case R.id.specialVehicle:
                    homeSecure.SpecialVehicle = parseInt((String) specialVehicleSpinner.getSelectedItem());
                    break;
                case R.id.specialPilfer:
                    homeSecure.SpecialPilfer = parseInt((String) specialPilferSpinner.getSelectedItem());
                    break;
                case R.id.specialPassenger:
                    homeSecure.SpecialPassenger = parseInt((String) specialPassengerSpinner.getSelectedItem());
                    break;
            }

            // Reassigns the same reference taken in onActivityCreated; the activity already sees
            // the field change through it.
            activity.homeSecure = homeSecure;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (HomeinsuranceActivity) getActivity();
        return inflater.inflate(R.layout.carinsurance_abatement, container, false);
    }
}
