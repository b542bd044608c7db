/*
 * Runs the enterprise authentication screen. When the views are ready, init restores a login
 * response from shared preferences and branches on its auth state: state 0 closes the host
 * activity and opens the in-progress screen, state 1 shows a locked form with the stored
 * thumbnails, and state 2 leaves the form editable. In state 2, tapping an image slot opens a
 * picture picker; the returned picture is previewed and uploaded on a background thread, and
 * picMap records the slot only when the upload succeeds. Submit then needs a company name and both
 * slots recorded before it posts the request.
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
import com.mellavik.entity.auth.AuthDetailEnterprise;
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

/**
 * 企业认证页面
 */
@SuppressLint("NewApi")
@EFragment(R.layout.authentication_company)
public class CompanyFragment extends Fragment {
	// 第一张图片
	@ViewById
	ImageView upload1;
	// 第二张图片
	@ViewById
	ImageView upload2;
	// 企业名称输入框
	@ViewById
	EditText companyname_text;
	// 提交按钮
	@ViewById
	Button submit;
	// 图片1key
	final int value1 = 8;
	// 图片2key
	final int value2 = 64;
	// 图片列表
	Map<String, Integer> picMap;
	// 认证服务
	@Bean
	authService service;
	// 认证状态
	int authState;
	// 用户角色
	public int role;
	// 登录返回值
	BaseLoginResponse auth;
	// 已上传图片地址
	String image1;
	String image2;

	// 图片上传请求
	@Click(R.id.upload1)
	void onUpload1Click() {
		Intent intent = new Intent();
		// State 0 does nothing, state 1 opens a viewer for the stored thumbnail, and state 2 opens
		// the picker; any other value falls through the switch untouched.
		switch (authState) {
		// 0 未通过认证
		case 0:
			break;
		// 1 已通过认证
		case 1:
			// 查看已上传了的照片
			intent.setClass(getActivity(), GetClassUtil.get(ShowPicActivity.class));
			intent.putExtra("IMAGE", image1);
			startActivity(intent);
			break;
		// 2 未认证
		case 2:
			// onActivityResult reads a "showView" extra from the returned intent and compares it
			// with "upload1" to decide which slot the picture belongs to.
			intent.putExtra("showView", "upload1");
			intent.setClass(getActivity(), GetClassUtil.get(SelectPic.class));
			startActivityForResult(intent, 1000);
		}

	}

	// 图片上传请求
	@Click(R.id.upload2)
	void onUpload2Click() {
		Intent intent = new Intent();
		switch (authState) {
		// 0 未通过认证
		case 0:

			break;
		// 1 已通过认证
		case 1:
			// 查看已上传了的照片
			intent.setClass(getActivity(), GetClassUtil.get(ShowPicActivity.class));
			intent.putExtra("IMAGE", image2);
			startActivity(intent);
			break;
		// 2 未认证
		case 2:
			intent.putExtra("showView", "upload2");
			intent.setClass(getActivity(), GetClassUtil.get(SelectPic.class));
			startActivityForResult(intent, 1000);
		}
	}

	// 提交认证
	@Click(R.id.submit)
	void submitClick() {
		// The public role field is read at tap time, so the host must set it before the user can
		// submit.
		doAuthByRole(role);
	}

	// 提交认证
	@Background
	void doAuthByRole(int role) {
		String result;
		try {
			String name = companyname_text.getText().toString();
			// This runs off the UI thread, so errors go through showMsg, and returning here stops
			// before any network call.
			if (name.equals("")) {
				showMsg("企业名称输入不能为空");
				return;
			}
			// picMap only ever holds the keys "p1" and "p2", so a size of 2 means both slots
			// uploaded successfully; the request itself carries only the role and the name.
			if (picMap.size() != 2) {
				showMsg("请上传图片");
				return;
			}
			// 企业认证

			AuthDetailEnterprise authEnterprise = new AuthDetailEnterprise();

			authEnterprise.setUserRole(role);
			authEnterprise.setCompanyName(name);

			// This blocking call is acceptable here because the method runs on a background
			// thread; any exception from it lands in the generic error message below.
			result = service.enterpriseAuth(authEnterprise, RequestHttpUtil.enterpriseAuthUrl);
			authResult(result);

		} catch (Exception e) {
			showMsg("数据错误");
		}
	}

	/**
	 * 显示消息
	 * 
	 * @param msg
	 */
	@UiThread
	void showMsg(String msg) {
		T.show(getActivity().getApplicationContext(), msg, 3);
	}

	/**
	 * 显示认证结果
	 * 
	 * @param msg
	 */
	@UiThread
	void authResult(String msg) {

		// Only the exact response "2" counts as success and opens the success screen; any other
		// text is shown to the user as returned.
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
		// The map is created before the early return, so uploads and submit still have a map when
		// no saved login exists.
		picMap = new HashMap<String, Integer>();
		auth = readProduct();
		// With no saved response, authState keeps its default of 0, so the image taps do nothing.
		if (auth == null) {
			return;
		}
		authState = auth.getAuthState();

		switch (authState) {
		// 未通过认证
		case 0:
			// The host activity is finished first so the user cannot return to this form while
			// authentication is pending.
			getActivity().finish();
			startActivity(new Intent(getActivity(), GetClassUtil.get(AuthingActivity.class)));
			break;
		// 已经通过认证
		case 1:
			// An approved account gets a disabled green button and a read-only name field.
			submit.setText("已通过认证");
			submit.setBackgroundColor(getResources().getColor(R.color.egreen));
			submit.setEnabled(false);

			companyname_text.setText(auth.getAuthDetailEnterprise().getCompanyName());
			companyname_text.setEnabled(false);
			// 显示照片
			image1 = auth.getAuthDetailEnterprise().getThumb1();
			image2 = auth.getAuthDetailEnterprise().getThumb2();
			getImage(image1, upload1);
			getImage(image2, upload2);

			break;

		}
	}

	public BaseLoginResponse readProduct() {
		BaseLoginResponse auth = null;
		// Mode 0 is the private mode; a missing "auth" key comes back as the empty string default.
		SharedPreferences sp = getActivity().getSharedPreferences("base64", 0);
		String productBase64 = sp.getString("auth", "");

		// 读取字节
		if (productBase64 == "")
			auth = null;// 该对象不存在
		else {
			// The stored text is Base64-decoded and then Java-deserialized; any stream or class
			// failure is printed and leaves the result null.
			byte[] base64 = Base64.decodeBase64(productBase64.getBytes());

			// 封装到字节流
			ByteArrayInputStream bais = new ByteArrayInputStream(base64);
			// 再次封装
			ObjectInputStream bis;
			try {
				bis = new ObjectInputStream(bais);
				try {
					// 读取对象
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

	/**
	 * 获取图片信息
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode标示请求的标示 resultCode表示有数据
		if (requestCode == 1000 && resultCode == 1001) {
			Photo photo = (Photo) data.getSerializableExtra("image");
			String showView = data.getStringExtra("showView");
			if (photo != null) {
				// The preview is decoded straight from the file path and shown at once, whatever
				// the upload later reports.
				Bitmap bmpDefaultPic = BitmapFactory.decodeFile(photo.getPathString());
				// Any showView value other than "upload1" is treated as the second slot.
				if (showView.equals("upload1")) {
					File file = new File(photo.getPathString());
					uploadImage(value1, file);
					upload1.setImageBitmap(bmpDefaultPic);

				} else {
					File file = new File(photo.getPathString());
					uploadImage(value2, file);
					upload2.setImageBitmap(bmpDefaultPic);
				}
			}
		}
	}

	@Background
	void uploadImage(int value, File file) {
		Map<String, String> map = new HashMap<String, String>();
		// The slot constant is sent as the "imgType" form field, for example "8" for the first
		// slot and "64" for the second.
		map.put("imgType", String.valueOf(value));
		String result = FileImageUpload.uploadFile(file, RequestHttpUtil.uploadPicUrl, map);
		showUploadResult(result, value);
	}

	@UiThread
	void showUploadResult(String result, int value) {
		// value1 and value2 are final fields set to constants, so they can serve as case labels;
		// for example, a successful upload with value 64 stores "p2". Uploading to a slot again
		// overwrites its key, so the map never grows past two entries.
		if (FileImageUpload.SUCCESS.equals(result)) {
			switch (value) {
			case value1:
				// The slot is recorded only when the upload succeeded.
				picMap.put("p1", value);
				break;
			case value2:
				picMap.put("p2", value);
				break;
			}
		}
		// The upload result can arrive after the fragment has left its activity, so the toast is
		// only shown while one is attached.
		if (getActivity() != null) {
			T.show(getActivity(), "" + result, 3);
		}
	}

	/**
	 * 异步显示图片
	 * 
	 * @param imageURL
	 *            图片的url地址
	 * @param imageView
	 */
	private void getImage(final String imageURL, final ImageView imageView) {

		// A null URL gets the placeholder background instead of a network load.
		if (null == imageURL || imageView == null) {
			imageView.setBackgroundResource(R.drawable.icon_che);
			return;
		}

		// RGB_565 stores 2 bytes per pixel, half of ARGB_8888, and the loaded bitmap is kept in
		// the memory cache.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		// Loading is asynchronous; the view is updated only in the completion callback, so a
		// failed load leaves the view unchanged.
		ImageLoader.getInstance().loadImage(imageURL, options, new SimpleImageLoadingListener() {

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
				imageView.setImageBitmap(loadedImage);
			}
		});

	}

}
