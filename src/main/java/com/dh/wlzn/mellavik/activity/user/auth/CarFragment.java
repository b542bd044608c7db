/*
 * Runs a vehicle authentication form that is either filled from stored login data and locked, or
 * left editable so the user can pick an area, two photos and vehicle types and then submit.
 * initViews reads a Base64-encoded, Java-serialized BaseLoginResponse from SharedPreferences and
 * branches on its auth state. The area picker and the photo picker both return through
 * onActivityResult with request code 1000. A picked photo is uploaded in the background, and the
 * upload listener records its image type in uploadedPics on the UI thread. submitAuth checks every
 * field, including that both photo types are recorded, builds an AuthCar, posts it through
 * authService and passes the returned string to onAuthResult. initViews must run first, since it
 * creates uploadedPics and, when login data exists, createDialog.
 */
package com.dh.wlzn.mellavik.activity.user.auth;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.App;
import com.dh.wlzn.mellavik.activity.common.SelectPic;
import com.dh.wlzn.mellavik.activity.common.ShowPicActivity;
import com.dh.wlzn.mellavik.activity.dialog.GoodsTypeDialog;
import com.dh.wlzn.mellavik.activity.dialog.LineGoodsTypePWin;
import com.dh.wlzn.mellavik.activity.newInsurance.truck.PersonalFragment;
import com.dh.wlzn.mellavik.activity.selector.CitySelecorActivity;
import com.dh.wlzn.mellavik.activity.user.wallet.bankcard.CheckEditText;
import com.dh.wlzn.mellavik.common.utils.ConvertUtil;
import com.dh.wlzn.mellavik.common.utils.FileImageUpload;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.common.utils.user.Bitmaputils;
import com.dh.wlzn.mellavik.entity.CarTypeEnum;
import com.dh.wlzn.mellavik.entity.auth.AuthCar;
import com.dh.wlzn.mellavik.entity.common.Photo;
import com.dh.wlzn.mellavik.entity.response.BaseLoginResponse;
import com.dh.wlzn.mellavik.service.authService.authService;
import com.dh.wlzn.mellavik.view.CustomProgressDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@SuppressLint("NewApi")
@EFragment(R.layout.authentication_car)
public class CarFragment extends Fragment {

	/**
	 * submit passes this value to submitAuth, which acts only when it is 5; any other value makes
	 * a submit click do nothing.
	 */
	public int role;

	/**
	 * Area id from the city selector result, defaulting to 0 through getIntExtra; it stays 0 until
	 * an area is picked and is sent as the AuthCar area id.
	 */
	private int startId;
	@ViewById
	LinearLayout startPlaceLayout;

	/**
	 * Image type codes sent as the imgType form field; the upload success map returns them, and
	 * onPicUploaded matches them to the keys p1 and p2.
	 */
	final int pic1Type = 2;
	final int pic2Type = 4;

	@ViewById
	TextView areaText;

	@ViewById
	EditText nameEdit;
	@ViewById
	EditText carNumberEdit;
	@ViewById
	EditText ownerEdit;
	@ViewById
	EditText permitEdit;
	@ViewById
	EditText trailerEdit;
	@ViewById
	ImageView pic1View;
	@ViewById
	ImageView pic2View;
	@ViewById
	Button submitButton;
	@ViewById
	TextView carTypeText;
	@ViewById
	TextView licenseTypeText;
	@ViewById
	EditText transportCertEdit;
	@Bean
	authService carAuthService;
	/**
	 * Filled only in auth state 1 from the trucker details; the picture clicks pass them to
	 * ShowPicActivity.
	 */
	String thumb1Url;
	String thumb2Url;

	BaseLoginResponse loginResponse;

	/**
	 * Copied from the login response; 1 makes the picture clicks open the stored image, 2 makes
	 * them open the picker, and any other value makes them do nothing.
	 */
	int authState;

	@ViewById
	TextView tipText;

	/**
	 * Holds p1 and/or p2 once the server reports an upload of that image type; submitAuth refuses
	 * to send until both keys are present.
	 */
	Map<String, Integer> uploadedPics;

	/**
	 * Created only when login data was read, and shown while an upload runs.
	 */
	private CustomProgressDialog createDialog;

	/**
	 * Choices for the car type popup; the chosen text is turned into a code by CarTypeEnum.Cartype
	 * on submit.
	 */
	String [] carTypes= new String[]{
			"普通货车","厢式货车","罐式货车",
			"牵引车","普通挂车","罐式挂车","集装箱挂车","仓栅式货车","封闭货车","平板货车","集装箱车",
			"自卸货车","特殊结构货车","专项作业车","厢式挂车","仓栅式挂车","平板挂车","自卸挂车","专项作业挂车",
			"车辆运输车","车辆运输车(单排)"
	};

	/**
	 * 获取网络图片
	 */

	private void getImage(String url, final ImageView imageView) {
		// Loads the URL asynchronously with memory caching and RGB_565, which uses 2 bytes per
		// pixel instead of 4, and sets the bitmap in the completion callback; a null URL shows the
		// placeholder icon instead.
		if(url != null  && imageView != null){
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
			ImageLoader.getInstance().loadImage(url, options, new SimpleImageLoadingListener() {

				@Override
				public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					imageView.setImageBitmap(loadedImage);

				}
			});
		}
		else {
			imageView.setBackgroundResource(R.drawable.icon_che);
		}
	}
	

	@org.androidannotations.annotations.Click(R.id.submit_button)
	void submit() {
		// Runs off the main thread because submitAuth is annotated @Background.
		submitAuth(role);
	}

	@org.androidannotations.annotations.Click(R.id.startplace)
	void selectStartPlace() {
		// Shares request code 1000 with the photo picker; onActivityResult tells the two apart by
		// the "startplace" value of the showView extra.
		Intent intent = new Intent();
		intent.putExtra("showView", "startplace");
		intent.putExtra("sendGoods", 1);
		intent.setClass(getActivity(), GetClassUtil.get(CitySelecorActivity.class));
		startActivityForResult(intent, 1000);
	}

	@AfterViews
	void initViews() {
		// Created before the login check so onPicUploaded and submitAuth have a map even when no
		// login data exists.
		uploadedPics = new HashMap<String, Integer>();

		// readProduct returns null when nothing is stored or the data cannot be read, and then the
		// form is left as laid out.
		loginResponse = readProduct();
		if (loginResponse != null) {
			authState = loginResponse.getAuthState();
			createDialog = CustomProgressDialog.createDialog(getActivity());
			createDialog.setMessage("正在加载...");

			// Only states 0 and 1 change the form; any other state leaves every field editable.
			switch (authState) {
			case 0:
				// State 0 replaces this screen with AuthingActivity.
				getActivity().finish();
				startActivity(new Intent(getActivity(), GetClassUtil.get(AuthingActivity.class)));
				getActivity().finish();
				break;
			case 1:
				// State 1 fills the form from the stored trucker details and disables every input.
				submitButton.setText("已通过认证");
				tipText.setVisibility(View.GONE);
				submitButton.setBackgroundColor(getResources().getColor(
						R.color.egreen));
				if(loginResponse.getAuthDetailTrucker()!=null){
					nameEdit.setText(loginResponse.getAuthDetailTrucker()
							.getTrueName());
					carNumberEdit.setText(loginResponse.getAuthDetailTrucker()
							.getCarNumber());
					// The stored values are codes, so CarTypeEnum converts them back to display
					// text.
					licenseTypeText.setText(CarTypeEnum.CarnumtypeMsg(loginResponse.getAuthDetailTrucker()
							.LicenseType));
					carTypeText.setText(CarTypeEnum.CartypeMsg(loginResponse.getAuthDetailTrucker()
							.ClassificationCode));
					transportCertEdit.setText(loginResponse.getAuthDetailTrucker().RoadTransportCertificateNumber);

				}
				submitButton.setEnabled(false);
				nameEdit.setEnabled(false);
				carNumberEdit.setEnabled(false);
				startPlaceLayout.setClickable(false);
				areaText.setText(loginResponse.Area);
				licenseTypeText.setClickable(false);
				carTypeText.setClickable(false);
				transportCertEdit.setEnabled(false);

				// A null, empty or literal "null" value counts as absent, and the hint is cleared
				// so the locked field shows nothing.
				if (loginResponse.getAuthDetailTrucker() == null
						|| loginResponse.getAuthDetailTrucker().Owner == null
						|| loginResponse.getAuthDetailTrucker().Owner.equals("")
						|| loginResponse.getAuthDetailTrucker().Owner.equals("null")) {
					ownerEdit.setHint("");
				} else {
					ownerEdit.setText(loginResponse.getAuthDetailTrucker().Owner);
				}
				ownerEdit.setEnabled(false);

				if (loginResponse.getAuthDetailTrucker() == null
						|| loginResponse.getAuthDetailTrucker().PermitNumber == null
						|| loginResponse.getAuthDetailTrucker().PermitNumber.equals("")
						|| loginResponse.getAuthDetailTrucker().PermitNumber.equals("null")) {
					permitEdit.setHint("");
				} else {
					permitEdit.setText(loginResponse.getAuthDetailTrucker().PermitNumber);
				}
				permitEdit.setEnabled(false);

				if (loginResponse.getAuthDetailTrucker() == null
						|| loginResponse.getAuthDetailTrucker().TrailerNum == null
						|| loginResponse.getAuthDetailTrucker().TrailerNum.equals("")
						|| loginResponse.getAuthDetailTrucker().TrailerNum.equals("null")) {
					trailerEdit.setHint("");
				} else {
					trailerEdit.setText(loginResponse.getAuthDetailTrucker().TrailerNum);
				}
				trailerEdit.setEnabled(false);
				if (loginResponse.getAuthDetailTrucker() != null) {
					thumb1Url = loginResponse.getAuthDetailTrucker().getThumb1();
					thumb2Url = loginResponse.getAuthDetailTrucker().getThumb2();
				}
				// When the details are missing, the URLs stay null and getImage shows the
				// placeholder icon.
				getImage(thumb1Url, pic1View);
				getImage(thumb2Url, pic2View);
				break;
			}
		}
	}

	@TextChange(R.id.et_name)
	void checkNameInput() {
		// Clears the whole field, not just the last character, whenever CheckEditText.isChinese
		// rejects the current text.
		if (!CheckEditText.isChinese(nameEdit.getText().toString())) {
			nameEdit.getText().clear();
		}
	}

	@Background
	void uploadPic(int stateId, File file) {
		// The type code goes to the server as imgType so the success map can report it back;
		// uploadImageListener receives the outcome.
		Map<String, String> map = new HashMap<String, String>();
		map.put("imgType", String.valueOf(stateId));
		FileImageUpload
				.uploadFile(file, RequestHttpUtil.uploadPicUrl, map, uploadImageListener);
	}

	@UiThread
	void onPicUploaded(String path, int stateId) {
		// Closes the dialog shown in onActivityResult; type 2 records p1, type 4 records p2, and
		// any other value only closes the dialog.
		createDialog.dismiss();
		switch (stateId) {
		case pic1Type:
			uploadedPics.put("p1", stateId);
			break;
		case pic2Type:
			uploadedPics.put("p2", stateId);
			break;
		}
	}

	void showOptions(List<String> options, final TextView textView) {
		// Anchors the popup under AuthCarActivity.title and writes the chosen string into the
		// given text view.
		new LineGoodsTypePWin(getActivity(), new GoodsTypeDialog.OnCustomDialogListener() {
			@Override
			public void back(String result) {
				textView.setText(result);
			}
		}, options).showAsDropDown(AuthCarActivity.title);
	}

	/**
	 * One list reused by both pickers; each click clears it before refilling.
	 */
	List<String> options = new ArrayList<String>();

	@org.androidannotations.annotations.Click({ R.id.carnum_type, R.id.car_type })
	void onTypeClick(View view) {
		switch (view.getId()) {
		case R.id.carnum_type:
			options.clear();
			options.add("大型汽车号牌");
			options.add("小型汽车号牌");
			options.add("其他号牌");
			showOptions(options, licenseTypeText);
			break;
		case R.id.car_type:
			options.clear();
			for(int i=0;i<carTypes.length;i++){
				options.add(carTypes[i]);
			}
			showOptions(options, carTypeText);
			break;
		}
	}

	@UiThread
	void showToast(String message) {
		// Posts to the UI thread so background validation in submitAuth can show messages.
		T.show(getActivity().getApplicationContext(), message, 3);
	}

	@Background
	void submitAuth(int roleId) {
		// Each failing check shows a toast and breaks out of the switch, so nothing is sent; the
		// checks run in order, and only the first failure is reported.
		switch (roleId) {
		case 5:
			try {
				AuthCar car = new AuthCar();
				String name = nameEdit.getText().toString();
				String carNumber = carNumberEdit.getText().toString();
				
				if (CheckEditText.isEmpty(name)) {
					showToast(getString(R.string.user_auth_name_notice));
					break;
				}
				if (CheckEditText.isEmpty(carNumber)) {
					showToast(getString(R.string.car_inputCarNum_notice));
					break;
				}
				if (!CheckEditText.isCarnumberNO(carNumber)) {
					showToast(getString(R.string.car_carNum_notice));
					break;
				}
				// The area text still showing the layout's placeholder means no area was picked.
				if (areaText.getText().toString().equals("请选择所在地")) {
					showToast(getString(R.string.user_auth_suozaidi_notice));
					break;
				}
				// These checks depend on the server's upload callbacks, not on local selection, so
				// a photo whose upload failed or is still running blocks submission.
				if (uploadedPics.get("p1") == null) {
					showToast(getString(R.string.user_auth_uploadIDcard_notice));
					break;
				}
				if (uploadedPics.get("p2") == null) {
					showToast(getString(R.string.user_auth_driverlicense_notice));
					break;
				}

				car.setTrueName(name);//车主名称
				
				String licensetype = licenseTypeText.getText().toString();//车牌类型
				// The three labels offered by the carnum_type popup map to "01", "02" and "99";
				// non-empty text matching none of them leaves LicenseType unset.
				if (licensetype.equals("")) {
					showToast("请选择牌照类型");
					break;
				}else{
					if(licensetype.equals("大型汽车号牌")){
						car.LicenseType="01";
					}else if(licensetype.equals("小型汽车号牌")){
						car.LicenseType="02";
					}else if(licensetype.equals("其他号牌")){
						car.LicenseType="99";
					}
				}
			  
				String type=carTypeText.getText().toString();//类型
				if (type.equals("")) {
					showToast("请选择车辆分类");
					break;
				}else {
					car.ClassificationCode=CarTypeEnum.Cartype(type);
				}
				
				if(transportCertEdit.getText().toString().equals("")){
					showToast("请输入道路运输证");
					break;
				}else{
					car.RoadTransportCertificateNumber=transportCertEdit.getText().toString();
				}
				
				// The optional owner, permit and trailer fields are set only when non-empty, so
				// empty ones stay at the AuthCar defaults.
				if(!ownerEdit.getText().toString().equals("")){
					car.Owner=ownerEdit.getText().toString();//车东姓名
				}
				if(!permitEdit.getText().toString().equals("")){
					car.PermitNumber=permitEdit.getText().toString();//许可证号
				}
				if(!trailerEdit.getText().toString().equals("")){
					car.TrailerNum=trailerEdit.getText().toString(); //挂车牌号
				}
				
				car.setCarNumber(carNumber);
				car.setAreaId(startId);

				// Blocking request, allowed here because this method runs on a background thread.
				String result = carAuthService.carAuth(car,RequestHttpUtil.carAuthUrl);

				// onAuthResult is queued to the UI thread, and App.Mainstate is set to 2 for any
				// returned string, error messages included.
				onAuthResult(result);
				App.Mainstate=2;

			} catch (Exception e) {
				showToast("数据异常");
			}
			break;
		}
	}

	@UiThread
	void onAuthResult(String result) {
		// A result of "2" opens the success screen and closes this one; any other result is shown
		// to the user as a toast.
		if (result.equals("2")) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), GetClassUtil.get(AuthSuccessActivity.class));
			startActivity(intent);
			getActivity().finish();
		} else {
			T.show(getActivity().getApplicationContext(), result, 3);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the city selector and the photo picker reply here with result code 1001.
		if (requestCode == 1000 && resultCode == 1001) {
			// Null for area results, so the photo branch below runs only for picker results.
			Photo CApho = (Photo) data.getSerializableExtra("image");
			String showView = data.getStringExtra("showView");
			String imageView = data.getStringExtra("showView");
			String showData = data.getStringExtra("showData");

			// An area result stores both the display text and the id, with 0 used if the id extra
			// is absent.
			if (imageView.equals("startplace")) {
				areaText.setText(showData);
				startId=data.getIntExtra("selectAeraId", 0);
			}
			if (CApho != null) {
				// When storage permission is missing, read and write access are requested, and
				// decoding continues without waiting for the answer.
				int permission = ActivityCompat.checkSelfPermission(
						getActivity(),
						Manifest.permission.WRITE_EXTERNAL_STORAGE);
				if (permission != PackageManager.PERMISSION_GRANTED) {
					// We don't have permission so prompt the user
					ActivityCompat
							.requestPermissions(
									getActivity(),
									new String[] {
											Manifest.permission.READ_EXTERNAL_STORAGE,
											Manifest.permission.WRITE_EXTERNAL_STORAGE },
									1);
				}
				// The decoded bitmap is only a local preview; the file itself is uploaded
				// separately.
				@SuppressWarnings("deprecation")
				Bitmap bitmap = Bitmaputils.decodeFiles(new File(CApho
						.getPathString()));
				// "upload1" selects the first image type, and any other showView value is treated
				// as the second photo.
				if (showView.equals("upload1")) {
					uploadPic(pic1Type, new File(CApho.getPathString()));
					// Stays visible until onPicUploaded or uploadFail closes it.
					createDialog.show();
					pic1View.setImageBitmap(bitmap);
				} else {
					uploadPic(pic2Type, new File(CApho.getPathString()));
					createDialog.show();
					pic2View.setImageBitmap(bitmap);
				}
			}
		}
	}

	// 读出Base64格式的字符
	public BaseLoginResponse readProduct() {
		// Reads the "auth" key from the private "base64" preferences, Base64-decodes it and
		// Java-deserializes it; an unknown class or an I/O error is printed and yields null.
		ByteArrayInputStream bais = null;
		ObjectInputStream ois = null;
		BaseLoginResponse readP = null;
		SharedPreferences sharedPreferences = getActivity()
				.getSharedPreferences("base64", Context.MODE_PRIVATE);
		// 将Base64格式的字符转化成字节数组
		String productBase64 = sharedPreferences
				.getString("auth", "");
		if (productBase64 != "") {
			byte[] base64 = Base64.decode(productBase64.getBytes(),
					Base64.DEFAULT);
			bais = new ByteArrayInputStream(base64);
			try {
				// 读取字节数组的内容为对象
				ois = new ObjectInputStream(bais);
				try {
					readP = (BaseLoginResponse) ois.readObject();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
					readP = null;
				}
			} catch (StreamCorruptedException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		return readP;// 返回对象
	}

	/**
	 * On success, each map value is parsed to an int, with 0 if parsing fails, and passed to
	 * onPicUploaded, so only 2 or 4 record a photo.
	 */
	PersonalFragment.UploadImageListener uploadImageListener = new PersonalFragment.UploadImageListener() {

		@Override
		public void uploadSuccess(Map<String, String> picMap) {
			for (String key : picMap.keySet()) {
				onPicUploaded(null, ConvertUtil.convertToInt(picMap.get(key),
						0));
				Log.i("picMap", "key is:" + key + "  value is" + picMap.get(key));
			}
		}

		@Override
		public void uploadFail(Map<String, String> picMap) {
			for (String key : picMap.keySet()) {
				// The dialog is closed once per entry; an empty failure map leaves it showing.
				createDialog.dismiss();
				Log.i("picMap", "key is:" + key + "  value is" + picMap.get(key));
			}
		}
	};

	@org.androidannotations.annotations.Click(R.id.uploadImg1)
	void onPic1Click() {
		Intent intent = new Intent();

		// State 1 opens the stored first image full screen, state 2 opens the picker tagged
		// "upload1", and any other state does nothing.
		switch (authState) {

		case 1:
			intent.setClass(getActivity(), GetClassUtil.get(ShowPicActivity.class));
			intent.putExtra("IMAGE", thumb1Url);
			startActivity(intent);
			break;
		case 2:
			intent.putExtra("showView", "upload1");
			intent.setClass(getActivity(), GetClassUtil.get(SelectPic.class));
			startActivityForResult(intent, 1000);
			break;

		default:
			break;
		}

	}

	@org.androidannotations.annotations.Click(R.id.uploadImg2)
	void onPic2Click() {
		Intent intent = new Intent();

		// Same routing as the first picture, using the second URL and the "upload2" tag.
		switch (authState) {
		case 1:
			intent.setClass(getActivity(), GetClassUtil.get(ShowPicActivity.class));
			intent.putExtra("IMAGE", thumb2Url);
			startActivity(intent);
			break;
		case 2:
			intent.putExtra("showView", "upload2");
			intent.setClass(getActivity(), GetClassUtil.get(SelectPic.class));
			startActivityForResult(intent, 1000);
			break;

		default:
			break;
		}

	}

}
