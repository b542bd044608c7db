/*
 * Final step of the car insurance flow: it collects a contact phone, a mailing address and a terms
 * checkbox, adds them to the TruckSecure object shared with CarinsuranceActivity, and posts that
 * object to the server. onCreateView caches the host activity. onActivityCreated then takes the
 * activity's truckSecure and wires the submit button. The click listener validates the input
 * before it starts an asynchronous POST, and the POST's callback reports the outcome on the UI
 * thread.
 */
package com.dh.wlzn.mellavik.activity.insurance.fragment;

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
import com.dh.wlzn.mellavik.activity.App;
import com.dh.wlzn.mellavik.activity.MainActivity;
import com.dh.wlzn.mellavik.activity.insurance.car.CarinsuranceActivity;
import com.dh.wlzn.mellavik.activity.selector.DateSelectorActivity;
import com.dh.wlzn.mellavik.common.utils.ConvertUtil;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.insurance.carSecure.TruckSecure;
import com.dh.wlzn.mellavik.service.insuranceService.CarInsuranceService;

public class InsureFragment extends Fragment
{
	private CarinsuranceActivity activity;
	EditText phoneEdit;
	EditText addressEdit;
	CheckBox readCheck;
	Button submitButton;
	TruckSecure truckSecure;
	CarInsuranceService service;

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Same instance the coverage fragment edits, so the options picked there travel with this
		// request; onCreateView must already have set activity.
		truckSecure = activity.truckSecure;
		service = new CarInsuranceService();
		phoneEdit = (EditText) getActivity().findViewById(R.id.et_phone);
		addressEdit = (EditText) getActivity().findViewById(R.id.et_address);
		readCheck = (CheckBox) getActivity().findViewById(R.id.checkread);
		submitButton = (Button) getActivity().findViewById(R.id.submit);
		submitButton.setOnClickListener(clickListener);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		activity = (CarinsuranceActivity) getActivity();
		return inflater.inflate(R.layout.carinsure, container, false);
	}

	View.OnClickListener clickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.submit:
					String phoneNumber = phoneEdit.getText().toString();
					// Checks run in the order phone, address, checkbox. The first failure shows a
					// toast, and break leaves the switch without sending anything.
					if (phoneNumber.equals(""))
					{
						T.show(getActivity(), "请输入联系人电话", Toast.LENGTH_LONG);
						break;
					}
					String address = addressEdit.getText().toString();
					if (address.equals(""))
					{
						T.show(getActivity(), "请输入保单邮寄地址", Toast.LENGTH_LONG);
						break;
					}
					if (!readCheck.isChecked())
					{
						T.show(getActivity(), "请阅读机动车第三责任保险条款", Toast.LENGTH_LONG);
						break;
					}
					// Reached only when all three checks pass; the values are written into the
					// shared object before it is flattened to a map for the POST.
					truckSecure.Telephone=phoneNumber;
					truckSecure.Address=address;
					try{
						// doPostAsyn returns without waiting, and the result arrives in callback
						// below. An exception thrown while building or starting the request is
						// only printed.
						HttpUtils.doPostAsyn(RequestHttpUtil.truckSecure, ConvertUtil.getMap(truckSecure),callback);
					}
					catch (Exception e){e.printStackTrace();}
					break;
				case R.id.et_time:Intent intent = new Intent();
					intent.putExtra("showView", "addTime");
					intent.setClass(getActivity(), GetClassUtil.get(DateSelectorActivity.class));
					startActivityForResult(intent, 1000);
					break;
			}
		}
	};

	HttpUtils.CallBack callback=new HttpUtils.CallBack()
	{
		@Override
		public void onRequestComplete(String result)
		{
			try{
				// A state of "2" is treated as success; any other value is shown to the user as
				// the message text, which is why res is final for the inner Runnable.
				final String res= FromJsonUtils.checkState(result);
				if(res.equals("2"))
				{
					// runOnUiThread moves the toast and the navigation onto the main thread,
					// whichever thread delivers the callback.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							T.show(App.getContext(),"投保成功", Toast.LENGTH_LONG);
							// On success the app opens MainActivity and finishes this activity, so
							// pressing back does not return to the form.
							startActivity(new Intent(getActivity(),GetClassUtil.get(MainActivity.class)));
							getActivity().finish();
						}
					});
				}
			else
				{
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							T.show(activity,res, Toast.LENGTH_LONG);
						}
					});
				}
			}
			catch (Exception e){
				// Any exception in handling the result, including one from a null res, falls back
				// to a generic failure toast.
				e.printStackTrace();
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						T.show(activity,"投保失败", Toast.LENGTH_LONG);
					}
				});
			}
		}
	};
}
