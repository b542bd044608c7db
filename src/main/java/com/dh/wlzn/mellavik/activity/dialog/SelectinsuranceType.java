/*
 * Shows a two-tier insurance choice dialog and returns the chosen type as a string through
 * OnCustomDialogListener.back. The first tier is whole-trip or short-trip. Choosing whole-trip
 * reveals the second tier (comprehensive or basic), and choosing short-trip hides it again. Each
 * tap stores the tapped label's text in selectedTypes, with key 0 for the first tier and key 1 for
 * the second. The confirm button checks that map, then calls back and dismisses. The constructor
 * also stores an insurance type code, which onCreate applies after binding the views to hide some
 * options.
 */
package com.dh.wlzn.mellavik.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.common.utils.T;

import java.util.HashMap;
import java.util.Map;

public class SelectinsuranceType extends Dialog {

    Context context;
    TextView wholeText /*全程险*/, shortText /*短途险*/, comprehensiveText /*综合险*/, basicsText /*基本险*/;
    Button cancelButton, sureButton;
    LinearLayout twoLineLayout;

    /**
     * Code passed to the three-argument constructor. initInsuranceType turns 2 into hiding
     * twoLineLayout and 3 or 4 into hiding the short-trip view; any other value leaves the layout
     * as onCreate set it.
     */
    private int insuranceType;

    // key 0: 全程险 or 短途险, key 1: 综合险 or 基本险
    Map<Integer, String> selectedTypes = new HashMap<>();
    /**
     * Only the three-argument constructor sets this field, so it stays null when the one-argument
     * constructor is used.
     */
    private OnCustomDialogListener customDialogListener;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Whole-trip keeps any existing key 1 choice and makes the second tier visible. It
                // also right-aligns both first-tier labels while that tier is showing.
                case R.id.whole:
                    selectedTypes.put(0, wholeText.getText().toString());
                    wholeText.setTextColor(context.getResources().getColor(R.color.black));
                    shortText.setTextColor(context.getResources().getColor(R.color.gray));
                    comprehensiveText.setVisibility(View.VISIBLE);
                    basicsText.setVisibility(View.VISIBLE);
                    wholeText.setGravity(Gravity.RIGHT);
                    shortText.setGravity(Gravity.RIGHT);
                    break;

                case R.id.short_insurance:
                    // Clearing first drops any earlier second-tier choice, because that tier is
                    // about to be hidden and a short-trip result must hold key 0 only.
                    selectedTypes.clear();
                    selectedTypes.put(0, shortText.getText().toString());
                    wholeText.setTextColor(context.getResources().getColor(R.color.gray));
                    shortText.setTextColor(context.getResources().getColor(R.color.black));
                    comprehensiveText.setVisibility(View.GONE);
                    basicsText.setVisibility(View.GONE);
                    wholeText.setGravity(Gravity.CENTER);
                    shortText.setGravity(Gravity.CENTER);
                    break;

                // Second-tier taps only overwrite key 1, and they can happen only after whole-trip
                // has made these views visible.
                case R.id.comprehensive:
                    selectedTypes.put(1, comprehensiveText.getText().toString());
                    comprehensiveText.setTextColor(context.getResources().getColor(R.color.black));
                    basicsText.setTextColor(context.getResources().getColor(R.color.gray));
                    break;

                case R.id.basics:
                    selectedTypes.put(1, basicsText.getText().toString());
                    comprehensiveText.setTextColor(context.getResources().getColor(R.color.gray));
                    basicsText.setTextColor(context.getResources().getColor(R.color.black));
                    break;

                case R.id.btnCancel:
                    dismiss();
                    break;

                case R.id.btnSure:
                    // Checks run in order: nothing chosen, then no first-tier choice, then
                    // whole-trip without a second-tier choice. Each failing case calls T.show and
                    // breaks, so the dialog stays open.
                    if (selectedTypes.size() == 0) {
                        T.show(context, "未选择保险类型", 2);
                        break;
                    }

                    String type = selectedTypes.get(0);
                    if (type == null) {
                        T.show(context, "请选择险种类型", 2);
                        break;
                    }

                    // Compares against the literal label text, so the result format depends on the
                    // whole view showing exactly this string. Example: whole-trip then
                    // comprehensive gives {0: 全程险, 1: 综合险}, so back receives "全程险-综合险"; short-trip
                    // alone gives "短途险".
                    if (type.equals("全程险")) {
                        if (selectedTypes.size() != 2) {
                            T.show(context, "请选择险种类型", 2);
                            break;
                        }

                        String bigType = selectedTypes.get(0);
                        String smallType = selectedTypes.get(1);
                        customDialogListener.back(bigType + "-" + smallType);
                        dismiss();
                    } else {
                        String bigType = selectedTypes.get(0);
                        customDialogListener.back(bigType);
                        dismiss();
                    }

                    break;

                default:
                    break;
            }
        }
    };

    public SelectinsuranceType(Context context, OnCustomDialogListener customDialogLis, int insuranceType) {
        super(context);
        this.context = context;
        this.customDialogListener = customDialogLis;
        this.insuranceType = insuranceType;
    }

    public SelectinsuranceType(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_insurancetype);
        twoLineLayout = (LinearLayout) findViewById(R.id.llTwoline);

        wholeText = (TextView) findViewById(R.id.whole);
        wholeText.setOnClickListener(clickListener);
        shortText = (TextView) findViewById(R.id.short_insurance);
        shortText.setOnClickListener(clickListener);
        comprehensiveText = (TextView) findViewById(R.id.comprehensive);
        comprehensiveText.setOnClickListener(clickListener);
        basicsText = (TextView) findViewById(R.id.basics);
        basicsText.setOnClickListener(clickListener);

        cancelButton = (Button) findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(clickListener);
        sureButton = (Button) findViewById(R.id.btnSure);
        sureButton.setOnClickListener(clickListener);

        // Starts with the first tier centred and the second tier gone, which is the short-trip
        // layout until whole-trip is tapped.
        wholeText.setGravity(Gravity.CENTER);
        shortText.setGravity(Gravity.CENTER);
        comprehensiveText.setVisibility(View.GONE);
        basicsText.setVisibility(View.GONE);

        // Must come after the findViewById calls above, because it changes the visibility of views
        // bound there.
        initInsuranceType();
    }

    private void initInsuranceType() {
        switch (insuranceType) {
            case 2:
                hideShortAndBasics();
                break;

            case 3:
            case 4:
                hideShortInsurance();
                break;

            default:
                break;
        }

    }

    private void hideShortInsurance() {
        // INVISIBLE rather than GONE keeps the space this view takes up in the layout.
        shortText.setVisibility(View.INVISIBLE);
    }

    private void hideShortAndBasics() {
        twoLineLayout.setVisibility(View.GONE);
    }

    /**
     * Receives the confirmed result: either the first-tier label alone or the first and second
     * labels joined by a hyphen.
     */
    public interface OnCustomDialogListener {
        void back(String content);
    }
}
