/*
 * Builds the signed-in user's profile page from login data that was Java-serialized and
 * Base64-encoded into the private "base64" preferences under "auth". When the views are bound, the
 * page restores that object into auth and fills in the balance, guarantee, star tokens, name, role
 * label, star rating, VIP and authentication icons, and the avatar. The handlers that read auth
 * rely on that restore having run first. onClick takes the effective role from SPUtils and sends
 * most entries to AuthCarActivity unless authState is 1. Avatars are fetched asynchronously
 * through Universal Image Loader and applied in the completion callback.
 */
package com.mellavik.view.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.mellavik.activity.App;
import com.mellavik.activity.MainActivity;
import com.mellavik.activity.car.ManagerCarActivity;
import com.mellavik.activity.common.ShowPicActivity;
import com.mellavik.activity.newInsurance.InsuranceMainActivity;
import com.mellavik.activity.order.carFindGoods.CarCompleteTradeActivity;
import com.mellavik.activity.order.carFindGoods.CarEvaluateActivity;
import com.mellavik.activity.order.carFindGoods.CarOrderAcivity;
import com.mellavik.activity.order.carFindGoods.CarWatiPayActivity;
import com.mellavik.activity.order.carFindGoods.CarWatiReceiveActivity;
import com.mellavik.activity.order.carFindGoods.GoodsCompleteTradeActivity;
import com.mellavik.activity.order.carFindGoods.GoodsEvaluateActivity;
import com.mellavik.activity.order.carFindGoods.GoodsOrderAcivity;
import com.mellavik.activity.order.carFindGoods.GoodsPayActivity;
import com.mellavik.activity.order.carFindGoods.GoodsWatiReceiveActivity;
import com.mellavik.activity.order.goodsEnterprise.CompleteOrderActivity;
import com.mellavik.activity.order.goodsEnterprise.EvaluateActivity;
import com.mellavik.activity.order.goodsEnterprise.GoodsEnterpiseOrderActivity;
import com.mellavik.activity.order.goodsEnterprise.WaitPayActivity;
import com.mellavik.activity.order.goodsEnterprise.WaitReceiveActivity;
import com.mellavik.activity.user.DHStarActivity;
import com.mellavik.activity.user.MyPubRecordActivity;
import com.mellavik.activity.user.MyextensionActivity;
import com.mellavik.activity.user.auth.AuthCarActivity;
import com.mellavik.activity.user.setting.HelpActivity;
import com.mellavik.activity.user.setting.UserSettingActivity;
import com.mellavik.activity.user.wallet.RechargeActivity;
import com.mellavik.activity.user.wallet.WalletActivity;
import com.mellavik.common.utils.FormatPrice;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.SPUtils;
import com.mellavik.common.utils.T;
import com.mellavik.common.utils.WlznStarUtil;
import com.mellavik.entity.response.BaseLoginResponse;
import com.mellavik.view.roundImageView.RoundedImageView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.math.BigDecimal;
import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.codec.binary.Base64;

/**
 * 从fragment中跳转activity 不能写this
 */

@EFragment(R.layout.activity_usercenter)
public class UserCenterFragment extends Fragment {

	@ViewById
	TextView show_user_name, show_user_role, t_Integral, t_balance,
			t_baozhengjin, myextension, tab_daitihuo;
	// 个人中心图标会员ImageView
	@ViewById
	ImageView usercenter_start, usercenter_authentication, usercenter_insurance;
	@ViewById
	RoundedImageView user_pic;// 用户照片
	@ViewById
	RadioButton tab_voiceview, tab_receive, user_renzheng, rb_complete;
	@ViewById
	RatingBar wlzn_star;// 星级代表

	/**
	 * Filled by readProduct in init. It stays null when nothing is stored or deserialization
	 * fails, and onResume checks for that before touching it.
	 */
	BaseLoginResponse auth;

	/**
	 * Runs after AndroidAnnotations has bound the views, which is why the view fields can be
	 * written here.
	 */
	@AfterViews
	void init() {
		auth = readProduct();
		// Everything after readProduct sits in one try, so a failure at any step stops the later
		// fields from being filled and passes the message to T.show. The balance is rounded
		// half-up to two places before FormatPrice gets it, e.g. 3.14159 becomes 3.14.
		try {
			// 钱保留两位小数点
			double walletprice = new BigDecimal(auth.getWalletDetail()
					.getBalance()).setScale(2, BigDecimal.ROUND_HALF_UP)
					.doubleValue();
			t_balance.setText("￥" + FormatPrice.formatPrice(walletprice));// 钱包余额
			// The guarantee reaches FormatPrice without the BigDecimal rounding applied to the
			// balance.
			t_baozhengjin.setText("￥"+ FormatPrice.formatPrice(auth.getWalletDetail().getGuarantee()));// 保证金
			// The same classes value later drives the star rating.
			t_Integral.setText(String.valueOf(auth.getWalletDetail().getClasses()));// 星级代币
			show_user_name.setText(auth.getTrueName());// 设置显示名称
			// Only role codes 1, 2, 3, 5, 6, 7 and 8 set a label; any other value, such as 4,
			// leaves show_user_role as the layout set it.
			switch (auth.getUserRole()) {
			case 1:
				show_user_role.setText("【管理员】");
				break;
			case 2:
				show_user_role.setText("【未认证】");
				break;
			case 3:
				show_user_role.setText("【游客】");
				break;
			case 5:
				show_user_role.setText("【车主】");
				break;
			case 6:
				show_user_role.setText("【物流企业】");
				break;
			case 7:
				show_user_role.setText("【生产企业】");
				break;
			case 8:
				show_user_role.setText("【货主】");
				break;
			}
			// 设置星级评价

			BaseLoginResponse bllog = SPUtils.readProduct(getActivity());
			// The star rating reads a second copy of the login data through SPUtils.readProduct
			// rather than using auth.
			int integral = bllog.getWalletDetail().getClasses();
			// Only the "size" entry of the returned map is used, as the RatingBar's rating. A null
			// map leaves the rating untouched.
			HashMap<String, String> map = WlznStarUtil.getSize(integral);
			if (map != null) {
				// parseInt throws NumberFormatException when "size" is missing or not numeric, and
				// the outer catch reports it.
				int size = Integer.parseInt(map.get("size"));
				wlzn_star.setRating(size);
			}

			if (auth.getIsVip() == true) {
				usercenter_start.setImageResource(R.drawable.icon_wlzx2);
			} else {
				usercenter_start.setImageResource(R.drawable.icon_wlzx_hui);
			}
			// Only authState 1 counts as authenticated, which is the same test onClick uses to
			// gate its entries.
			if (auth.getAuthState() == 1) {
				usercenter_authentication
						.setImageResource(R.drawable.icon_chengxingrenzheng2);
			} else {
				usercenter_authentication
						.setImageResource(R.drawable.icon_zheng_hui);
			}

			// 设置用户头像
			String imageURL = auth.getUserThumb();
			// The avatar arrives asynchronously through getImage. With no thumb URL the view keeps
			// its layout image.
			if (imageURL != null) {

				getImage(imageURL, user_pic);
			}
		} catch (Exception e) {
			T.show(this.getActivity(), e.getMessage(), 2);
		}

	}

	/**
	 * Re-requests the avatar on every resume from the URL held in auth, which is not re-read here.
	 * The null check covers the case where readProduct returned null in init.
	 */
	@Override
	public void onResume() {
		super.onResume();

		String imageURL = auth != null ? auth.getUserThumb() : null;
		if (imageURL != null) {
			getImage(imageURL, user_pic);
		}

		// The stored "Phone" value is read with "" as its default, and an empty value starts
		// MainActivity. This fragment itself is not closed.
		String token = (String) SPUtils.get(App.getContext(), "Phone", "");
		if (token.equals("")) {
			startActivity(new Intent(App.getContext(), GetClassUtil
					.get(MainActivity.class)));
		}
	}
	// 跳转
	@Click(R.id.usercenter_insurance)
	void goInsurance() {
		// Unlike most entries in onClick, this one opens without an authentication check.
		Intent intent = new Intent();
		intent.setClass(getActivity(), GetClassUtil
				.get(InsuranceMainActivity.class));
		startActivity(intent);
	}

	// 点击头像显示
	@Click(R.id.user_pic)
	void showPhoto() {
		// Needs auth to be non-null. When there is no thumb URL, a prompt to upload one in
		// settings is shown instead, and otherwise the URL goes to ShowPicActivity under the
		// "IMAGE" extra.
		String image = auth.getUserThumb();
		if (image != null) {
			Intent intent = new Intent();
			intent.setClass(getActivity(),
					GetClassUtil.get(ShowPicActivity.class));
			intent.putExtra("IMAGE", auth.getUserThumb());
			startActivity(intent);
		} else {
			T.show(this.getActivity(), "请进入设置上传头像", 2);
		}

	}

	/**
	 * One handler serves all the listed ids. The order, payment, receive, evaluation and completed
	 * entries pick their screen by role: 5 gets the Car* classes, 6 the goodsEnterprise classes,
	 * and 7 and 8 share the Goods* classes.
	 */
	@Click({ R.id.user_renzheng, R.id.myextension, R.id.tab_daitihuo,
			R.id.tab_payment, R.id.tab_receive, R.id.tab_pingjia,
			R.id.rb_complete, R.id.tab_wodefabu, R.id.tab_jifeng,
			R.id.tab_recharge, R.id.mywallet, R.id.mycar, R.id.helpf,
			R.id.setting })
	void onClick(View v) {
		// The effective role comes from the "role" preference, read with 0 as its default, not
		// from auth.getUserRole(). So it can differ from the label that init shows.
		int role = Integer.valueOf(SPUtils.get(getActivity(), "role", 0)
				.toString()); // 获取生效角色
		// Shared intent: the gated branches only set its class, and the fallback branches reuse it
		// to open AuthCarActivity.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.setting:
			startActivity(new Intent(getActivity(), GetClassUtil
					.get(UserSettingActivity.class)));
			break;
		case R.id.tab_daitihuo:
			// This gate is repeated for most entries. authState 1 lets the user through, and any
			// other value shows the authentication prompt and opens AuthCarActivity.
			if (auth.getAuthState() == 1) {
				switch (role) {
				case 5:
					intent.setClass(getActivity(), GetClassUtil
							.get(CarOrderAcivity.class));
					break;
				case 6:
					intent.setClass(getActivity(), GetClassUtil
							.get(GoodsEnterpiseOrderActivity.class));
					break;
				case 7:
					intent.setClass(getActivity(), GetClassUtil
							.get(GoodsOrderAcivity.class));
					break;
				case 8:
					intent.setClass(getActivity(), GetClassUtil
							.get(GoodsOrderAcivity.class));
					break;
				}
				// A role other than 5, 6, 7 or 8 matches no case, so the intent is started without
				// a target class having been set.
				startActivity(intent);
			} else {
				T.show(getActivity(), "请先进行诚信认证", 1);
				intent.setClass(getActivity(), GetClassUtil
						.get(AuthCarActivity.class));
				startActivity(intent);
			}
			break;
		case R.id.tab_payment:
			if (auth.getAuthState() == 1) {
				switch (role) {
				case 5:
					intent.setClass(getActivity(), GetClassUtil
							.get(CarWatiPayActivity.class));
					break;
				case 6:
					intent.setClass(getActivity(), GetClassUtil
							.get(WaitPayActivity.class));
					break;
				case 7:
					intent.setClass(getActivity(), GetClassUtil
							.get(GoodsPayActivity.class));
					break;
				case 8:
					intent.setClass(getActivity(), GetClassUtil
							.get(GoodsPayActivity.class));
					break;
				}
				startActivity(intent);
			} else {
				T.show(getActivity(), "请先进行诚信认证", 1);
				intent.setClass(getActivity(), GetClassUtil
						.get(AuthCarActivity.class));
				startActivity(intent);
			}

			break;
		case R.id.tab_receive:
			if (auth.getAuthState() == 1) {
				switch (role) {
				case 5:
					intent.setClass(getActivity(), GetClassUtil
							.get(CarWatiReceiveActivity.class));
					break;
				case 6:
					intent.setClass(getActivity(), GetClassUtil
							.get(WaitReceiveActivity.class));
					break;
				case 7:
					intent.setClass(getActivity(), GetClassUtil
							.get(GoodsWatiReceiveActivity.class));
					break;
				case 8:
					intent.setClass(getActivity(), GetClassUtil
							.get(GoodsWatiReceiveActivity.class));
					break;
				}
				startActivity(intent);
			} else {
				T.show(getActivity(), "请先进行诚信认证", 1);
				intent.setClass(getActivity(), GetClassUtil
						.get(AuthCarActivity.class));
				startActivity(intent);
			}
			break;
		case R.id.tab_pingjia:
			if (auth.getAuthState() == 1) {
				switch (role) {
				case 5:
					intent.setClass(getActivity(), GetClassUtil
							.get(CarEvaluateActivity.class));
					break;
				case 6:
					intent.setClass(getActivity(), GetClassUtil
							.get(EvaluateActivity.class));
					break;
				case 7:
					intent.setClass(getActivity(), GetClassUtil
							.get(GoodsEvaluateActivity.class));
					break;
				case 8:
					intent.setClass(getActivity(), GetClassUtil
							.get(GoodsEvaluateActivity.class));
					break;
				}
				startActivity(intent);
			} else {
				T.show(getActivity(), "请先进行诚信认证", 1);
				intent.setClass(getActivity(), GetClassUtil
						.get(AuthCarActivity.class));
				startActivity(intent);
			}
			break;
		case R.id.rb_complete:
			if (auth.getAuthState() == 1) {
				switch (role) {
				case 5:
					intent.setClass(getActivity(), GetClassUtil
							.get(CarCompleteTradeActivity.class));
					break;
				case 6:
					intent.setClass(getActivity(), GetClassUtil
							.get(CompleteOrderActivity.class));
					break;
				case 7:
					intent.setClass(getActivity(), GetClassUtil
							.get(GoodsCompleteTradeActivity.class));
					break;
				case 8:
					intent.setClass(getActivity(), GetClassUtil
							.get(GoodsCompleteTradeActivity.class));
					break;
				}
				startActivity(intent);
			} else {
				T.show(getActivity(), "请先进行诚信认证", 1);
				intent.setClass(getActivity(), GetClassUtil
						.get(AuthCarActivity.class));
				startActivity(intent);
			}
			break;
		case R.id.tab_wodefabu:
			// This entry is gated on a stored role of 0 rather than on authState, so a user with a
			// non-zero stored role gets through whatever their authState is.
			if (role == 0) {
				T.show(getActivity(), "请先进行诚信认证", 1);
				intent.setClass(getActivity(), GetClassUtil
						.get(AuthCarActivity.class));
				startActivity(intent);
			} else
				startActivity(new Intent(getActivity(), GetClassUtil
						.get(MyPubRecordActivity.class)));

			break;
		case R.id.tab_jifeng:
			if (auth.getAuthState() == 1) {
				startActivity(new Intent(getActivity(), GetClassUtil
						.get(DHStarActivity.class)));
			} else {
				T.show(getActivity(), "请先进行诚信认证", 1);
				intent.setClass(getActivity(), GetClassUtil
						.get(AuthCarActivity.class));
				startActivity(intent);
			}
			break;
		// Opens authentication directly, with no gate.
		case R.id.user_renzheng:
			startActivity(new Intent(getActivity(), GetClassUtil
					.get(AuthCarActivity.class)));

			break;
		case R.id.tab_recharge:
			if (auth.getAuthState() == 1) {
				startActivity(new Intent(getActivity(), GetClassUtil
						.get(RechargeActivity.class)));
			} else {
				T.show(getActivity(), "请先进行诚信认证", 1);
				intent.setClass(getActivity(), GetClassUtil
						.get(AuthCarActivity.class));
				startActivity(intent);
			}
			break;
		case R.id.mywallet:
			if (auth.getAuthState() == 1) {
				startActivity(new Intent(getActivity(), GetClassUtil
						.get(WalletActivity.class)));
			} else {
				T.show(getActivity(), "请先进行诚信认证", 1);
				intent.setClass(getActivity(), GetClassUtil
						.get(AuthCarActivity.class));
				startActivity(intent);
			}
			break;
		case R.id.mycar:
			if (auth.getAuthState() == 1) {
				// 生产企业和货主不能发布车辆
				if (role == 8 || role == 7) {
					// Roles 7 and 8 are refused with a message. Any other authenticated role,
					// including 5 and 6, reaches ManagerCarActivity.
					T.show(getActivity(), "你无权访问该页面", 2);
				} else {
					Intent intent2 = new Intent();
					// ManagerCarActivity receives "add_cars" under the "showView" extra.
					intent2.putExtra("showView", "add_cars");
					intent2.setClass(getActivity(), GetClassUtil
							.get(ManagerCarActivity.class));

					// Started for a result under request code 1000.
					startActivityForResult(intent2, 1000);
				}

			} else {
				T.show(getActivity(), "请先进行诚信认证", 1);
				intent.setClass(getActivity(), GetClassUtil
						.get(AuthCarActivity.class));
				startActivity(intent);
			}
			break;
		case R.id.myextension:
			if (auth.getAuthState() == 1) {
				startActivity(new Intent(getActivity(), GetClassUtil
						.get(MyextensionActivity.class)));
			} else {
				T.show(getActivity(), "请先进行诚信认证", 1);
				intent.setClass(getActivity(), GetClassUtil
						.get(AuthCarActivity.class));
				startActivity(intent);
			}
			break;
		case R.id.helpf:
			startActivity(new Intent(getActivity(), GetClassUtil
					.get(HelpActivity.class)));
			break;
		}
	}

	/**
	 * 读取对象
	 */

	public BaseLoginResponse readProduct() {
		// Reverses the storage format: the string under "auth" in the private "base64" preferences
		// is Base64-decoded, read with ObjectInputStream, and cast to BaseLoginResponse. It needs
		// an attached activity, because getActivity() supplies the preferences.
		SharedPreferences preferences = getActivity().getSharedPreferences(
				"base64", Context.MODE_PRIVATE);
		BaseLoginResponse product = null;
		String productBase64 = preferences.getString("auth", "");

		// An empty or absent string returns null without any decoding.
		if (productBase64.equals("")) {
			product = null;
		} else {
			// 读取字节
			byte[] base64 = Base64.decodeBase64(productBase64.getBytes());

			// 封装到字节流
			ByteArrayInputStream bais = new ByteArrayInputStream(base64);
			// A corrupt stream, an I/O error or an unknown class is printed and leaves product
			// null, so callers get null instead of one of these exceptions.
			try {
				// 再次封装
				ObjectInputStream bis = new ObjectInputStream(bais);
				try {
					// 读取对象
					product = (BaseLoginResponse) bis.readObject();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return product;
	}

	/**
	 * Loads the URL with in-memory caching and RGB_565 bitmaps, which use 2 bytes per pixel
	 * instead of ARGB_8888's 4. ImageLoader must have been initialised with a configuration before
	 * this call.
	 */
	private void getImage(String imageURL, final ImageView imageView) {
		if (imageURL != null && imageView != null) {

			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();

			ImageLoader.getInstance().loadImage(imageURL, options,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view,
									loadedImage);

							// Only a completed load changes the view, because
							// SimpleImageLoadingListener's failure and cancel callbacks do
							// nothing.
							imageView.setImageBitmap(loadedImage);

						}
					});
		} else {
			// The fallback icon goes to the view's background, not its image source, so a bitmap
			// set later draws on top of it.
			imageView.setBackgroundResource(R.drawable.icon_che);
		}
	}

	/**
	 * Loads the same way as getImage but for a TextView, setting the bitmap as the view's
	 * background through a BitmapDrawable. setBackground needs API 16, which is what the NewApi
	 * suppression covers.
	 */
	@SuppressLint("NewApi")
	public void getImageText(String imageURL, final TextView imageView) {
		if (imageURL != null && imageView != null) {

			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();

			ImageLoader.getInstance().loadImage(imageURL, options,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view,
									loadedImage);
							Drawable drawable = new BitmapDrawable(loadedImage);
							imageView.setBackground(drawable);

						}
					});
		} else {
			// The fallback here is also set as the background, the same slot the loaded drawable
			// uses.
			imageView.setBackgroundResource(R.drawable.icon_che);
		}
	}
}
