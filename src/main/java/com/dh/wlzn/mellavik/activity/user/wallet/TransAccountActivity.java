/*
 * Screen for sending money to another account. init reads either a child-account record or a
 * contact record from the launching Intent, shows its avatar, name and phone, and remembers which
 * one it got. The transfer button checks the typed amount, asks for a payment password in a
 * dialog, and builds a TransMoney whose phone comes from the child record when there is one, else
 * from the contact. transfer sends it through TransAccountService off the main thread. showResult
 * then reports the reply on the main thread and either clears the amount or closes the screen.
 */
package com.dh.wlzn.mellavik.activity.user.wallet;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.dialog.Paypassworddialog;
import com.dh.wlzn.mellavik.common.utils.EncryptUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.user.child.ChildAccountInfo;
import com.dh.wlzn.mellavik.entity.wallet.TransMoney;
import com.dh.wlzn.mellavik.service.userService.TransAccountService;
import com.dh.wlzn.mellavik.view.roundImageView.RoundedImageView;
import com.dh.wlzn.mellavik.view.sortListView.SortModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_trans_account)
public class TransAccountActivity extends BaseActivity {

	@ViewById(R.id.image_head)
	RoundedImageView avatarImage;
	@ViewById(R.id.tv_name)
	TextView nameText;
	@ViewById(R.id.tv_phone)
	TextView phoneText;
	@ViewById(R.id.et_money)
	EditText moneyEdit;
	@ViewById(R.id.et_content)
	EditText contentEdit;
	@ViewById(R.id.btn_trans)
	Button transButton;

	/**
	 * Contact passed under the "userInfo" extra; its phone is the recipient only when no child
	 * record arrived.
	 */
	SortModel userInfo;
	private ChildAccountInfo childInfo;
	/**
	 * Set in init only for the child-account path; it makes showResult return result code 1001
	 * before finishing.
	 */
	private boolean back;

	@Bean
	TransAccountService transAccountService;

	/**
	 * Last amount accepted by onConfirmClick; the password callback reads it later, so it must be
	 * set before the dialog opens.
	 */
	double amount = 0;

	/**
	 * The avatar loads asynchronously at a 100x100 target size with an in-memory cache, while name
	 * and phone are set at once; a null model leaves the views untouched.
	 */
	private void initViews(SortModel sortModel) {
		if (sortModel != null) {
			ImageSize mImageSize = new ImageSize(100, 100);

			String avatarUrl = sortModel.getImgUrl();

			if (avatarUrl != null && !avatarUrl.equals("")) {

				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.cacheInMemory(true)
						.bitmapConfig(Bitmap.Config.RGB_565).build();

				ImageLoader.getInstance().loadImage(avatarUrl, mImageSize,
						options, new SimpleImageLoadingListener() {

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								super.onLoadingComplete(imageUri, view,
										loadedImage);
								// A null bitmap falls back to the default avatar drawable.
								if (loadedImage != null) {
									avatarImage.setImageBitmap(loadedImage);
								} else {
									avatarImage
											.setImageResource(R.drawable.icon_touxiang);
								}
							}
						});
			}

			nameText.setText(sortModel.getName());
			phoneText.setText(sortModel.getPhone());
		}
	}

	/**
	 * Same display as initViews but for a child record; a loaded image becomes the view's
	 * background rather than its image bitmap.
	 */
	private void initViews2(ChildAccountInfo childinfo) {

		if (childinfo != null) {
			ImageSize mImageSize = new ImageSize(100, 100);

			String avatarUrl = childinfo.Thumb;

			if (avatarUrl != null && !avatarUrl.equals("")) {

				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.cacheInMemory(true)
						.bitmapConfig(Bitmap.Config.RGB_565).build();

				ImageLoader.getInstance().loadImage(avatarUrl, mImageSize,
						options, new SimpleImageLoadingListener() {

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								super.onLoadingComplete(imageUri, view,
										loadedImage);

								BitmapDrawable draw = new BitmapDrawable(
										loadedImage);
								if (loadedImage != null) {
									avatarImage.setBackgroundDrawable(draw);
								} else {
									avatarImage
											.setImageResource(R.drawable.icon_touxiang);
								}
							}
						});
			}

			this.nameText.setText(childinfo.UserName);
			phoneText.setText(childinfo.Phone);
		}
	}

	@Background
	void transfer(TransMoney transMon) {
		String uri = RequestHttpUtil.transAccountUrl;
		String res = transAccountService.transAccount(transMon, uri);
		showResult(res);
	}

	@UiThread
	void showResult(String res) {
		T.show(getApplicationContext(), res, Toast.LENGTH_SHORT);
		// Only this exact reply keeps the screen open and clears the amount for a retry; any other
		// reply closes the screen.
		if (res.equals("\u652f\u4ed8\u5bc6\u7801\u4e0d\u6b63\u786e")) {
			moneyEdit.setText("");
		} else {
			// On the child-account path the caller gets code 1001 with showView = "update_price";
			// otherwise the screen finishes without setting a result.
			if (back) {
				Intent it = new Intent();
				it.putExtra("showView", "update_price");
				TransAccountActivity.this.setResult(1001, it);
				TransAccountActivity.this.finish();
			} else {
				TransAccountActivity.this.finish();
			}
		}
	}

	@Click(R.id.goBack)
	void onBackClick() {
		goBack();
	}

	@Click(R.id.btn_trans)
	void onConfirmClick() {
		try {
			// Text that cannot be parsed, such as "abc" or an empty field, goes to the catch below
			// and gets the same message as a non-positive amount.
			amount = Double.parseDouble(moneyEdit.getText().toString());
			// Written as !(amount > 0) so that NaN, parsed from "NaN", is rejected along with 0
			// and negatives. For example, "150.5" passes and "-3" stops here.
			if (!(amount > 0)) {
				T.show(getApplicationContext(), "\u60a8\u8f93\u5165\u7684\u91d1\u989d\u6709\u8bef",
						Toast.LENGTH_LONG);
				return;
			}
			// Limit per transfer: 200000 passes, while 200000.01 and "Infinity" stop here.
			if (amount > 200000) {
				T.show(getApplicationContext(), "\u6bcf\u7b14\u6700\u5927\u91d1\u989d\u4e0d\u8d85\u8fc720\u4e07",
						Toast.LENGTH_LONG);
				return;
			}
		} catch (Exception e) {
			T.show(getApplicationContext(), "\u60a8\u8f93\u5165\u7684\u91d1\u989d\u6709\u8bef",
					Toast.LENGTH_LONG);
			return;
		}

		// The button stays disabled while the password dialog is up and is re-enabled in the
		// dialog callback.
		transButton.setClickable(false);
		// 获取支付密码
		Paypassworddialog pwdDialog = new Paypassworddialog(this,
				new Paypassworddialog.OnCustomDialogListener() {

					@Override
					public void back(String str) {
						transButton.setClickable(true);
						String md5Str = EncryptUtil.md5(str);
						contentEdit.getText().toString();
						TransMoney transMon = new TransMoney();
						transMon.amount = amount;
						// The child record wins when both extras are present, matching the record
						// init chose to display.
						if (childInfo != null) {
							transMon.phone = childInfo.Phone;
						} else {
							transMon.phone = userInfo.getPhone();
						}
						transMon.payPassword = md5Str;
						transfer(transMon);
					}
				}, String.valueOf(amount));
		pwdDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pwdDialog.show();
	}

	@AfterViews
	@Override
	protected void init() {
		setTitle("\u8f6c\u8d26");

		userInfo = (SortModel) getIntent().getSerializableExtra("userInfo");
		childInfo = (ChildAccountInfo) getIntent().getSerializableExtra(
				"childinfo");
		if (childInfo != null) {
			initViews2(childInfo);
			back = true;
		} else {
			initViews(userInfo);
		}
	}

}
