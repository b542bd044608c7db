/*
 * Fills in the add-on cover choices on the second step of the flow. Tapping one of five rows
 * reveals that row's spinner and opens its dropdown. Each selection is written straight into the
 * activity's shared HomeSecure object. Scratch and glass cover keep the spinner's text. Engine,
 * repair and fire cover become 1 or 0 through parseInt.
 */
package com.dh.wlzn.mellavik.activity.insurance.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.insurance.homeSecure.HomeSecure;

//附加险
public class AdditionHomefragment extends Fragment implements android.view.View.OnClickListener {
    /**
     * Captured in onCreateView. homeSecure is read from it once the activity is created.
     */
    HomeinsuranceActivity activity;
    HomeSecure homeSecure;

    Spinner engineSpinner;
    Spinner scratchSpinner;
    Spinner glassSpinner;
    Spinner repairSpinner;
    Spinner fireSpinner;

    LinearLayout engineLayout;
    LinearLayout scratchLayout;
    LinearLayout glassLayout;
    LinearLayout repairLayout;
    LinearLayout fireLayout;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView runs first, so activity is already set. The fragment holds a reference to
        // the activity's object, not a separate copy.
        homeSecure=this.activity.homeSecure;
        scratchSpinner = (Spinner) getActivity().findViewById(R.id.sp_additionScratch);
        glassSpinner = (Spinner) getActivity().findViewById(R.id.sp_additionGglass);
        repairSpinner = (Spinner) getActivity().findViewById(R.id.sp_additionRepair);
        engineSpinner = (Spinner) getActivity().findViewById(R.id.sp_additionEngine);
        fireSpinner = (Spinner) getActivity().findViewById(R.id.sp_additionFire);

        // All five spinners share one listener, which tells them apart by the parent's view id.
        scratchSpinner.setOnItemSelectedListener(listener);
        glassSpinner.setOnItemSelectedListener(listener);
        repairSpinner.setOnItemSelectedListener(listener);
        engineSpinner.setOnItemSelectedListener(listener);
        fireSpinner.setOnItemSelectedListener(listener);

        scratchLayout = (LinearLayout) getActivity().findViewById(R.id.ll_additionScratch);
        glassLayout = (LinearLayout) getActivity().findViewById(R.id.ll_additionGglass);
        repairLayout = (LinearLayout) getActivity().findViewById(R.id.ll_additionRepair);
        engineLayout = (LinearLayout) getActivity().findViewById(R.id.ll_additionEngine);
        fireLayout = (LinearLayout) getActivity().findViewById(R.id.ll_additionFire);

        // Each row is clickable as a whole and routes to onClick below.
        scratchLayout.setOnClickListener(this);
        glassLayout.setOnClickListener(this);
        repairLayout.setOnClickListener(this);
        engineLayout.setOnClickListener(this);
        fireLayout.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (HomeinsuranceActivity) getActivity();
        return inflater.inflate(R.layout.carinsurance_homefragment, container, false);
    }

    /**
     * Makes the row's spinner visible and calls performClick, which opens its dropdown right away,
     * so a tap on the row works as a picker.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_additionEngine:
                engineSpinner.setVisibility(View.VISIBLE);
                engineSpinner.performClick();
                break;
            case R.id.ll_additionScratch:
                scratchSpinner.setVisibility(View.VISIBLE);
                scratchSpinner.performClick();
                break;
            case R.id.ll_additionGglass:
                glassSpinner.setVisibility(View.VISIBLE);
                glassSpinner.performClick();
                break;
            case R.id.ll_additionRepair:
                repairSpinner.setVisibility(View.VISIBLE);
                repairSpinner.performClick();
                break;
            case R.id.ll_additionFire:
                fireSpinner.setVisibility(View.VISIBLE);
                fireSpinner.performClick();
                break;
            default:
                break;
        }
    }

    private AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Switches on the spinner's id instead of the position, so each field takes the text
            // of its own spinner's current item.
            switch (parent.getId()) {
                case R.id.sp_additionScratch:
                    // Scratch and glass cover store the raw item text. The other three store an
                    // int flag.
                    homeSecure.AdditionScratch = scratchSpinner.getSelectedItem().toString();
                    break;
                case R.id.sp_additionEngine:
                    homeSecure.AdditionEngine = parseInt(engineSpinner.getSelectedItem().toString());
                    break;
                case R.id.sp_additionGglass:
                    homeSecure.AdditionGglass = glassSpinner.getSelectedItem().toString();
                    break;
                case R.id.sp_additionRepair:
                    homeSecure.AdditionRepair = parseInt(repairSpinner.getSelectedItem().toString());
                    break;
                case R.id.sp_additionFire:
                    homeSecure.AdditionFire = parseInt(fireSpinner.getSelectedItem().toString());
                    break;
                default:
                    break;
            }
            // Stores the object back on the activity. It is normally the same instance, so this
            // mainly keeps the activity pointing at it.
            activity.homeSecure=homeSecure;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Maps the spinner label "投保" (insure) to 1 and "不投保" (don't insure) to 0. Any other text
     * leaves the default of 0, so "投保" gives 1 and any other label gives 0.
     */
    private int parseInt(String str) {
        int value = 0;
        try {
            if (str.equals("投保"))
                value = 1;
            else if (str.equals("不投保"))
                value = 0;
        } catch (Exception e) {
        }
        return value;
    }
}
