/*
 * Form for role-5 car verification. It reads the stored login record to decide whether the form is
 * editable (auth state 2), read-only with the approved data and thumbnails (state 1), or replaced
 * by AuthingActivity (state 0). While editable, each image slot opens SelectPic, and the chosen
 * photo comes back through onActivityResult, where it is previewed and uploaded in the background;
 * a successful upload records the slot in picMap. Submit checks the name, the plate and both
 * picMap entries on a worker thread, sends the car data, and opens AuthSuccessActivity when the
 * reply is "2".
 */
package com.mellavik.activity.user.auth;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dh.wlzn.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.mellavik.activity.common.SelectPic;
import com.mellavik.activity.common.ShowPicActivity;
import com.mellavik.common.utils.FileImageUpload;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.T;
import com.mellavik.entity.auth.AuthCar;
import com.mellavik.entity.common.Photo;
import com.mellavik.entity.response.BaseLoginResponse;
import com.mellavik.service.authService.authService;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.codec.binary.Base64;

@SuppressLint("NewApi")
@EFragment(R.layout.authentication_car)
public class CarFragment extends Fragment {
	/**
	 * 图片信息
	 */
	@ViewById
	ImageView upload1, upload2;

	@ViewById
	Button submit;

	@ViewById
	EditText name_text, carnumber_text;

	String picPath, image1, image2;

	/**
	 * Records which image slots uploaded, under keys "p1" and "p2"; a repeat upload reuses its
	 * key, so the size never exceeds 2.
	 */
	Map<String, Integer> picMap;
	/**
	 * 认证服务
	 */
	@Bean
	authService service;
	/**
	 * Set by AuthCarActivity before the fragment is added; only 5 has a branch in doAuthByRole.
	 */
	public int role;
	/**
	 * 第一个图片的代码
	 */
	final int value1 = 2;
	/**
	 * 第二张图片的代码
	 */
	final int value2 = 4;
	/**
	 * Copied from the stored record in init and left at 0 when there is no record, in which case
	 * both image clicks do nothing.
	 */
	int authState;
	BaseLoginResponse auth;

	@Click(R.id.upload1)
	void onUpload1Click() {
		Intent intent = new Intent();
		// State 2 opens the picker and state 1 shows the approved image full-size; any other state
		// ignores the click.
		switch (authState) {
		case 2:
			intent.putExtra("showView", "upload1");
			intent.setClass(getActivity(), GetClassUtil.get(SelectPic.class));
			// Request code 1000 is matched in onActivityResult together with result code 1001, and
			// "showView" travels along so the result says which slot to fill.
			startActivityForResult(intent, 1000);
			break;
		case 1:
			intent.setClass(getActivity(), GetClassUtil.get(ShowPicActivity.class));
			intent.putExtra("IMAGE", image1);
			startActivity(intent);
			break;
		}

	}

	@Click(R.id.upload2)
	void onUpload2Click() {
		Intent intent = new Intent();
		switch (authState) {
		case 2:
			intent.putExtra("showView", "upload2");
			intent.setClass(getActivity(), GetClassUtil.get(SelectPic.class));
			startActivityForResult(intent, 1000);
			break;
		case 1:
			intent.setClass(getActivity(), GetClassUtil.get(ShowPicActivity.class));
			intent.putExtra("IMAGE", image2);
			startActivity(intent);
			break;
		}

	}

	@Click(R.id.submit)
	void submitClick() {
		doAuthByRole(role);
	}

	@Background
	void doAuthByRole(int role) {
		// Only role 5 is handled, so for any other role submit does nothing.
		switch (role) {
		case 5:
			try {
				String name = name_text.getText().toString();
				String carNumber = carnumber_text.getText().toString();
				if (name.equals("")) {
					showMsg("姓名不能为空");
				} else if (carNumber.equals("")) {
					showMsg("车牌号不能为空");
				} else if (picMap.size() != 2) {// 图片为空
					showMsg("请上传图片");
				} else {
					AuthCar car = new AuthCar();
					car.setTrueName(name);
					car.setCarNumber(carNumber);
					// AuthCar carries only the name and plate; the images were already sent by
					// uploadImage.
					String result = service.carAuth(car,RequestHttpUtil.carAuthUrl);
					authResult(result);
				}
			} catch (Exception e) {
				// Any exception, including a failed request, ends in this same generic message.
				showMsg("数据异常");
			}
			break;
		}
	}

	@UiThread
	void showMsg(String msg) {
		T.show(getActivity().getApplicationContext(), msg, 3);
	}

	@UiThread
	void authResult(String msg) {
		// The service result is compared with the literal "2"; any other string is shown to the
		// user as it is.
		if (msg.equals("2")) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), GetClassUtil.get(AuthSuccessActivity.class));
			startActivity(intent);
		} else {
			T.show(getActivity().getApplicationContext(), msg, 3);
		}
	}

	@AfterViews
	void init() {
		// Created before the record is read, so submit and showUploadResult find a map even when
		// init exits early.
		picMap = new HashMap<String, Integer>();
		auth = readProduct();
		if (auth != null) {
			authState = auth.getAuthState();
			switch (authState) {
			case 0:
				getActivity().finish();
				startActivity(new Intent(getActivity(), GetClassUtil.get(AuthingActivity.class)));
				getActivity().finish();
				break;
			case 1:
				submit.setText("已通过认证");
				submit.setBackgroundColor(getResources().getColor(R.color.egreen));

				// State 1 locks the whole form and fills it from the approved trucker details, and
				// the image URLs are kept so that clicks can show them full-size.
				submit.setEnabled(false);
				name_text.setText(auth.getAuthDetailTrucker().getTrueName());
				name_text.setEnabled(false);
				carnumber_text.setText(auth.getAuthDetailTrucker().getCarNumber());
				carnumber_text.setEnabled(false);
				image1 = auth.getAuthDetailTrucker().getThumb1();
				image2 = auth.getAuthDetailTrucker().getThumb2();
				getImage(image1, upload1);
				getImage(image2, upload2);
				break;
			}
		}
	}

	/**
	 * Same decoding as readProduct in AuthCarActivity, reached through the host activity's
	 * preferences, so the fragment must be attached when it runs.
	 */
	public BaseLoginResponse readProduct() {
		BaseLoginResponse auth = null;
		SharedPreferences preferences = getActivity().getSharedPreferences("base64", 0);
		String productBase64 = preferences.getString("auth", "");
		if (productBase64 == "")
			auth = null;
		else {
			byte[] base64 = Base64.decodeBase64(productBase64.getBytes());

			ByteArrayInputStream bais = new ByteArrayInputStream(base64);
			try {
				ObjectInputStream bis = new ObjectInputStream(bais);
				try {
					auth = (BaseLoginResponse) bis.readObject();

				} catch (ClassNotFoundException e) {

					e.printStackTrace();
				}
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return auth;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request or result code is ignored, so a picker that returns without 1001
		// changes nothing.
		if (requestCode == 1000 && resultCode == 1001) {// 选择完图片回来
			Photo photo = (Photo) data.getSerializableExtra("image");
			String showView = data.getStringExtra("showView");
			if (photo != null) {
				Bitmap bmpDefaultPic;
				bmpDefaultPic = BitmapFactory.decodeFile(photo.getPathString());
				// Any showView other than "upload1" fills the second slot.
				if (showView.equals("upload1")) {
					File file = new File(photo.getPathString());// 这里写获取到的图片路径

					uploadImage(value1, file);
					// The preview is set at once, before the background upload ends, so a shown
					// image does not mean the slot is in picMap.
					upload1.setImageBitmap(bmpDefaultPic);
				} else {
					File file = new File(photo.getPathString());// 这里写获取到的图片路径

					uploadImage(value2, file);
					upload2.setImageBitmap(bmpDefaultPic);
				}
			}
		}
	}

	@Background
	void uploadImage(int value, File file) {
		Map<String, String> map = new HashMap<String, String>();
		// imgType carries the slot code: 2 for the first image and 4 for the second.
		map.put("imgType", String.valueOf(value));
		String result = FileImageUpload.uploadFile(file, RequestHttpUtil.uploadPicUrl, map);
		// Only a successful upload marks the slot as uploaded. A null result is shown as the
		// text "null".
		showUploadResult(result, value);
	}

	@UiThread
	void showUploadResult(String result, int value) {
		if (FileImageUpload.SUCCESS.equals(result)) {
			switch (value) {
			// value1 and value2 are final constants initialized with literals, which is what lets
			// them serve as case labels.
			case value1:
				picMap.put("p1", value1);
				break;
			case value2:
				picMap.put("p2", value2);
				break;
			}
		}
		// The result is shown whether or not it matched SUCCESS.
		T.show(getActivity(), String.valueOf(result), 3);
	}

	private void getImage(String imageURL, final ImageView imageView) {
		if (imageURL != null && imageView != null) {
			// Images are cached in memory and decoded as RGB_565, which uses two bytes per pixel
			// and has no alpha channel.
			DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).build();
			ImageLoader imageLoader = ImageLoader.getInstance();
			// loadImage hands the bitmap to the listener instead of binding a view, so the
			// listener sets it on the captured ImageView.
			imageLoader.loadImage(imageURL, options, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					imageView.setImageBitmap(loadedImage);
				}
			});
		} else {
			// A null URL shows the icon_che drawable as the view's background instead of loading
			// an image.
			imageView.setBackgroundResource(R.drawable.icon_che);
		}

	}

}
