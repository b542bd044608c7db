/*
 * Shows the additional-coverage layout and defines how five spinners' selections map onto a
 * TruckSecure record. In the listener, the vehicle and passenger choices go through parseInt and
 * become 0 or 1. The pilfer, third and driver choices are stored as the selected item's text.
 * onActivityCreated only calls the superclass.
 */
package com.dh.wlzn.mellavik.activity.insurance.fragment.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.insurance.home.HomeinsuranceActivity;
import com.dh.wlzn.mellavik.entity.insurance.carSecure.TruckSecure;

public class AdditionalfragmentHome extends Fragment {
    private HomeinsuranceActivity activity;
    TruckSecure truckSecure;

    Spinner vehicleSpinner;
    Spinner pilferSpinner;
    Spinner thirdSpinner;
    Spinner driverSpinner;
    Spinner passengerSpinner;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Same rule as the other fragments' helper: the first label gives 1, and the second label, any
     * other text or null gives 0.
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
            // Dispatches on the spinner's id. A String cast is needed only where parseInt is used;
            // the other branches call toString, so those spinners may hold any item type.
            switch (parent.getId()) {
                case R.id.vehicle:
                    truckSecure.AdditionFire = parseInt((String) vehicleSpinner.getSelectedItem());
                    break;
                case R.id.pilfer:
                    truckSecure.AdditionGglass = pilferSpinner.getSelectedItem().toString();
                    break;
                case R.id.third:
                    truckSecure.AdditionGoods = thirdSpinner.getSelectedItem().toString();
                    break;
                case R.id.driver:
                    truckSecure.AdditionSpirit = driverSpinner.getSelectedItem().toString();
                    break;
                case R.id.passenger:
                    truckSecure.AdditionCrane = parseInt((String) passengerSpinner.getSelectedItem());
                    break;

            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Only inflates the layout; unlike the other fragments here, it does not store the hosting
     * activity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_additionalinsurance, container, false);
    }
}
