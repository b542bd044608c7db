/*
 * Finishes a truck insurance order held by the host CarinsuranceActivity: it collects the contact
 * phone and mailing address, requires the terms box to be ticked, and posts the order to the
 * server. onCreateView caches the host, and onActivityCreated then takes the host's truckSecure
 * and wires the submit button; the fragment lifecycle runs these two in that order. The reply
 * arrives in callBack, which turns the server state into a toast and, on success, returns to
 * MainActivity.
 */
package com.mellavik.activity.insurance.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.dh.wlzn.R;
import com.mellavik.activity.App;
import com.mellavik.activity.MainActivity;
import com.mellavik.activity.insurance.car.CarinsuranceActivity;
import com.mellavik.activity.selector.DateSelectorActivity;
import com.mellavik.common.utils.ConvertUtil;
import com.mellavik.common.utils.FromJsonUtils;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.HttpUtils;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.T;
import com.mellavik.entity.insurance.carSecure.TruckSecure;
import com.mellavik.service.insuranceService.CarInsuranceService;

public class InsureFragment extends Fragment {
    /**
     * Host activity, set in onCreateView; both onActivityCreated and callBack rely on it being
     * set.
     */
    private CarinsuranceActivity activity;

    TruckSecure truckSecure;
    EditText et_phone;
    EditText et_address;
    CheckBox checkread;
    Button submit;

    CarInsuranceService service;
    /*
    * 投保
    * */
    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The checks run in the order phone, address, terms. Each failure shows a toast and
            // breaks out of the switch, so nothing is sent until all three pass.
            switch (v.getId()) {
                case R.id.submit:
                    String tell = et_phone.getText().toString();
                    // Only an exactly empty field is rejected; text made of spaces passes and is
                    // sent as typed.
                    if (tell.equals("")) {
                        T.show(getActivity(), "请输入联系人电话", Toast.LENGTH_LONG);
                        break;
                    }
                    String address = et_address.getText().toString();
                    if (address.equals("")) {
                        T.show(getActivity(), "请输入保单邮寄地址", Toast.LENGTH_LONG);
                        break;
                    }
                    if (!checkread.isChecked()) {
                        T.show(getActivity(), "请阅读机动车第三责任保险条款", Toast.LENGTH_LONG);
                        break;
                    }
                    // These are written into the shared object before ConvertUtil.getMap builds
                    // the request parameters, so the map includes them.
                    truckSecure.Telephone = tell;
                    truckSecure.Address = address;
                    try {
                        // An exception while building or starting the request is only printed, so
                        // the user sees no message.
                        HttpUtils.doPostAsyn(RequestHttpUtil.truckSecure, ConvertUtil.getMap(truckSecure), callBack);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.et_time:
                    Intent intent = new Intent();
                    intent.putExtra("showView", "addTime");
                    intent.setClass(getActivity(), GetClassUtil.<DateSelectorActivity>get(DateSelectorActivity.class));
                    // Opens the date selector with showView=addTime under request code 1000.
                    startActivityForResult(intent, 1000);
                    break;

            }

        }
    };
    HttpUtils.CallBack callBack = new HttpUtils.CallBack() {
        @Override
        public void onRequestComplete(String result) {
            // Toasts and navigation go through runOnUiThread so they run on the main thread,
            // whatever thread delivers the result. An exception while reading the state shows a
            // failure message.
            try {
                // The string "2" counts as success; any other state is itself shown to the user as
                // the toast text.
                final String state = FromJsonUtils.checkState(result);
                if (state.equals("2")) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            T.show(App.getContext(), "投保成功", Toast.LENGTH_LONG);
                            InsureFragment.this.startActivity(new Intent(InsureFragment.this.getActivity(), GetClassUtil.<MainActivity>get(MainActivity.class)));
                            // Finishing the host keeps the insurance screen from staying behind
                            // MainActivity.
                            InsureFragment.this.getActivity().finish();
                        }
                    });
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            T.show(activity, state, Toast.LENGTH_LONG);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        T.show(activity, "投保失败", Toast.LENGTH_LONG);
                    }
                });
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Takes the host's object by reference, so edits made here and the request built from it
        // act on the host's order.
        truckSecure = activity.truckSecure;

        service = new CarInsuranceService();
        // Views are found through the host activity, not the fragment's own view, so the inflated
        // layout must already be attached, and the first matching id in the host's hierarchy is
        // used.
        et_phone = (EditText) getActivity().findViewById(R.id.et_phone);
        et_address = (EditText) getActivity().findViewById(R.id.et_address);
        checkread = (CheckBox) getActivity().findViewById(R.id.checkread);
        submit = (Button) getActivity().findViewById(R.id.submit);

        submit.setOnClickListener(listener);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A host that is not a CarinsuranceActivity throws ClassCastException here.
        activity = (CarinsuranceActivity) getActivity();
        View view = inflater.inflate(R.layout.carinsure, container, false);
        return view;
    }
}
