/*
 * Collects a truck insurance applicant's name, plate number, phone and SMS code, plus four photos,
 * and submits them as a TruckSecure purchase. Each network call runs on a new plain thread and
 * passes its string result to one of two Handlers, which act on it on the main thread. Photos come
 * back from SelectPic through onActivityResult and are uploaded one at a time as they are picked.
 * Each upload that gets an answer marks its slot in picMap, and submission is refused until all
 * four slots are marked. A purchase result of "2" opens BaodanActivity with the submitted data and
 * the current date.
 */
package com.mellavik.activity.newInsurance.truck;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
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

public class PersonalFragment extends Fragment implements View.OnClickListener {

	EditText et_name, et_carnum, et_phone, et_verifycode;
	Button btn_getVcode, btn_submit;
	/**
	 * Slot codes: each is sent to the server as the imgType form field and echoed back in
	 * Message.arg1, so showUploadResult knows which slot answered.
	 */
	final int img_1 = 65536, img_2 = 16384, img_3 = 131072, img_4 = 32768;
	ImageView img1, img2, img3, img4;
	TextView msg_info;
	/**
	 * Countdown that keeps the code button disabled for 60 seconds after a request.
	 */
	private TimeCount time;
	/**
	 * Keys p1 to p4 for slots whose upload got a response; submit requires exactly four entries,
	 * and re-uploading a slot overwrites its key rather than adding one.
	 */
	Map<String, Integer> picMap;
	/**
	 * Last submitted form, kept so showUpBuyResult can pass it on after the worker thread answers.
	 */
	TruckSecure truckSecure;

	/**
	 * Created with no Looper argument on the thread that builds the fragment, so purchase results
	 * are handled on the main thread, where views and toasts may be used.
	 */
	private Handler handlerBuy = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			showUpBuyResult(msg.obj.toString());
		}
	};

	/**
	 * Receives upload results; arg1 carries the slot code set in uploadImage.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			showUploadResult(msg.obj.toString(), msg.arg1);
		}
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A new map each time, so slots marked before the activity is recreated are forgotten and
		// those photos must be uploaded again before submitting.
		picMap = new HashMap<String, Integer>();
		// Views are looked up through the activity window, which works because onCreateView has
		// already attached the layout before this callback.
		initViews();
		initEvent();
	}

	private void initViews() {
		et_name = (EditText) getActivity().findViewById(R.id.et_name);
		et_carnum = (EditText) getActivity().findViewById(R.id.et_carnum);
		et_phone = (EditText) getActivity().findViewById(R.id.et_phone);
		et_verifycode = (EditText) getActivity().findViewById(
				R.id.et_verifycode);

		btn_getVcode = (Button) getActivity().findViewById(R.id.btn_getVcode);
		btn_submit = (Button) getActivity().findViewById(R.id.btn_submit);

		img1 = (ImageView) getActivity().findViewById(R.id.img1);
		img2 = (ImageView) getActivity().findViewById(R.id.img2);
		img3 = (ImageView) getActivity().findViewById(R.id.img3);
		img4 = (ImageView) getActivity().findViewById(R.id.img4);
		msg_info = (TextView) getActivity().findViewById(R.id.msg_info);
	}

	private void initEvent() {
		btn_getVcode.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		img1.setOnClickListener(this);
		img2.setOnClickListener(this);
		img3.setOnClickListener(this);
		img4.setOnClickListener(this);
		msg_info.setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.carinsurance_fragmentone,
				container, false);
		return view;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_getVcode:
			String phone = et_phone.getText().toString();
			if (phone.equals("")) {
				T.show(getActivity(), "请输入电话号码", 1);
			} else {
				// The timer starts before the request is sent, and its first tick disables the
				// button; the request's outcome is never read, so nothing tells the user whether
				// the code was sent.
				time = new TimeCount(60000, 1000);
				time.start();
				getVerifyCode(phone);
			}
			break;
		case R.id.img1:
			intent.putExtra("showView", "img1");
			intent.setClass(getActivity(), GetClassUtil.get(SelectPic.class));
			// All four slots use request code 1000; onActivityResult reads showView back from the
			// result data to pick the slot.
			startActivityForResult(intent, 1000);
			break;
		case R.id.img2:
			intent.putExtra("showView", "img2");
			intent.setClass(getActivity(), GetClassUtil.get(SelectPic.class));
			startActivityForResult(intent, 1000);
			break;
		case R.id.img3:
			intent.putExtra("showView", "img3");
			intent.setClass(getActivity(), GetClassUtil.get(SelectPic.class));
			startActivityForResult(intent, 1000);
			break;
		case R.id.img4:
			intent.putExtra("showView", "img4");
			intent.setClass(getActivity(), GetClassUtil.get(SelectPic.class));
			startActivityForResult(intent, 1000);
			break;
		case R.id.msg_info:
			intent.setClass(getActivity(),
					GetClassUtil.get(InsuranceWebViewActivity.class));
			startActivity(intent);
			break;
		case R.id.btn_submit:
			// Fields are checked in the order name, phone, plate, code, then photos; the first
			// failure shows its toast and breaks out of the switch, so nothing is sent. Only empty
			// text is rejected, and whitespace passes.
			String name = et_name.getText().toString();
			if (name.equals("")) {
				T.show(getActivity(), "请输入投保人姓名", 1);
				break;
			}
			String tel = et_phone.getText().toString();
			if (tel.equals("")) {
				T.show(getActivity(), "请输入电话号码", 1);
				break;
			}
			String carnum = et_carnum.getText().toString();
			if (carnum.equals("")) {
				T.show(getActivity(), "请输入车牌号码", 1);
				break;
			}
			String vcode = et_verifycode.getText().toString();
			if (vcode.equals("")) {
				T.show(getActivity(), "请输入验证码", 1);
				break;
			}
			// Counts the slots marked by upload responses, not the photos chosen, so a photo whose
			// upload has not answered yet does not count.
			if (picMap.size() != 4) {
				T.show(getActivity(), "图片上传不完整", 1);
				break;
			}
			truckSecure = new TruckSecure();
			truckSecure.applicantName = name;
			truckSecure.carNum = carnum;
			truckSecure.applicantPhone = tel;
			truckSecure.verifyCode = vcode;
			truckSecure.insureType = 1;
			buyTruckSecure(truckSecure);
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the purchase off the main thread and posts the service's string result to handlerBuy;
	 * no other state is touched on the worker thread.
	 */
	private void buyTruckSecure(final TruckSecure truckSecure) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				NewInsuranceService service = new NewInsuranceService();
				String result = service.buyTruckSecure(
						RequestHttpUtil.truckSecure, truckSecure);
				Message message = new Message();
				message.obj = result;
				handlerBuy.sendMessage(message);
			}
		}).start();
	}

	private void showUpBuyResult(String result) {
		// The answer can arrive after the fragment is detached; with no activity there is nothing
		// to start or toast, so the result is dropped.
		if (getActivity() == null) {
			return;
		}
		// Only the exact text "2" counts as success; any other result is shown as a toast,
		// unchanged.
		if (result.equals("2")) {
			// The date passed on is the device's date when the answer arrives, not when the form
			// was submitted.
			SimpleDateFormat sformat = new SimpleDateFormat("yyyy年MM月dd日");
			String time = sformat.format(new Date());
			Intent intent = new Intent();
			intent.setClass(getActivity(),
					GetClassUtil.get(BaodanActivity.class));
			Bundle bundle = new Bundle();
			// This is the object built in onClick, so it carries the four text fields and
			// insureType but no images.
			bundle.putSerializable("TruckSecure", truckSecure);
			intent.putExtras(bundle);
			intent.putExtra("time", time);
			startActivity(intent);
		} else {
			T.show(getActivity(), result, 2);
		}
	}

	private void getVerifyCode(final String phone) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				VerificationService service = new VerificationService();
				service.getVerification(phone,
						RequestHttpUtil.verificationcodeUrl);
			}
		}).start();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 1000 with result code 1001 is handled; other codes, including a cancelled
		// picker, fall through with no change.
		if (requestCode == 1000 && resultCode == 1001) {
			Photo photo = (Photo) data.getSerializableExtra("image");
			String showView = data.getStringExtra("showView");
			if (photo != null) {
				// Decoded at full size; the thumbnail is then derived from this bitmap.
				Bitmap bmpDefaultPic = BitmapFactory.decodeFile(photo
						.getPathString());
				try {
					// The upload starts before the thumbnail is set, so if scaling throws, the
					// catch below leaves the old image in place but the upload still runs and can
					// mark the slot.
					if (showView.equals("img1")) {
						UploadBackground(img1, photo, bmpDefaultPic, img_1);
						img1.setImageBitmap(zoomBitmap(bmpDefaultPic, 5, 5));
					} else if (showView.equals("img2")) {
						UploadBackground(img2, photo, bmpDefaultPic, img_2);
						img2.setImageBitmap(zoomBitmap(bmpDefaultPic, 5, 5));
					} else if (showView.equals("img3")) {
						UploadBackground(img3, photo, bmpDefaultPic, img_3);
						img3.setImageBitmap(zoomBitmap(bmpDefaultPic, 5, 5));
					} else if (showView.equals("img4")) {
						UploadBackground(img4, photo, bmpDefaultPic, img_4);
						img4.setImageBitmap(zoomBitmap(bmpDefaultPic, 5, 5));
					}
				} catch (Exception e) {
				}
			}
		}
	}

	// 上传背景图片
	private void UploadBackground(final ImageView img, final Photo photo,
			final Bitmap bmpDefaultPic, final int value) {
		// The file path is read on the calling thread; only the upload itself runs on the worker
		// thread.
		final File file = new File(photo.getPathString());
		new Thread(new Runnable() {

			@Override
			public void run() {
				uploadImage(value, file);
			}
		}).start();
	}

	// 上传图片
	void uploadImage(int value, File file) {

		// Runs on the worker thread started by UploadBackground.
		Map<String, String> map = new HashMap<String, String>();

		// The slot code goes out as text in the imgType form field, e.g. "65536" for the first
		// slot.
		map.put("imgType", String.valueOf(value));
		String result = FileImageUpload.uploadFile(file,
				RequestHttpUtil.uploadPicUrl, map);
		Message message = new Message();
		// arg1 carries the slot code back, so the handler can tell which of the possibly
		// concurrent uploads answered.
		message.arg1 = value;
		message.obj = result;
		handler.sendMessage(message);
	}

	void showUploadResult(String result, int value) {
		if (getActivity() == null) {
			return;
		}
		// Every answer marks its slot, whatever the result text says; the text itself is only
		// shown as a toast.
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
		case img_4:
			picMap.put("p4", value);
			break;
		default:
			break;
		}
		T.show(getActivity(), String.valueOf(result), 3);
	}

	/**
	 * Shrinks a bitmap so both sides fit within size by decoding it again with a power-of-two
	 * sample size. The bitmap is first written out as PNG bytes so its dimensions can be read
	 * without decoding pixels.
	 */
	private Bitmap revitionImageSize(Bitmap bm, int size) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		InputStream temp = new ByteArrayInputStream(baos.toByteArray());
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(temp, null, options);
		temp.close();
		temp = null;
		// Finds the smallest shift i at which both sides fit: for 1000x600 and size 300, i=0 gives
		// 1000, i=1 gives 500, and i=2 gives 250 and 150, so inSampleSize becomes 4.
		int i = 0;
		while (true) {
			if ((options.outWidth >> i <= size) && (options.outHeight >> i <= size)) {
				break;
			}
			i++;
		}
		// The first stream was used up by the bounds pass, so the real decode needs a fresh stream
		// over the same bytes.
		temp = new ByteArrayInputStream(baos.toByteArray());
		options.inSampleSize = (int) Math.pow(2.0D, i);
		options.inJustDecodeBounds = false;
		bm = BitmapFactory.decodeStream(temp, null, options);
		return bm;
	}

	/**
	 * Stretches the bitmap to 100 by 100 pixels using scale factors of 100/w and 100/h, so a
	 * 400x200 photo is scaled by 0.25 and 0.5.
	 */
	public Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Matrix matrix = new Matrix();
		float scaleWidth = ((float) 100 / w);
		float scaleHeight = ((float) 100) / h;
		matrix.postScale(scaleWidth, scaleHeight);// 产生缩放后的Bitmap对象
		Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);// 创建缩放后的图片
		return newbmp;
	}

	/**
	 * Drives the code button through the countdown started in onClick.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			btn_getVcode.setText("重新获取验证码");
			// The button is clickable again only when the countdown ends; onTick disables it every
			// second until then.
			btn_getVcode.setClickable(true);
			btn_getVcode.setBackgroundColor(Color.parseColor("#4EB84A"));
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			btn_getVcode.setBackgroundColor(Color.parseColor("#B6B6D8"));
			btn_getVcode.setClickable(false);
			// Integer division rounds down, so 59400 ms left shows as 59 seconds.
			btn_getVcode.setText(millisUntilFinished / 1000 + "秒后重新发送");
		}
	}
}
