/*
 * Lets the user pick coverage options for a truck insurance request and writes each choice
 * straight into the TruckSecure object held by the hosting CarinsuranceActivity. onCreateView
 * inflates the layout and caches the host activity. onActivityCreated, which runs after it, reads
 * that activity's truckSecure and looks up five spinners and five row layouts in the activity's
 * view tree. Tapping a row reveals its spinner and opens its dropdown. Choosing an item runs the
 * shared selection listener, which stores the choice in truckSecure and assigns the object back to
 * the activity.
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

import org.androidannotations.annotations.EFragment;

@EFragment
public class Homefragment extends Fragment implements View.OnClickListener {
    /**
     * Host activity, cast and stored in onCreateView; onActivityCreated relies on it already being
     * set.
     */
    private CarinsuranceActivity activity;
    Spinner vehicleSpinner;
    Spinner pilferSpinner;
    Spinner driverSpinner;
    Spinner passengerSpinner;
    Spinner thirdSpinner;
    /**
     * Same object as the activity's truckSecure, so every spinner selection changes it in place.
     */
    TruckSecure truckSecure;
    LinearLayout vehicleLayout;
    LinearLayout pilferLayout;
    LinearLayout thirdLayout;
    LinearLayout driverLayout;
    LinearLayout passengerLayout;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This works only because onCreateView ran first and filled activity; reading it before
        // then would throw a NullPointerException.
        truckSecure=activity.truckSecure;
        // Lookups go through the activity rather than this fragment's root view, so they find
        // views anywhere in the activity's hierarchy, including this fragment's inflated layout.
        vehicleSpinner = (Spinner) getActivity().findViewById(com.dh.wlzn.R.id.vehicle);
        pilferSpinner = (Spinner) getActivity().findViewById(com.dh.wlzn.R.id.pilfer);
        driverSpinner = (Spinner) getActivity().findViewById(com.dh.wlzn.R.id.driver);
        passengerSpinner = (Spinner) getActivity().findViewById(com.dh.wlzn.R.id.passenger);
        thirdSpinner = (Spinner) getActivity().findViewById(com.dh.wlzn.R.id.third);
        vehicleSpinner.setOnItemSelectedListener(listener);
        pilferSpinner.setOnItemSelectedListener(listener);
        driverSpinner.setOnItemSelectedListener(listener);
        passengerSpinner.setOnItemSelectedListener(listener);
        thirdSpinner.setOnItemSelectedListener(listener);
        vehicleLayout= (LinearLayout) getActivity().findViewById(R.id.ll_vehicle);
        pilferLayout= (LinearLayout) getActivity().findViewById(R.id.ll_pilfer);
        thirdLayout= (LinearLayout) getActivity().findViewById(R.id.ll_third);
        driverLayout= (LinearLayout) getActivity().findViewById(R.id.ll_driver);
        passengerLayout= (LinearLayout) getActivity().findViewById(R.id.ll_passenger);
        vehicleLayout.setOnClickListener(this);
        pilferLayout.setOnClickListener(this);
        thirdLayout.setOnClickListener(this);
        driverLayout.setOnClickListener(this);
        passengerLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each row id maps to its own spinner: the spinner is made visible, and performClick opens
        // its dropdown as if it had been tapped, so the whole row acts as the spinner's trigger.
        switch (v.getId())
        {
            case R.id.ll_vehicle:
                vehicleSpinner.setVisibility(View.VISIBLE);
                vehicleSpinner.performClick();
                break;
            case R.id.ll_passenger:
                passengerSpinner.setVisibility(View.VISIBLE);
                passengerSpinner.performClick();
                break;
            case R.id.ll_pilfer:
                pilferSpinner.setVisibility(View.VISIBLE);
                pilferSpinner.performClick();
                break;
            case R.id.ll_driver:
                driverSpinner.setVisibility(View.VISIBLE);
                driverSpinner.performClick();
                break;
            case R.id.ll_third:
                thirdSpinner.setVisibility(View.VISIBLE);
                thirdSpinner.performClick();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_maincarinsurance, container, false);
        activity= (CarinsuranceActivity) getActivity();
        return v;
    }

   /**
    * One listener serves all five spinners and tells them apart by the id of the AdapterView that
    * fired.
    */
   private AdapterView.OnItemSelectedListener listener=new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            switch (parent.getId())
            {
                case R.id.vehicle:
                    // Vehicle and Pilfer are stored as 1 or 0 through parseInt, while Third,
                    // Driver and Passenger keep the selected item's text unchanged.
                    truckSecure.Vehicle = parseInt((String) vehicleSpinner.getSelectedItem());
                    break;
                case R.id.pilfer:
                    truckSecure.Pilfer = parseInt((String) pilferSpinner.getSelectedItem());
                    break;
                case R.id.third:
                    truckSecure.Third = thirdSpinner.getSelectedItem().toString();
                    break;
                case R.id.driver:
                    truckSecure.Driver = driverSpinner.getSelectedItem().toString();
                    break;
                case R.id.passenger:
                    truckSecure.Passenger = passengerSpinner.getSelectedItem().toString();
                    break;
            }
            // Reassigns the shared object to the activity so that its field points at the instance
            // edited here.
            activity.truckSecure=truckSecure;
        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };


    /**
     * Maps spinner text to a flag: "投保" gives 1 and "不投保" gives 0. Any other text leaves the
     * default 0, and so does a null, because the NullPointerException from equals is caught.
     */
    private int parseInt(String select)
    {
        int res = 0;
        try
        {
            if (select.equals("投保"))
                res = 1;
            else if (select.equals("不投保"))
                res = 0;
        }
        catch (Exception e)
        {

        }
        return res;
    }
}
