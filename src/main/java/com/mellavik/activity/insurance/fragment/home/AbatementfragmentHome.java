/*
 * Lets the user choose, through three spinners, whether each special coverage item is taken, and
 * stores each choice as 1 or 0 in the host HomeinsuranceActivity's homeSecure object. onCreateView
 * caches the host, and onActivityCreated takes its homeSecure and wires the spinners and their
 * rows. Every selection writes one field and then reassigns the object to the host. Tapping a row
 * shows its spinner and opens its dropdown.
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

public class AbatementfragmentHome extends Fragment implements View.OnClickListener {
    private HomeinsuranceActivity activity;
    HomeSecure homeSecure;
    Spinner specialVehicle;
    Spinner specialPilfer;
    Spinner specialPassenger;
    LinearLayout ll_specialVehicle;
    LinearLayout ll_specialPilfer;
    LinearLayout ll_specialPassenger;
    /**
     * Dispatches on the spinner that reported the selection and reads that spinner's current item.
     * A selected "投保" (insure) stores 1 and "不投保" (not insure) stores 0 in the matching field.
     */
    private AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
            switch (parent.getId()) {
                case R.id.specialVehicle:
                    homeSecure.SpecialVehicle = parseInt((String) specialVehicle.getSelectedItem());
                    break;
                case R.id.specialPilfer:
                    homeSecure.SpecialPilfer = parseInt((String) specialPilfer.getSelectedItem());
                    break;
                case R.id.specialPassenger:
                    homeSecure.SpecialPassenger = parseInt((String) specialPassenger.getSelectedItem());
                    break;
            }
            // Runs after every selection, including ids not matched above, so the host always
            // holds the object this fragment edits.
            activity.homeSecure = homeSecure;

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must follow onCreateView, which sets activity; the spinners then edit the host's object
        // directly.
        homeSecure = activity.homeSecure;
        specialVehicle = (Spinner) getActivity().findViewById(R.id.specialVehicle);
        specialPilfer = (Spinner) getActivity().findViewById(R.id.specialPilfer);
        specialPassenger = (Spinner) getActivity().findViewById(R.id.specialPassenger);
        ll_specialVehicle = (LinearLayout) getActivity().findViewById(R.id.ll_specialVehicle);
        ll_specialPilfer = (LinearLayout) getActivity().findViewById(R.id.ll_specialPilfer);
        ll_specialPassenger = (LinearLayout) getActivity().findViewById(R.id.ll_specialPassenger);


        specialVehicle.setOnItemSelectedListener(listener);
        specialPilfer.setOnItemSelectedListener(listener);
        specialPassenger.setOnItemSelectedListener(listener);

        ll_specialVehicle.setOnClickListener(this);
        ll_specialPilfer.setOnClickListener(this);
        ll_specialPassenger.setOnClickListener(this);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.carinsurance_abatement, container, false);
        activity = (HomeinsuranceActivity) getActivity();
        return view;
    }
    /**
     * Maps spinner text to a flag: "投保" gives 1, and "不投保", any other text, or null (its
     * NullPointerException is swallowed) give 0.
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
        switch (v.getId()) {
            case R.id.ll_specialVehicle:
                specialVehicle.setVisibility(View.VISIBLE);
                // The spinner is made visible first. performClick then opens its selection list,
                // so a tap anywhere on the row starts the choice.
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
        }
    }
}
