/*
 * Collects a truck-insurance application (name, plate number, phone, SMS code and three photos)
 * and submits it to the server on a background thread. Picking a photo opens SelectPic with
 * request code 1000, and the result is uploaded on a worker thread tagged with one of three
 * image-type constants. The upload listener turns each returned type into a "p1"/"p2"/"p3" entry
 * in uploadedImages, and submission requires all three. The random-number fetch started in
 * onActivityCreated and the later verification request share codeInfo, so the second joins the
 * first. The purchase reply returns through handlerBuy: "2" opens BaodanActivity and finishes the
 * host, and any other reply is shown as a toast.
 */
package com.dh.wlzn.mellavik.activity.newInsurance.truck;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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

public class EnterpriseFragment extends Fragment implements View.OnClickListener{

	
	/**
	 * Slot presence map: showUploadMessage puts "p1", "p2" or "p3" when the matching type is
	 * reported, and onClick only checks that the keys exist. It is created in onActivityCreated.
	 */
	Map<String,Integer> uploadedImages;
	/**
	 * Built in onClick just before purchase, and read again by showUpBuyResult to pass to
	 * BaodanActivity.
	 */
	TruckSecure truckSecure;
	
	EditText nameEdit;
	EditText carNumEdit;
	EditText phoneEdit;
	EditText verifyCodeEdit;
	
	Button getCodeButton;
	Button submitButton;
	
	ImageView imageView1;
	ImageView imageView2;
	ImageView imageView3;
	
	TextView processText;
	TextView infoText;
	
	private TextView call;
	/**
	 * Recreated on every code request; onDestroy cancels the latest one.
	 */
	private TimeCount time;//计时器
	
	private Handler handler;
    private Handler handlerBuy;
	/**
	 * Filled from two sides: the random thread sets the random number and code, and the get-code
	 * click sets the phone before getVerifyCode sends it.
	 */
	private VerifyCode codeInfo;
	/**
	 * Kept so getVerifyCode can wait for the random-number fetch to end.
	 */
	private Thread randThread;
	
	boolean loaded = false;
	/**
	 * Sent as the "imgType" upload parameter and expected back in the success map;
	 * showUploadMessage's switch maps each value to its slot.
	 */
	final int imgType1 = 0x10000;
	final int imgType2 = 0x4000;
	final int imgType3 = 0x1000;
	
	
	
	/**
	 * Reads the photo's file path and uploads that file on a new thread; the outcome arrives
	 * through uploadImageListener.
	 */
	private void UploadBackground(final ImageView imageView,Photo photo,Bitmap bitmap,
			final int imgType){
		final File file = new File(photo.getPathString());
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				uploadImage(imgType,file);
			}
		}).start();
	}
	
	/**
	 * Runs the purchase call off the main thread and posts the returned string to handlerBuy, so
	 * showUpBuyResult runs on the handler's looper thread.
	 */
	private void buyTruckSecure(final TruckSecure truckSecure) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {		
				String code = new NewInsuranceService().buyTruckSecure(RequestHttpUtil.truckSecure, truckSecure) ;
				Message msg = new Message();
				msg.obj = code;
				handlerBuy.sendMessage(msg);
			}
		}).start();
		
	}
	/**
	 * Fetches a random number and code pair and copies it into codeInfo only when the service
	 * returns non-null; the thread is stored so a later verification request can join it.
	 */
	private void getRandNumABc(){
		randThread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				RandNumABc info = new VerificationService().getRandNumABc(RequestHttpUtil.RandNumABc);
				if(info!=null){
					codeInfo.setRandomNumber(info.getRandomNumber());
					codeInfo.setCode(info.getCode());
				}
				
			}
		});
		randThread.start();
	}
	/**
	 * The local copy of randThread is taken on the calling thread. The worker joins it so the
	 * request carries the random number and code, and if interrupted it restores the flag and
	 * still sends.
	 */
	private void getVerifyCode(final VerifyCode codeInfo) {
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
				new VerificationService().getVerification(codeInfo , RequestHttpUtil.VerifyCodeNewUrl);
			}
		}).start();
	}
	/**
	 * Must run after initViews, because every listener target is a field assigned there; the
	 * process link opens WebViewActivity with viewType 16.
	 */
	private void initEvent() {
		
		submitButton.setOnClickListener(this);
		call.setOnClickListener(this);
		imageView1.setOnClickListener(this);
		imageView2.setOnClickListener(this);
		imageView3.setOnClickListener(this);
		infoText.setOnClickListener(this);
		processText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("viewType",16);
				intent.setClass(getActivity(), GetClassUtil.get(WebViewActivity.class));
				startActivity(intent);
			}
		});
	}
	

	/**
	 * Views are looked up through the activity, so this only works once the fragment's layout is
	 * attached, which is why it is called from onActivityCreated.
	 */
	private void initViews() {
		processText = (TextView) getActivity().findViewById(R.id.tv_claim_process_enterprise);
		
		nameEdit =  (EditText) getActivity().findViewById(R.id.et_name1);
		carNumEdit = (EditText) getActivity().findViewById(R.id.et_carnum1);//车牌号	
		phoneEdit =  (EditText) getActivity().findViewById(R.id.et_phone1);
		verifyCodeEdit = (EditText) getActivity().findViewById(R.id.et_verifycode1);
		
		getCodeButton = (Button) getActivity().findViewById(R.id.btn_getVcode1);
		// A non-empty phone is stored in codeInfo and a code is requested, then a 60 s timer
		// ticking every second locks the button; an empty phone only shows a toast.
		getCodeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String phoneNumString = phoneEdit.getText().toString();
				if(!CheckEditText.isEmpty(phoneNumString)){			
					codeInfo.setPhone(phoneNumString);
					getVerifyCode(codeInfo);
					time = new TimeCount(60000, 1000);
					time.start();
				}else {
					T.show(getActivity(), getString(R.string.user_phoneNum_notice), 1);
					return;
				}
			}
		});
		submitButton = (Button) getActivity().findViewById(R.id.btn_submit1);	
		
		imageView1 = (ImageView) getActivity().findViewById(R.id.img11);
		imageView2 = (ImageView) getActivity().findViewById(R.id.img21);
		imageView3 = (ImageView) getActivity().findViewById(R.id.img31);
		
		call = (TextView) getActivity().findViewById(R.id.msg_call2);
		infoText = (TextView) getActivity().findViewById(R.id.msg_infotwo);
	}
	
	/**
	 * Re-encodes the bitmap as PNG, first decodes only its bounds, then decodes again with a
	 * power-of-two sample size. Example: for 200x120 and maxSize 50, shift 0 gives 200 and shift 1
	 * gives 100, both over 50; shift 2 gives 50x30, which stops the loop, so inSampleSize is 4.
	 */
	private Bitmap revitionImageSize(Bitmap operImage,int maxSize) throws IOException {  
		ByteArrayOutputStream baos = new ByteArrayOutputStream();  
		operImage.compress(Bitmap.CompressFormat.PNG, 100, baos);  
		InputStream is = new ByteArrayInputStream(baos.toByteArray());  
		BitmapFactory.Options options = new BitmapFactory.Options();  
		options.inJustDecodeBounds = true;  
		BitmapFactory.decodeStream(is, null, options);  
		is.close();

		// 找到使宽高都不超过maxSize的最小缩放指数
		int scale = 0;  
		while( (options.outWidth >> scale) > maxSize || (options.outHeight >> scale) > maxSize ){  
			scale++;  
		}

		is = new ByteArrayInputStream(baos.toByteArray());  
		options.inSampleSize = (int)Math.pow(2.0D, scale); 
		options.inJustDecodeBounds = false;  
		return BitmapFactory.decodeStream(is, null, options);  
	}
	/**
	 * Does nothing once detached, because getActivity() is needed for both branches.
	 */
	private void showUpBuyResult(String info) {
		if (getActivity() == null) {
			return;
		}
		// Reply "2" leads to BaodanActivity with the submitted TruckSecure, today's date as "time"
		// and isFinish false, then closes the host activity.
		if(info.equals("2")){
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
			String time = sdf.format(new Date());
			Intent intent = new Intent();
			intent.setClass(getActivity(), GetClassUtil.get(BaodanActivity.class));
			Bundle bundle = new Bundle();
			bundle.putSerializable("TruckSecure", truckSecure);
			intent.putExtras(bundle);
			intent.putExtra("time", time);
			intent.putExtra("isFinish", false);		
			startActivity(intent);	
			getActivity().finish();
			return;
		}else {
			T.show(getActivity(), info, 2);
		}
	}
	/**
	 * 上传图片到服务器
	 */
	void uploadImage(final int imgType,File file){
		Map<String,String> param = new HashMap<String, String>();
		param.put("imgType", String.valueOf(imgType));
		// The file, URL and imgType form field go to FileImageUpload, which reports back through
		// uploadImageListener.
		FileImageUpload.uploadFile(file, RequestHttpUtil.uploadPicUrl, param,uploadImageListener);
	}
	
	/**
	 * Each map value is parsed as an imgType, and a non-numeric value becomes 0, which matches no
	 * slot. The failure callback logs the same way but records no slot.
	 */
	private PersonalFragment.UploadImageListener uploadImageListener = new PersonalFragment.UploadImageListener() {
		
		@Override
		public void uploadSuccess(Map<String,String> picMap) {
			Map<String,String> map = picMap;
			for(String key:map.keySet()){
				int imgType = ConvertUtil.convertToInt(map.get(key), 0);
				showUploadMessage("图片上传成功",imgType);
				Log.i("picMap", "key is:"+key+"  value is"+map.get(key));
			}
		}
		
		@Override
		public void uploadFail(Map<String,String> picMap) {
			Map<String,String> map = picMap;
			for(String key:map.keySet()){
				int imgType = ConvertUtil.convertToInt(map.get(key), 0);
				showUploadMessage("图片上传失败",0);
				Log.i("picMap", "key is:"+key+"  value is"+map.get(key));
			}
		}
	};
	
	/**
	 * Records a slot only for the three known types, storing the type itself as the value; any
	 * other type, including 0, just shows the toast.
	 */
	void showUploadMessage(final String msg ,final int imgType) {
		if (getActivity() == null) {
			return;
		}
		
		switch (imgType) {
		case imgType1:
			uploadedImages.put("p1", imgType);
			
			break;
		case imgType2:
			uploadedImages.put("p2", imgType);
		
			break;
		case imgType3:
			uploadedImages.put("p3", imgType);
		
			break;
		default:
			break;
		}
		T.show(getActivity(), String.valueOf(msg), 3);
	}
	
	/**
	 * Drives the get-code button: each tick greys it, makes it unclickable and shows whole seconds
	 * left (59999 ms shows "59"), and finishing restores the green, clickable state.
	 */
	class  TimeCount  extends  CountDownTimer{
		public  TimeCount( long  millisInFuture, long  countDownInterval) {  
            super (millisInFuture, countDownInterval);   
        }  
		  
	      @Override   
	      public void  onFinish() {   
	    	  getCodeButton.setText( "重新获取验证码");   
	    	  getCodeButton.setClickable( true ); 
	    	  getCodeButton.setBackgroundResource(R.drawable.button_green_default);
	    	  
	      }  
	    @Override   
	      public void  onTick( long  millisUntilFinished) {     
	    	  getCodeButton.setBackgroundResource(R.drawable.button_agray_default);
	    	  getCodeButton.setClickable( false);  
	    	  getCodeButton.setText(millisUntilFinished /1000+ "秒后重新发送" );              
	      }  
	}
	 /**
	  * Both handlers use the no-argument Handler constructor, so they bind to the looper of the
	  * thread that constructs the fragment.
	  */
	 public EnterpriseFragment() {
		handlerBuy  = new Handler(){
				@Override
				public void handleMessage(Message msg) {
					showUpBuyResult(msg.obj.toString());
				}
			};
			
			
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {			
			showUploadMessage(msg.obj.toString(), msg.arg1);
			}
		};
	}
	 
	 
	
	
	 
	/**
	 * Cancelling stops further onTick/onFinish calls that would touch the button after the
	 * fragment is destroyed.
	 */
	@Override
	public void onDestroy() {
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	/**
	 * The map and codeInfo must exist before getRandNumABc starts, because its thread writes into
	 * codeInfo; initViews must precede initEvent.
	 */
	@Override
	public void  onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		uploadedImages = new HashMap<String, Integer>();
		codeInfo = new VerifyCode();
		getRandNumABc();
		initViews();
		initEvent();
	}


	/**
	 * Only handles request 1000 with result 1001 from SelectPic; the returned "showView" tag
	 * chooses the slot and upload type. The upload starts before the thumbnail is scaled, so a
	 * scaling exception shows "图片加载失败" while the upload still proceeds.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode == 1000 && resultCode == 1001) {
			Photo photo = (Photo) data.getSerializableExtra("image");
			String showView = data.getStringExtra("showView");
			if(photo!=null){
				Bitmap bitmap=BitmapFactory.decodeFile(photo.getPathString()); 
				
				try {				
					if(showView.equals("img1")){
						UploadBackground(imageView1,photo,bitmap,imgType1);
						imageView1.setImageBitmap(revitionImageSize(bitmap, 50));
					}else if(showView.equals("img2")){
						UploadBackground(imageView2,photo,bitmap,imgType2);
						imageView2.setImageBitmap(revitionImageSize(bitmap, 50));
					}else if (showView.equals("img3")){
						UploadBackground(imageView3,photo,bitmap,imgType3);
						imageView3.setImageBitmap(revitionImageSize(bitmap, 50));
					}		
				} catch (Exception e) {
					T.show(getActivity(), "图片加载失败", 2);
				}			
			}
		}
	}

	
	

	/**
	 * Submission validates fields in order (name, plate, phone, code, then photos); each failure
	 * shows one toast and breaks, so only the first problem is reported.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_submit1:
				String name = nameEdit.getText().toString();
				if (CheckEditText.isEmpty(name)) {
					T.show(getActivity(), getString(R.string.insurance_inputInsuredName_notice), 1);
					break;
				} else if (!CheckEditText.isChinese(name)) {
					T.show(getActivity(),"请输入正确的投保人姓名", 1);
					break;
				}
				
				String carNum = carNumEdit.getText().toString();
				if (!CheckEditText.isCarnumberNO(carNum) || CheckEditText.isEmpty(carNum)) {
					T.show(getActivity(), getString(R.string.car_carNum_notice), 1);
					break;
				}
				String phone = phoneEdit.getText().toString();
				if (!CheckEditText.isMobile(phone) || CheckEditText.isEmpty(phone)) {
					T.show(getActivity(), getString(R.string.user_phoneNum_notice), 1);
					break;
				}
				String verifyCode = verifyCodeEdit.getText().toString();
				if (CheckEditText.isEmpty(verifyCode)) {
					T.show(getActivity(), getString(R.string.user_login_verification_notice), 1);
					break;
				}
				// Photos are checked as p1, p2, p3, each with its own message; a slot only counts
				// after its upload was reported.
				if(uploadedImages.get("p1")==null){
					T.show(getActivity(), getString(R.string.newInsurance_driverLicence1_notice), 2);
					break;
				}else if (uploadedImages.get("p2")==null) {
					T.show(getActivity(), getString(R.string.newInsurance_driverLicence2_notice), 2);
					break;
				}else if (uploadedImages.get("p3")==null) {
					T.show(getActivity(), getString(R.string.newInsurance_organization_notice), 2);
					break;
				}
				// insureType and SecureCompany are fixed values sent with every application from
				// this form.
				truckSecure = new TruckSecure();
				truckSecure.applicantName = name;
				truckSecure.carNum = carNum;
				truckSecure.applicantPhone = phone;
				truckSecure.verifyCode = verifyCode;
				truckSecure.insureType = 2;
				truckSecure.SecureCompany = 1;

				buyTruckSecure(truckSecure);		
			break;
		case R.id.msg_call2:
			// ACTION_CALL places the call directly instead of opening the dialer, which needs the
			// CALL_PHONE permission.
			Intent intent1 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
			startActivity(intent1);
			break;
		// Each image view opens SelectPic with a "showView" tag that onActivityResult reads back,
		// using request code 1000 to match.
		case R.id.img11:
			intent.putExtra("showView", "img1");
			intent.setClass(getActivity(), GetClassUtil.get(SelectPic.class));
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
			intent.putExtra("viewType",23);
			intent.setClass(getActivity(), GetClassUtil.get(WebViewActivity.class));
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Only inflates the layout; view lookup happens later in onActivityCreated.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		return inflater.inflate(R.layout.carinsurance_fragmenttwo, container,false);
	}

}
