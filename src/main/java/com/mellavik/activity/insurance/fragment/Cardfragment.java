/*
 * Lets the user choose whether the insured party is a person or a company, then pick up to two
 * pictures that are previewed and uploaded. The click listener is built in the constructor.
 * onCreateView captures the host activity, and onActivityCreated defaults the insure type to
 * personal and wires the views. A picked picture comes back through onActivityResult and is
 * uploaded on a new thread with an imgType code chosen by slot and mode. The upload's reply goes
 * through a Handler to showUploadResult, which records the first two slot codes in picMap and
 * shows the reply text.
 */
package com.mellavik.activity.insurance.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.common.SelectPic;
import com.mellavik.activity.insurance.car.CarinsuranceActivity;
import com.mellavik.common.utils.FileImageUpload;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.T;
import com.mellavik.entity.common.Photo;
import com.mellavik.entity.insurance.carSecure.TruckSecure;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 上传身份证界面
 */
public class Cardfragment extends Fragment {

	/**
	 * These imgType codes go with each upload: value1 is the first slot in personal mode, value3
	 * the first slot in company mode, and value2 the second slot in either mode. They are
	 * constant-initialized finals, so they can serve as switch case labels in showUploadResult.
	 */
	final int value1=2;  //身份证图片值
	final int value2=2048; //第二张图片值
	final int value3=4096; //组织机构代码证图片值
	/*********************** 控件 ****************************/
	TextView personal, company, idcard;
	/**
	 * This flag is read on the upload thread, when that thread runs, to choose between value1 and
	 * value3 for the first slot.
	 */
	boolean isCompany=false;
	ImageView upload1, upload2;
	View.OnClickListener clickListener;
	private CarinsuranceActivity activity;
	TruckSecure truckSecure;
	
	/*********************** 控件 ****************************/
	
	Map<String, Integer> picMap;
	
	/**
	 * activity创建完毕，在此初始化控件
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		truckSecure = activity.truckSecure;
		// A new map is created each time onActivityCreated runs, so codes recorded earlier are not
		// kept.
		picMap=new HashMap<String, Integer>();
		
		// Starts in personal mode (1), matching isCompany=false; the company button sets 0.
		truckSecure.InsureType=1;
		
		personal = (TextView) getActivity().findViewById(R.id.personal);
		company = (TextView) getActivity().findViewById(R.id.company);
		idcard = (TextView) getActivity().findViewById(R.id.idcard);
		upload1 = (ImageView) getActivity().findViewById(R.id.upload1);
		upload2 = (ImageView) getActivity().findViewById(R.id.upload2);
		personal.setOnClickListener(clickListener);
		company.setOnClickListener(clickListener);
		upload1.setOnClickListener(clickListener);
		upload2.setOnClickListener(clickListener);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = (CarinsuranceActivity) getActivity();
		View view = inflater.inflate(R.layout.carinsurance_upload, container, false);
		return view;
	}
	
	/**
	 * 设置身份证/组织机构代码证文本
	 * @param text
	 */
	private void setIdcardText(String text) {
		idcard.setText(text);
	}
	
	
	/**
	 * The listener is built at construction time but only reads views, the activity and
	 * truckSecure when it is clicked, so it works only after onActivityCreated has filled those
	 * fields.
	 */
	public Cardfragment() {
		clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent();
				switch (view.getId()) {
				case R.id.upload1:
					// The "showView" extra is sent to the picker and read back from its result so
					// onActivityResult knows which slot to fill; both slots use request code 1000.
					intent.putExtra("showView", "upload1");
					intent.setClass(getActivity(), GetClassUtil.get(SelectPic.class));
					Cardfragment.this.startActivityForResult(intent, 1000);
					break;
				case R.id.upload2:
					intent.putExtra("showView", "upload2");
					intent.setClass(getActivity(), GetClassUtil.get(SelectPic.class));
					Cardfragment.this.startActivityForResult(intent, 1000);
					break;
				case R.id.personal: //个人
					isCompany=false;
					truckSecure.InsureType=1;
					personal.setBackgroundResource(R.drawable.button_ebule_default);
					personal.setTextColor(getResources().getColor(R.color.white));
					company.setBackgroundResource(R.drawable.layout_eblue);
					company.setTextColor(getResources().getColor(R.color.ebule));
					setIdcardText("身份证");
					break;
				case R.id.company:  //公司
					isCompany=true;
					truckSecure.InsureType=0;
					company.setBackgroundResource(R.drawable.button_ebule_default);
					company.setTextColor(getResources().getColor(R.color.white));
					personal.setBackgroundResource(R.drawable.layout_eblue);
					personal.setTextColor(getResources().getColor(R.color.ebule));
					setIdcardText("组织机构代码证");
					break;
				default:
					break;
				}
		activity.truckSecure = truckSecure;

			}
		};
	}
	/**
	 * A Handler made with no arguments is bound to the looper of the thread that constructs the
	 * fragment. uploadImage posts to it from the worker thread, so showUploadResult runs back on
	 * that thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			showUploadResult(msg.obj.toString(), msg.arg1);
		};
	};
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1000 with result code 1001 from the picker is handled; any other
		// result, such as a cancelled pick, is ignored.
		if (requestCode == 1000 && resultCode == 1001) {
			// 获取选择的图片
			Photo photo = (Photo) data.getSerializableExtra("image");
			String showView = (String) data.getStringExtra("showView");
			if (photo != null) {
				Bitmap bmpDefaultPic = BitmapFactory.decodeFile(photo.getPathString());
				// Only "upload1" selects the first slot; any other showView value fills the second
				// slot.
				if (showView.equals("upload1")) {
					final File file = new File(photo.getPathString());
					new Thread(new Runnable() {
						public void run() {
							// Example: in company mode the first picture uploads with imgType
							// 4096, and in personal mode with 2.
							if(isCompany)
								uploadImage(value3, file);
							else
								uploadImage(value1, file);
						}
					}).start();
					upload1.setImageBitmap(bmpDefaultPic);
				} else {
					final File file = new File(photo.getPathString());
					new Thread(new Runnable() {
						public void run() {
						 uploadImage(value2, file);
						}
					}).start();
					upload2.setImageBitmap(bmpDefaultPic);
				}
			}
		}
	}
	/**
	 * Runs on a worker thread because the upload call blocks. The reply string and the imgType
	 * code travel back in one Message, using obj and arg1.
	 */
	void uploadImage(int value,File file) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("imgType", String.valueOf(value));
		String result = FileImageUpload.uploadFile(file, RequestHttpUtil.uploadPicUrl, map);
		android.os.Message message = new android.os.Message();
		message.arg1 = value;
		message.obj = result;
		handler.sendMessage(message);
	}
	/**
	 * Only codes 2 and 2048 are recorded, as "p1" and "p2"; a company-mode first picture (4096)
	 * falls to default and is only shown. The code is stored whatever text the server returned.
	 */
	void showUploadResult(String result,int value) {
		switch (value) {
		case value1:
			picMap.put("p1", value);
			break;
		case value2:
			picMap.put("p2", value);
			break;
		default:
			break;
		}
		T.show(getActivity(), String.valueOf(result), 3);
	}
}
