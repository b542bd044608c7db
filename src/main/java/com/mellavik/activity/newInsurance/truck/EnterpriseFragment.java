/*
 * Fragment form for a truck insurance application with fixed type 2. It looks its views up in the
 * hosting activity and sends every click through onClick. Requesting a code starts a 60 second
 * button lockout and asks for the code on a worker thread. Each of the three photo slots opens
 * SelectPic. The picked file uploads on a worker thread, and a Handler brings the result back so
 * picMap can record the slot. Submit checks the fields and that all three slots are recorded,
 * posts a TruckSecure on another worker thread, and on the reply "2" opens BaodanActivity.
 */
package com.mellavik.activity.newInsurance.truck;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.common.InsuranceWebViewActivity;
import com.mellavik.activity.common.SelectPic;
import com.mellavik.common.utils.FileImageUpload;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.T;
import com.mellavik.entity.common.Photo;
import com.mellavik.entity.insurance.newInsurance.TruckSecure;
import com.mellavik.service.commonService.VerificationService;
import com.mellavik.service.insuranceService.NewInsuranceService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class EnterpriseFragment extends Fragment implements OnClickListener {
	/**
	 * A new timer is created on each code request; the old reference is simply replaced.
	 */
	private TimeCount time;
	EditText et_phone1, et_verifycode1, et_name1, et_carnum1;
	Button btn_getVcode1, btn_submit1;
	ImageView img11, img21, img31;
	TextView msg_infotwo;
	/**
	 * Kept after submit so showUpBuyResult can pass the same object to BaodanActivity.
	 */
	TruckSecure truckSecure;
	/**
	 * Keys p1, p2 and p3 mark slots whose upload got a response. Repeating a slot overwrites its
	 * key, so the size reaches 3 only when all three distinct slots are done.
	 */
	Map<String, Integer> picMap;
	/**
	 * Sent to the server as imgType and echoed back in Message.arg1 to tell slots apart. As final
	 * constant fields they can serve as switch case labels in showUploadResult.
	 */
	final int img_1 = 65536, img_2 = 16384, img_3 = 4096;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The views live in the activity's layout, so lookups must wait until the activity exists.
		// picMap is created before listeners are attached, so no click can reach it while it is
		// null.
		super.onActivityCreated(savedInstanceState);
		picMap = new HashMap<String, Integer>();
		initViews();
		initEvent();
	}

	private void initViews() {
		et_name1 = (EditText) getActivity().findViewById(R.id.et_name1);
		et_carnum1 = (EditText) getActivity().findViewById(R.id.et_carnum1);
		et_phone1 = (EditText) getActivity().findViewById(R.id.et_phone1);
		et_verifycode1 = (EditText) getActivity().findViewById(R.id.et_verifycode1);
		btn_getVcode1 = (Button) getActivity().findViewById(R.id.btn_getVcode1);
		btn_submit1 = (Button) getActivity().findViewById(R.id.btn_submit1);
		img11 = (ImageView) getActivity().findViewById(R.id.img11);
		img21 = (ImageView) getActivity().findViewById(R.id.img21);
		img31 = (ImageView) getActivity().findViewById(R.id.img31);
		msg_infotwo = (TextView) getActivity().findViewById(R.id.msg_infotwo);
	}

	private void initEvent() {
		btn_getVcode1.setOnClickListener(this);
		btn_submit1.setOnClickListener(this);
		img11.setOnClickListener(this);
		img21.setOnClickListener(this);
		img31.setOnClickListener(this);
		msg_infotwo.setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.carinsurance_fragmenttwo, container, false);
		return view;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_getVcode1:
			String phone = et_phone1.getText().toString();
			// Only an empty field is rejected; the number's format is not checked here.
			if (phone.equals("")) {
				T.show(getActivity(), "请输入电话号码", 1);
				return;
			} else {
				// 60000 ms in total, ticking every 1000 ms; onTick disables the button until
				// onFinish re-enables it.
				time = new TimeCount(60000, 1000);
				time.start();
				getVerifyCode(phone);

			}
			break;

		case R.id.img11:
			intent.putExtra("showView", "img1");
			intent.setClass(getActivity(), GetClassUtil.get(SelectPic.class));
			// Request code 1000 is the one onActivityResult accepts; the showView value is read
			// back from the returned data to pick the slot.
			startActivityForResult(intent, 1000);
			break;

		case R.id.img21:
			intent.putExtra("showView", "img2");
			intent.setClass(getActivity(), GetClassUtil.get(SelectPic.class));
			startActivityForResult(intent, 1000);
			break;

		case R.id.img31:
			intent.putExtra("showView", "img3");
			intent.setClass(getActivity(), GetClassUtil.get(SelectPic.class));
			startActivityForResult(intent, 1000);
			break;

		case R.id.msg_infotwo:
			intent.setClass(getActivity(), GetClassUtil.get( InsuranceWebViewActivity.class));
			startActivity(intent);
			break;

		case R.id.btn_submit1:
			// Fields are checked in the order name, phone, plate, code; the first empty one shows
			// a toast and stops the submit.
			String name = et_name1.getText().toString();
			if (name.equals("")) {
				T.show(getActivity(), "请输入投保人姓名", 1);
				return;
			}
			String tel = et_phone1.getText().toString();
			if (tel.equals("")) {
				T.show(getActivity(), "请输入电话号码", 1);
				return;
			}
			String carnum = et_carnum1.getText().toString();
			if (carnum.equals("")) {
				T.show(getActivity(), "请输入车牌号码", 1);
				return;
			}
			String vcode = et_verifycode1.getText().toString();
			if (vcode.equals("")) {
				T.show(getActivity(), "请输入验证码", 1);
				return;
			}
			// All three photo slots must have reported an upload response before the request is
			// built.
			if (picMap.size() != 3) {
				T.show(getActivity(), "图片上传不完整", 1);
			} else {
				truckSecure = new TruckSecure();
				truckSecure.applicantName = name;
				truckSecure.carNum = carnum;
				truckSecure.applicantPhone = tel;
				truckSecure.verifyCode = vcode;
				truckSecure.insureType = 2;
				buyTruckSecure(truckSecure);
			}

			break;

		default:
			break;
		}
	}

	/**
	 * The network call blocks, so it runs on a plain thread; its result string is handed to
	 * handlerBuy to reach the UI thread.
	 */
	private void buyTruckSecure(final TruckSecure truckSecure) {
		new Thread(new Runnable() {
			public void run() {
				NewInsuranceService service = new NewInsuranceService();
				String result = service.buyTruckSecure(RequestHttpUtil.truckSecure, truckSecure);
				Message message = new Message();
				message.obj = result;
				handlerBuy.sendMessage(message);
			}
		}).start();
	}

	/**
	 * Created during field initialization, this Handler binds to the Looper of the thread that
	 * constructs the fragment.
	 */
	private Handler handlerBuy = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			showUpBuyResult(msg.obj.toString());
		}
	};

	private void showUpBuyResult(String string) {
		// The fragment may have been detached while the request ran; with no activity there is
		// nothing to show or start.
		if (getActivity() == null) {
			return;
		}
		// Only the exact string "2" counts as success; any other reply is shown as a toast.
		if (string.equals("2")) {
			SimpleDateFormat sformat = new SimpleDateFormat("yyyy年MM月dd日");
			String time = sformat.format(new Date());
			Intent intent = new Intent();
			intent.setClass(getActivity(), GetClassUtil.get( BaodanActivity.class));
			Bundle bundle = new Bundle();
			// BaodanActivity reads the "TruckSecure" and "time" extras set here.
			bundle.putSerializable("TruckSecure", truckSecure);
			intent.putExtras(bundle);
			intent.putExtra("time", time);
			startActivity(intent);
		} else {
			T.show(getActivity(), string, 2);
		}
	}

	/**
	 * The result of the request is not read, and the countdown runs whether or not the code is
	 * sent.
	 */
	private void getVerifyCode(final String phone) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				VerificationService service = new VerificationService();
				service.getVerification(phone, RequestHttpUtil.verificationcodeUrl);
			}
		}).start();
	}

	// 计时器
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Restores the label, the clickability and the green background once the 60 seconds
			// are up.
			btn_getVcode1.setText("重新获取验证码");
			btn_getVcode1.setClickable(true);
			btn_getVcode1.setBackgroundColor(Color.parseColor("#4EB84A"));

		}

		@Override
		public void onTick(long millisUntilFinished) {
			btn_getVcode1.setBackgroundColor(Color.parseColor("#B6B6D8"));
			btn_getVcode1.setClickable(false);
			// Integer division drops the remainder: 45500 ms left shows "45秒后重新发送".
			btn_getVcode1.setText(millisUntilFinished / 1000 + "秒后重新发送");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a picker result with code 1001 is handled; cancels and other results are ignored.
		if (requestCode == 1000 && resultCode == 1001) {
			Photo photo = (Photo) data.getSerializableExtra("image");
			String showView = data.getStringExtra("showView");
			if (photo != null) {
				Bitmap bmpDefaultPic = BitmapFactory.decodeFile(photo.getPathString());
				// Any exception here is caught and ignored, for example an IOException from
				// resizing. The slot then keeps its previous image, though its upload may already
				// have started.
				try {
					if (showView.equals("img1")) {
						// The original file is uploaded; the 50 px preview below is only for
						// display.
						UploadBackground(img11, photo, bmpDefaultPic, img_1);
						img11.setImageBitmap(revitionImageSize(bmpDefaultPic, 50));
					} else if (showView.equals("img2")) {
						UploadBackground(img21, photo, bmpDefaultPic, img_2);
						img21.setImageBitmap(revitionImageSize(bmpDefaultPic, 50));
					} else if (showView.equals("img3")) {
						UploadBackground(img31, photo, bmpDefaultPic, img_3);
						img31.setImageBitmap(revitionImageSize(bmpDefaultPic, 50));
					}
				} catch (Exception e) {

				}
			}
		}
	}

	private void UploadBackground(final ImageView img, final Photo photo, final Bitmap bmpDefaultPic, final int value) {
		final File file = new File(photo.getPathString());
		new Thread(new Runnable() {
			@Override
			public void run() {
				uploadImage(value, file);
			}
		}).start();
	}

	/**
	 * Runs on the worker thread; arg1 carries the slot code back so the handler knows which slot
	 * replied.
	 */
	void uploadImage(int value, File file) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("imgType", String.valueOf(value));
		String result = FileImageUpload.uploadFile(file, RequestHttpUtil.uploadPicUrl, map);
		Message message = new Message();
		message.arg1 = value;
		message.obj = result;
		handler.sendMessage(message);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			showUploadResult(msg.obj.toString(), msg.arg1);
		}
	};

	/**
	 * The slot is recorded whenever a response arrives, whatever the result text says. The text is
	 * then shown as a toast.
	 */
	void showUploadResult(String result, int value) {
		if (getActivity() == null) {
			return;
		}
		switch (value) {
		case img_1:
			picMap.put("p1", value);
			break;
		case img_2:
			picMap.put("p2", value);
			break;
		case img_3:
			picMap.put("p3", value);
			break;

		default:
			break;
		}
		T.show(getActivity(), String.valueOf(result), 3);
	}

	// 等比压缩
	private Bitmap revitionImageSize(Bitmap bm, int size) throws IOException {
		// Re-encodes the bitmap as PNG in memory and decodes only its bounds. It then finds the
		// smallest power-of-two shrink that fits both sides within size. For 400x300 with size 50:
		// i=0 gives 400, then 200, then 100, and i=3 gives 50 and 37. That gives inSampleSize 8
		// and roughly 50x37.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		InputStream temp = new ByteArrayInputStream(baos.toByteArray());
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(temp, null, options);
		temp.close();
		int i = 0;
		while (true) {
			// Each right shift halves a dimension, so i counts halvings.
			if (options.outWidth >> i <= size && options.outHeight >> i <= size) {
				break;
			}
			i++;
		}
		// The first stream was read and closed, so a fresh stream over the same bytes is needed
		// for the real decode.
		InputStream temp1 = new ByteArrayInputStream(baos.toByteArray());
		options.inSampleSize = (int) Math.pow(2.0, (double) i);
		options.inJustDecodeBounds = false;
		return bm = BitmapFactory.decodeStream(temp1, null, options);
	}
}
