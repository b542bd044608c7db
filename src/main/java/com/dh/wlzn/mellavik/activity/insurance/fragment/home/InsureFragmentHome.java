/*
 * Runs the final "insure" step of the home-vehicle insurance flow: it takes a contact phone number
 * and a policy mailing address, and requires the terms checkbox to be ticked. It then posts the
 * whole shared HomeSecure object to the server. The object is owned by HomeinsuranceActivity and
 * filled by the earlier tab fragments. The server's state code decides the outcome: on success the
 * app opens MainActivity and closes this activity; otherwise the fragment shows a toast.
 */
package com.dh.wlzn.mellavik.activity.insurance.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.App;
import com.dh.wlzn.mellavik.activity.MainActivity;
import com.dh.wlzn.mellavik.activity.insurance.home.HomeinsuranceActivity;
import com.dh.wlzn.mellavik.activity.selector.DateSelectorActivity;
import com.dh.wlzn.mellavik.common.utils.ConvertUtil;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.insurance.homeSecure.HomeSecure;
import com.dh.wlzn.mellavik.service.insuranceService.CarInsuranceService;

//投保
public class InsureFragmentHome extends Fragment {
    /**
     * Set in onCreateView. The response callback later uses it to post toasts onto the UI thread.
     */
    private HomeinsuranceActivity activity;
    /**
     * The same HomeSecure instance the activity and the other step fragments write into, so the
     * submitted map holds every step's choices.
     */
    HomeSecure homeSecure;
    CarInsuranceService carInsuranceService;
    EditText phoneEdit;
    EditText addressEdit;
    CheckBox readCheckBox;
    Button submitButton;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView has already run by this point, so activity is non-null here.
        homeSecure=this.activity.homeSecure;
        carInsuranceService = new CarInsuranceService();
        // These views are looked up in the activity's view tree. That works because the fragment's
        // inflated layout is already attached when onActivityCreated runs.
        phoneEdit = (EditText) getActivity().findViewById(R.id.et_phone);
        addressEdit= (EditText)getActivity().findViewById(R.id.et_address);
        readCheckBox=(CheckBox)getActivity().findViewById(R.id.checkread);
        submitButton = (Button) getActivity().findViewById(R.id.submit);
        submitButton.setOnClickListener(clickListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (HomeinsuranceActivity) getActivity();
        return inflater.inflate(R.layout.carinsure, container, false);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.et_time:
                    Intent intent = new Intent();
                    intent.putExtra("showView", "addTime");
                    intent.setClass(getActivity(), GetClassUtil.get(DateSelectorActivity.class));
                    startActivityForResult(intent,1000);
                    break;
                case R.id.submit:
                    // Checks run in order (phone, address, terms checkbox). The first failure
                    // shows its toast and returns before anything is written or sent.
                    String phoneString = phoneEdit.getText().toString();
                    if(phoneString.equals("")){
                        T.show(getActivity(), "请输入联系人电话", 1);
                        return;
                    }
                    String addressString = addressEdit.getText().toString();
                    if(addressString.equals("")){
                        T.show(getActivity(), "请输入保单邮寄地址", 1);
                        return;
                    }
                    if(!readCheckBox.isChecked()) {
                        T.show(getActivity(), "请阅读机动车第三责任保险条款", 1);
                        return;
                    }
                    // Phone and address go into the shared object only after all three checks
                    // pass.
                    homeSecure.Telephone=phoneString;
                    homeSecure.Address=addressString;
                    try {
                        // ConvertUtil.getMap turns the whole HomeSecure object into the POST
                        // parameters. The result arrives later in requestCallback.
                        HttpUtils.doPostAsyn(RequestHttpUtil.homeSecure, ConvertUtil.getMap(homeSecure), requestCallback);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                default:
                    break;

            }
        }
    };

    HttpUtils.CallBack requestCallback = new HttpUtils.CallBack() {
        @Override
        public void onRequestComplete(String result) {
            final String checkreuslt;

            try {
                // checkState reads the state code out of the JSON reply. Each UI action below is
                // wrapped in runOnUiThread, so it runs on the main thread whatever thread delivers
                // the callback.
                checkreuslt = FromJsonUtils.checkState(result);
                // The state "2" counts as success. Any other value is shown to the user as the
                // message text itself.
                if (checkreuslt.equals("2")) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            T.show(App.getContext(), "投保成功", 1);
                            // Goes back to MainActivity and finishes the hosting activity, which
                            // ends the whole multi-tab flow.
                            startActivity(new Intent(getActivity(), GetClassUtil.get(MainActivity.class)));
                            getActivity().finish();
                        }
                    });
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            T.show(activity, checkreuslt, 1);
                        }
                    });
                }
            } catch (Exception e) {
                // Any exception from parsing the reply, or from the success or error branches,
                // ends in a generic "insurance failed" toast.
                e.printStackTrace();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        T.show(activity, "投保失败", 1);
                    }
                });
            }
        }
    };
}
