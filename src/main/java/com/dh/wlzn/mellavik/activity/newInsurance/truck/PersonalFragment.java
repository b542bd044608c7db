/*
 * Collects an applicant's name, plate number, phone and SMS code plus four photos, and submits a
 * truck insurance purchase. Photos picked through SelectPic come back in onActivityResult. Each
 * one is previewed and then uploaded on a background thread. uploadImageListener records each
 * successful photo type in picTypeMap, which submit checks before it builds a TruckSecure. At
 * startup a random number and code are fetched into codeInfo, and the verify-code request waits
 * for that fetch thread to finish. The purchase runs on its own thread and hands its reply to
 * handlerBuy, which either opens BaodanActivity or shows the reply as a toast.
 */
package com.dh.wlzn.mellavik.activity.newInsurance.truck;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.common.SelectPic;
import com.dh.wlzn.mellavik.activity.common.WebViewActivity;
import com.dh.wlzn.mellavik.activity.user.wallet.bankcard.CheckEditText;
import com.dh.wlzn.mellavik.common.utils.ConvertUtil;
import com.dh.wlzn.mellavik.common.utils.FileImageUpload;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.common.Photo;
import com.dh.wlzn.mellavik.entity.insurance.newInsurance.TruckSecure;
import com.dh.wlzn.mellavik.entity.user.code.RandNumABc;
import com.dh.wlzn.mellavik.entity.user.code.VerifyCode;
import com.dh.wlzn.mellavik.service.commonService.VerificationService;
import com.dh.wlzn.mellavik.service.insuranceService.NewInsuranceService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implements OnClickListener itself, so one onClick switch serves the verify-code, submit, four
 * photo, info and call views.
 */
public class PersonalFragment extends Fragment implements OnClickListener {

	EditText nameEdit, carNumEdit, phoneEdit, verifyCodeEdit;
	Button getVcodeButton;
	ImageView photoView1, photoView2, photoView3, photoView4;
	TextView msgInfoView;
	private TextView callView;

	Button submitButton;
	TextView claimProcessView;

	/**
	 * Countdown that disables the verify-code button for 60 seconds; it is replaced on each
	 * request and cancelled in onDestroy.
	 */
	private TimeCount time;
	private VerifyCode codeInfo;
	/**
	 * Thread that fetches the random number and code into codeInfo; getVerifyCode joins it so the
	 * SMS request never goes out before that fetch has finished.
	 */
	private Thread randThread;

	/**
	 * Kept after submit so that showUpBuyResult can pass the same order on to BaodanActivity.
	 */
	TruckSecure truckSecure;

	boolean busy = false;
	boolean submitting = false;

	/**
	 * Photo type codes, sent as imgType with each upload and returned in the upload result;
	 * putPicKey maps them to the keys img_1 to img_4 that submit checks.
	 */
	final int picTypeImg1 = 0x10000;
	final int picTypeImg2 = 0x4000;
	final int picTypeImg3 = 0x20000;
	final int picTypeImg4 = 0x8000;

	/**
	 * A key present here means a successful result for that photo type arrived. The submit check
	 * only tests that img_1..img_4 are non-null.
	 */
	Map<String, Integer> picTypeMap = new ConcurrentHashMap<String, Integer>();

	/**
	 * Built with the constructing thread's looper, so the purchase reply from the network thread
	 * is handled on that thread.
	 */
	private Handler handlerBuy = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			showUpBuyResult(msg.obj.toString());

		}
	};

	FileImageUpload.UploadListener uploadCallback = new FileImageUpload.UploadListener() {

		@Override
		public void uploadSuccess(int picType) {

		}

		@Override
		public void uploadFailed(int picType) {

		}
	};

	/**
	 * Both callbacks parse every result value as a photo type. A value that is not a number
	 * becomes 0, which matches no photo type and is ignored.
	 */
	private UploadImageListener uploadImageListener = new UploadImageListener() {

		// Removes one map entry whose value equals the failed type. A failed re-upload of a photo
		// therefore clears its earlier success, and submit asks for that photo again.
		@Override
		public void uploadFail(Map<String, String> uploadResults) {
			for (String key : uploadResults.keySet()) {
				picTypeMap.values().remove(ConvertUtil.convertToInt(uploadResults.get(key), 0));
				Log.i("picMap", "key is:" + key + "  value is" + uploadResults.get(key));
			}
		}

		// Each result value, for example "65536" for the first photo, goes to putPicKey; the
		// result keys are only logged.
		@Override
		public void uploadSuccess(Map<String, String> uploadResults) {
			for (String key : uploadResults.keySet()) {
				putPicKey(null, ConvertUtil.convertToInt(uploadResults.get(key), 0));
				Log.i("picMap", "key is:" + key + "  value is" + uploadResults.get(key));
			}

		}
	};

	/**
	 * Routes the type in arg1 to putPicKey on the handler's thread; the text in obj does not
	 * decide which entry is set.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			putPicKey(msg.obj.toString(), msg.arg1);

		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.carinsurance_fragmentone, container, false);
	}

	@Override
	public void onDestroy() {
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// A fresh map each time the activity is created, so no photo counts as uploaded until a
		// new upload succeeds.
		picTypeMap = new ConcurrentHashMap<String, Integer>();

		codeInfo = new VerifyCode();
		// Started before the views are wired; getVerifyCode waits for this thread in any case.
		getRandNumABc();
		initViews();
		initEvent();
	}

	private void initViews() {

		// Views are looked up through the host activity rather than through this fragment's own
		// view.
		claimProcessView = (TextView) getActivity().findViewById(R.id.tv_claim_process);
		nameEdit = (EditText) getActivity().findViewById(R.id.et_name);
		carNumEdit = (EditText) getActivity().findViewById(R.id.et_carnum);
		phoneEdit = (EditText) getActivity().findViewById(R.id.et_phone);
		verifyCodeEdit = (EditText) getActivity().findViewById(R.id.et_verifycode);
		getVcodeButton = (Button) getActivity().findViewById(R.id.btn_getVcode);
		submitButton = (Button) getActivity().findViewById(R.id.btn_submit);
		callView = (TextView) getActivity().findViewById(R.id.msg_call);

		photoView1 = (ImageView) getActivity().findViewById(R.id.img1);
		photoView2 = (ImageView) getActivity().findViewById(R.id.img2);
		photoView3 = (ImageView) getActivity().findViewById(R.id.img3);
		photoView4 = (ImageView) getActivity().findViewById(R.id.img4);
		msgInfoView = (TextView) getActivity().findViewById(R.id.msg_info);

	}

	private void initEvent() {
		getVcodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		photoView1.setOnClickListener(this);
		photoView2.setOnClickListener(this);
		photoView3.setOnClickListener(this);
		photoView4.setOnClickListener(this);
		msgInfoView.setOnClickListener(this);
		callView.setOnClickListener(this);

		claimProcessView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("viewType", 16); // 查看理赔信息
				intent.setClass(getActivity(),
						GetClassUtil.get(WebViewActivity.class));
				startActivity(intent);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result of 1001 for request 1000 is handled; it carries the Photo extra and the
		// showView tag set in onClick.
		if (requestCode == 1000 && resultCode == 1001) {
			Photo image = (Photo) data.getSerializableExtra("image");
			String name = data.getStringExtra("showView");
			if (image != null) {
				// decodeFile yields null for an unreadable file. zoomBitmap then throws, and the
				// catch tells the user.
				Bitmap xinbitmap = BitmapFactory.decodeFile(image.getPathString());

				try {
					// The upload starts before the preview is drawn, so it goes ahead even if the
					// preview step throws.
					if (name.equals("img1")) {

						UploadBackground(photoView1, image, xinbitmap, picTypeImg1);
						photoView1.setImageBitmap(zoomBitmap(xinbitmap, 5, 5));
					} else if (name.equals("img2")) {

						UploadBackground(photoView2, image, xinbitmap, picTypeImg2);
						photoView2.setImageBitmap(zoomBitmap(xinbitmap, 5, 5));
					} else if (name.equals("img3")) {

						UploadBackground(photoView3, image, xinbitmap, picTypeImg3);
						photoView3.setImageBitmap(zoomBitmap(xinbitmap, 5, 5));
					} else if (name.equals("img4")) {

						UploadBackground(photoView4, image, xinbitmap, picTypeImg4);
						photoView4.setImageBitmap(zoomBitmap(xinbitmap, 5, 5));
					}
				} catch (Exception e) {
					T.show(getActivity(), "图片加载失败", 2);
				}
			}
		}
	}

	/**
	 * Scales to a 100 by 100 pixel bitmap with filtering; a 400x200 source gets factors 0.25 and
	 * 0.5.
	 */
	public Bitmap zoomBitmap(Bitmap bit, int w, int h) {
		int width = bit.getWidth();
		int height = bit.getHeight();
		Matrix matrix = new Matrix();
		float scaleWidht = (100f / width);
		float scaleHeight = (100f / height);
		matrix.postScale(scaleWidht, scaleHeight);
		return Bitmap.createBitmap(bit, 0, 0, width, height, matrix, true);
	}

	/**
	 * Re-encodes the bitmap as PNG in memory and reads only its bounds. It then finds the smallest
	 * shift i that brings both sides to at most size, and decodes with inSampleSize 2^i. For
	 * 1000x600 and size 300, i=2 gives 250x150 and inSampleSize 4.
	 */
	private Bitmap revitionImageSize(Bitmap bitmap, int size) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		InputStream in = new ByteArrayInputStream(baos.toByteArray());
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		int i = 0;
		while (true) {
			if ((options.outWidth >> i <= size) && (options.outHeight >> i <= size)) {
				in = new ByteArrayInputStream(baos.toByteArray());
				options.inSampleSize = (int) Math.pow(2.0D, i);
				options.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeStream(in, null, options);
				break;
			}
			i += 1;
		}
		return bitmap;
	}

	/**
	 * 图片上传网络地址
	 */

	private void UploadBackground(ImageView imgView, Photo image, Bitmap bitmap, final int picType) {

		// Only the file path is used. The upload runs on a new thread because it does network I/O,
		// and its outcome arrives through uploadImageListener.
		final File imageFile = new File(image.getPathString());
		new Thread(new Runnable() {

			@Override
			public void run() {
				uploadImageFile(picType, imageFile);
			}
		}).start();

	}

	@Override
	public void onClick(View v) {
		// One Intent serves the photo and info cases; request code 1000 is the value
		// onActivityResult matches.
		Intent intent = new Intent();
		switch (v.getId()) {

		case R.id.btn_getVcode:
			String phoneNumber = phoneEdit.getText().toString();
			if (CheckEditText.isEmpty(phoneNumber)) {
				T.show(getActivity(), getString(R.string.user_phoneNum_notice), 1);
				return;
			}

			// 60 second countdown that ticks each second; onTick keeps the button unclickable
			// until onFinish restores it.
			time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
			time.start();
			codeInfo.setPhone(phoneNumber);

			getVerifyCode(codeInfo);
			break;

		case R.id.btn_submit:
			String name = nameEdit.getText().toString();
			if (CheckEditText.isEmpty(name)) {
				T.show(getActivity(), getString(R.string.insurance_inputInsuredName_notice), 1);
				return;
			}
			// The name must be non-empty and must also pass CheckEditText.isChinese before the
			// other fields are checked.
			if (!CheckEditText.isChinese(name)) {
				T.show(getActivity(), "请输入正确的投保人姓名", 1);
				return;
			}

			String carNum = carNumEdit.getText().toString();
			if (!CheckEditText.isCarnumberNO(carNum) || CheckEditText.isEmpty(carNum)) {
				T.show(getActivity(), getString(R.string.car_carNum_notice), 1);
				return;
			}
			// The phone is read again here, since the field may have changed after the code was
			// requested.
			phoneNumber = phoneEdit.getText().toString();
			if (!CheckEditText.isMobile(phoneNumber) || CheckEditText.isEmpty(phoneNumber)) {
				T.show(getActivity(), getString(R.string.user_phoneNum_notice), 1);
				return;
			}
			String vCode = verifyCodeEdit.getText().toString();
			if (CheckEditText.isEmpty(vCode)) {
				T.show(getActivity(), getString(R.string.user_login_verification_notice), 1);
				return;
			}

			// Photos are required in order from img_1 to img_4, and the first missing one decides
			// the message.
			if (picTypeMap.get("img_1") == null) {
				T.show(getActivity(), getString(R.string.newInsurance_driverLicence1_notice), 2);
				return;
			} else if (picTypeMap.get("img_2") == null) {
				T.show(getActivity(), getString(R.string.newInsurance_driverLicence2_notice), 2);
				return;
			} else if (picTypeMap.get("img_3") == null) {
				T.show(getActivity(), getString(R.string.newInsurance_Idcard1_notice), 2);
				return;
			} else if (picTypeMap.get("img_4") == null) {
				T.show(getActivity(), getString(R.string.newInsurance_Idcard2_notice), 2);
				return;
			}
			truckSecure = new TruckSecure();
			truckSecure.applicantName = name;
			truckSecure.carNum = carNum;
			truckSecure.applicantPhone = phoneNumber;
			truckSecure.verifyCode = vCode;
			truckSecure.insureType = 1;
			truckSecure.SecureCompany = 1;

			// Validation has passed; the request runs off the UI thread and its reply returns
			// through handlerBuy.
			buyTruckSecure(truckSecure);

			break;

		case R.id.img1:
			intent.putExtra("showView", "img1");
			intent.setClass(getActivity(), GetClassUtil.get(SelectPic.class));
			this.startActivityForResult(intent, 1000);
			break;
		case R.id.img2:
			intent.putExtra("showView", "img2");
			intent.setClass(getActivity(), GetClassUtil.get(SelectPic.class));
			this.startActivityForResult(intent, 1000);
			break;
		case R.id.img3:
			intent.putExtra("showView", "img3");
			intent.setClass(getActivity(), GetClassUtil.get(SelectPic.class));
			this.startActivityForResult(intent, 1000);
			break;
		case R.id.img4:
			intent.putExtra("showView", "img4");
			intent.setClass(getActivity(), GetClassUtil.get(SelectPic.class));
			this.startActivityForResult(intent, 1000);
			break;
		case R.id.msg_info:
			intent.putExtra("viewType", 23);
			intent.setClass(getActivity(), GetClassUtil.get(WebViewActivity.class));
			startActivity(intent);
			break;
		case R.id.msg_call:
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000")));
			break;
		default:
			break;
		}

	}

	/**
	 * The type travels as the imgType form field, for example "16384" for the second photo, and
	 * the results come back through uploadImageListener.
	 */
	void uploadImageFile(int picType, File imgFile) {

		Map<String, String> picArgs = new HashMap<String, String>();

		picArgs.put("imgType", String.valueOf(picType));
		FileImageUpload.uploadFile(imgFile, RequestHttpUtil.uploadPicUrl, picArgs, uploadImageListener);

	}

	/**
	 * The key argument is not consulted; only the type chooses the entry, and unknown types leave
	 * the map unchanged.
	 */
	void putPicKey(String key, int picType) {

		switch (picType) {
		case picTypeImg1:
			picTypeMap.put("img_1", picType);
			break;
		case picTypeImg2:
			picTypeMap.put("img_2", picType);
			break;
		case picTypeImg3:
			picTypeMap.put("img_3", picType);
			break;
		case picTypeImg4:
			picTypeMap.put("img_4", picType);
			break;
		default:
			break;
		}
	}

	class TimeCount extends CountDownTimer { // 自定义类用来产生倒计时

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() { // 计时完毕时触发
			getVcodeButton.setText("重新获取验证码");
			getVcodeButton.setClickable(true);
			getVcodeButton.setBackgroundResource(R.drawable.button_green_default);

		}

		@Override
		public void onTick(long millisUntilFinished) { // 计时过程显示
			getVcodeButton.setBackgroundResource(R.drawable.button_agray_default);
			getVcodeButton.setClickable(false);
			// Integer division of the remaining time; 59999 ms left shows 59 seconds.
			getVcodeButton.setText(millisUntilFinished / 1000 + "秒后重新发送");

		}
	}

	/**
	 * Fills codeInfo's random number and code. If the service returns null, codeInfo keeps its
	 * earlier values and a later verify request still goes out.
	 */
	private void getRandNumABc() {
		randThread = new Thread(new Runnable() {

			@Override
			public void run() {
				VerificationService verificationService = new VerificationService();
				RandNumABc randNumABc = verificationService.getRandNumABc(RequestHttpUtil.RandNumABc);
				if (randNumABc != null) {
					codeInfo.setRandomNumber(randNumABc.getRandomNumber());
					codeInfo.setCode(randNumABc.getCode());
				}
			}
		});
		randThread.start();
	}

	private void getVerifyCode(final VerifyCode codeInfo) {

		// Captured so the new thread joins the fetch started in onActivityCreated; an interrupt
		// ends the wait early but leaves the interrupt flag set.
		final Thread rand = randThread;
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (rand != null) {
					try {
						rand.join();
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					}
				}
				VerificationService verificationService = new VerificationService();
				verificationService.getVerification(codeInfo, RequestHttpUtil.VerifyCodeNewUrl);

			}
		}).start();
	}

	private void buyTruckSecure(final TruckSecure truckSecure) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				NewInsuranceService newInsuranceService = new NewInsuranceService();
				String backMsg = newInsuranceService.buyTruckSecure(RequestHttpUtil.truckSecure, truckSecure);
				Message msg = new Message();
				msg.obj = backMsg;
				handlerBuy.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Runs on handlerBuy's thread, and returns early if the fragment is detached, since
	 * getActivity is then null.
	 */
	private void showUpBuyResult(String result) {
		if (getActivity() == null) {
			return;
		}
		// The reply "2" is the only success value; any other reply text is shown to the user as it
		// is.
		if (result.equals("2")) {

			// Passes the submitted order, today's date as text and isFinish false to
			// BaodanActivity, then closes the host activity.
			SimpleDateFormat formater = new SimpleDateFormat("yyyy年MM月dd日");
			String nowDate = formater.format(new Date());

			Intent it = new Intent();
			it.setClass(getActivity(), GetClassUtil.get(BaodanActivity.class));
			Bundle bundle = new Bundle();
			bundle.putSerializable("TruckSecure", truckSecure);
			it.putExtras(bundle);
			it.putExtra("time", nowDate);
			it.putExtra("isFinish", false);
			startActivity(it);
			getActivity().finish();

		} else {

			T.show(getActivity(), result, 2);

		}
	}

	/**
	 * Receives upload results as string maps whose values are photo type codes, as
	 * uploadImageListener reads them.
	 */
	public interface UploadImageListener {
		public void uploadSuccess(Map<String, String> uploadResults);
		public void uploadFail(Map<String, String> uploadResults);
	}

}
