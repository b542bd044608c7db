/*
 * Holds a selection listener that copies additional-coverage choices into a TruckSecure. Fire and
 * crane become 1 or 0 through parseInt, while glass, goods and spirit keep the selected item's
 * text. The fragment's view is inflated from the activity_additionalinsurance layout.
 */
package com.mellavik.activity.insurance.fragment.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.dh.wlzn.R;
import com.mellavik.activity.insurance.home.HomeinsuranceActivity;
import com.mellavik.entity.insurance.carSecure.TruckSecure;

public class AdditionalfragmentHome extends Fragment  {
    private HomeinsuranceActivity activity;
    TruckSecure truckSecure;
    Spinner additionFire;
    Spinner additionGglass;
    Spinner additionGoods;
    Spinner additionSpirit;
    Spinner additionCrane;
    private AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
            // The case labels are the spinner ids vehicle, pilfer, third, driver and passenger.
            // Each case reads its own addition spinner rather than parent, giving the pairs
            // vehicle to fire, pilfer to glass, third to goods, driver to spirit and passenger to
            // crane.
            switch (parent.getId()) {
                case R.id.vehicle:
                    truckSecure.AdditionFire = parseInt((String) additionFire.getSelectedItem());
                    break;
                case R.id.pilfer:
                    truckSecure.AdditionGglass = additionGglass.getSelectedItem().toString();
                    break;
                case R.id.third:
                    truckSecure.AdditionGoods = additionGoods.getSelectedItem().toString();
                    break;
                case R.id.driver:
                    truckSecure.AdditionSpirit = additionSpirit.getSelectedItem().toString();
                    break;
                case R.id.passenger:
                    truckSecure.AdditionCrane = parseInt((String) additionCrane.getSelectedItem());
                    break;

            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_additionalinsurance, container, false);
        return view;
    }
    /**
     * Returns 1 only for "投保"; "不投保", any other text, and null (its exception is swallowed) give
     * 0.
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

}
