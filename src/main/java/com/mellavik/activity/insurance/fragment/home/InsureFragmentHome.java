/*
 * Final step of the insurance flow: collects a contact phone and a mailing address, requires the
 * terms checkbox, then posts the shared HomeSecure order to the server. The views and the order
 * object come from the hosting HomeinsuranceActivity, so onCreateView must set activity before
 * onActivityCreated reads from it. The asynchronous callBack reads the response state and shows
 * either the success path or the server's state text. It does all of its UI work through
 * runOnUiThread.
 */
package com.mellavik.activity.insurance.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dh.wlzn.R;
import com.mellavik.activity.App;
import com.mellavik.activity.MainActivity;
import com.mellavik.activity.insurance.home.HomeinsuranceActivity;
import com.mellavik.activity.selector.DateSelectorActivity;
import com.mellavik.common.utils.ConvertUtil;
import com.mellavik.common.utils.FromJsonUtils;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.HttpUtils;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.T;
import com.mellavik.entity.insurance.homeSecure.HomeSecure;
import com.mellavik.service.insuranceService.CarInsuranceService;

public class InsureFragmentHome extends Fragment{
	private HomeinsuranceActivity activity;
	/**
	 * Same object as the activity's homeSecure, so the values set by earlier pages are still
	 * present when this page sends it.
	 */
	HomeSecure homeSecure;
	EditText et_phone;
	EditText et_address;
	CheckBox checkread;
	Button submit;
	CarInsuranceService service;
	OnClickListener listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.submit:
				String tell = et_phone.getText().toString();
				// Each check shows a prompt and breaks out of the switch, so nothing is sent until
				// phone, address and the terms box are all filled.
				if (tell.equals("")) {
					T.show(getActivity(), "请输入联系人电话", 1);
					break;
				}
				String address = et_address.getText().toString();
				if (address.equals("")) {
					T.show(getActivity(), "请输入保单邮寄地址", 1);
					break;
				}
				if (!checkread.isChecked()) {
					T.show(getActivity(), "请阅读机动车第三责任保险条款", 1);
					break;
				}
				homeSecure.Telephone=tell;
				homeSecure.Address=address;
				try {
					// ConvertUtil.getMap turns the whole order into the POST parameters, including
					// the fields set on the earlier pages; the reply arrives in callBack.
					HttpUtils.doPostAsyn(RequestHttpUtil.homeSecure, ConvertUtil.getMap(homeSecure), callBack);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Opens the date selector with request code 1000; there is no break, so control falls
			// into default, which only breaks.
			case R.id.et_time://生效时间
				Intent it = new Intent();
				it.putExtra("showView", "addTime");
				it.setClass(getActivity(), GetClassUtil.get(DateSelectorActivity.class));
				startActivityForResult(it, 1000);
				
			default:
				break;
			}
		}
	};
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.homeSecure=activity.homeSecure;
		this.service=new CarInsuranceService();
		
		// Looks the views up in the activity's hierarchy, which already contains this fragment's
		// inflated layout by the time onActivityCreated runs.
		et_phone=(EditText) getActivity().findViewById(R.id.et_phone);
		et_address=(EditText) getActivity().findViewById(R.id.et_address);
		
		checkread=(CheckBox) getActivity().findViewById(R.id.checkread);
		
		submit=(Button) getActivity().findViewById(R.id.submit);

		submit.setOnClickListener(listener);

	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Caches the host cast to HomeinsuranceActivity; onActivityCreated and callBack both rely
		// on it.
		activity=(HomeinsuranceActivity) getActivity();
		return inflater.inflate(R.layout.carinsure, container,false);
	}
	
	HttpUtils.CallBack callBack = new HttpUtils.CallBack() {

		@Override
		public void onRequestComplete(String result) {
			try {
				final String state=FromJsonUtils.checkState(result);
				// A state of "2" counts as success: a toast, MainActivity is started and the host
				// activity is finished, removing the insurance flow from the back stack.
				if(state.equals("2")){
					activity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							T.show(App.getContext(), "投保成功", 1);
							startActivity(new Intent(getActivity(), GetClassUtil.get(MainActivity.class)));
							getActivity().finish();
						}
					});
				}else{
					// Any other state string is shown to the user as it is.
					activity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							T.show(activity, state, 1);
						}
					});
				}
			} catch (Exception e) {
				// An exception from checkState, or a null state reaching equals, ends here with a
				// generic failure toast.
				e.printStackTrace();
				activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						T.show(App.getContext(), "投保失败，请稍后重试", 1);
					}
				});
			}
		}};

	
}
