/*
 * Shows the user's promotion page. It displays the name, role label and avatar read from SPUtils,
 * a QR code for a fixed url, and a paged list of Extension records. init shows createDialog,
 * builds the Volley image loader, then calls initShowMsg. That either loads the avatar, whose load
 * callbacks build the QR code with the avatar as logo, or goes straight to a QR code without a
 * logo; each path dismisses the dialog. The list pages through loadExtensions on a background
 * thread and showList on the UI thread, and extensionList gathers the rows of every page. share
 * sends the image in qrCodeImage, and saveImage saves qrBitmap.
 */
package com.dh.wlzn.mellavik.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.App;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.dialog.ActionSheetDialog;
import com.dh.wlzn.mellavik.activity.qrcode.CreateQRcode;
import com.dh.wlzn.mellavik.activity.qrcode.DHshare;
import com.dh.wlzn.mellavik.activity.wholeorder.SlideBackActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.entity.page.BasePage;
import com.dh.wlzn.mellavik.entity.user.Extension;
import com.dh.wlzn.mellavik.service.userService.ExtensionService;
import com.dh.wlzn.mellavik.view.adapter.CommonAdapter;
import com.dh.wlzn.mellavik.view.adapter.ViewHolder;
import com.dh.wlzn.mellavik.view.fragment.CommonListViewFragment;
import com.dh.wlzn.mellavik.view.roundImageView.BitmapCache;
import com.dh.wlzn.mellavik.view.roundImageView.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.LongClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_myextension)
public class MyextensionActivity extends SlideBackActivity {

	@ViewById
	RoundedImageView headImage;
	@ViewById
	ImageView qrCodeImage;
	@ViewById
	TextView nameText, identityText, shareText;
	@Bean
	ExtensionService extensionService;
	/**
	 * Looked up from the layout in setupList; showList and the listener callbacks use it, so they
	 * depend on setupList having run first.
	 */
	CommonListViewFragment<Extension> listFragment;
	/**
	 * Holds the rows of every page loaded so far; only a pull refresh in onUpdateData clears it,
	 * so each later page is appended and the whole list is handed to the fragment again.
	 */
	List<Extension> extensionList = new ArrayList<Extension>();
	BasePage page = new BasePage();
	private RequestQueue queue;
	private ImageLoader imageLoader;
	/**
	 * Last QR bitmap built by createQRcode, with or without a logo; it stays null until then and
	 * is what saveImage writes out.
	 */
	Bitmap qrBitmap;
	private String url;

	/***
	 * 创建二维码
	 */
	private void createQRcode(final Bitmap bm) {
		// Builds the code only when the inherited phone value is non-empty; otherwise the user is
		// sent to LoginActivity and this screen closes. The logo bitmap bm may be null.
		CreateQRcode rcode = new CreateQRcode();
		if (!phone.equals("")) {
			url = "http://www.app-download.example/app/";// 二维码路径
			// This local qrBitmap shadows the field; the field is set only through this.qrBitmap
			// below.
			Bitmap qrBitmap = rcode.createQRImage(url);
			// 获取二维码
			if (qrBitmap != null && bm != null) {
				Bitmap finalBitmap = rcode.addLogo(qrBitmap, bm); // 在二维码上添加logo
				qrCodeImage.setImageBitmap(finalBitmap);
				this.qrBitmap = finalBitmap; // 保存二维码
			} else {
				qrCodeImage.setImageBitmap(qrBitmap);
				this.qrBitmap = qrBitmap;
			}
		} else {
			Intent intent = new Intent();
			intent.setClass(MyextensionActivity.this, GetClassUtil.get(LoginActivity.class));
			startActivity(intent);
			finish();
		}
	}

	/***
	 * 显示用户信息
	 */
	private void initShowMsg() {
		// 从sharedpreferences中取出用户信息
		String name = (String) SPUtils.get(getApplicationContext(), "TrueName", "");
		nameText.setText(name);
		String imageUrl = (String) SPUtils.get(getApplicationContext(), "UserThumb", "");
		// An empty stored thumb URL skips the network load, so this branch must itself dismiss the
		// dialog shown in init and build the QR code without a logo; with a URL, the callbacks in
		// getImage do both.
		if (!imageUrl.equals("")) {
			getImage(imageUrl, headImage, true);
		} else {
			createDialog.dismiss();
			new BitmapDrawable();
			headImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_touxiang));
			Bitmap bm = null;
			createQRcode(bm); // 生成二维码
		}
		// Role codes 5 to 8 map to fixed labels; any other value, including the default 0, leaves
		// identityText as the layout set it.
		int identity = (Integer) SPUtils.get(getApplicationContext(), "role", 0);
		switch (identity) {
		case 5:
			identityText.setText("车主");
			break;
		case 6:
			identityText.setText("物流企业");
			break;
		case 7:
			identityText.setText("生产企业");
			break;
		case 8:
			identityText.setText("货主");
			break;
		}
	}

	/***
	 * ListView加载
	 * 
	 * @param page
	 */
	void setupList(final BasePage page) {
		// An exception while finding or setting up the fragment is logged; the list stays empty.
		try {
			// The fragment comes from the layout by id rather than being created here, and its row
			// layout and listener are set before the first load at the end of this block.
			listFragment = (CommonListViewFragment<Extension>) MyextensionActivity.this.getSupportFragmentManager()
					.findFragmentById(R.id.extension_fragment);
			listFragment.setXml(R.layout.listitem_tuiguang);
			listFragment.setListViewFragmentListener(new CommonListViewFragment.ListViewFragmentListener<Extension>() {

				private void getListViewImage(String imageUrl, View imgHead) {
					RoundedImageView img_head = (RoundedImageView) imgHead;
					img_head.setDefaultImageResId(R.drawable.icon_touxiang);
					img_head.setErrorImageResId(R.drawable.icon_touxiang);
					// Each row loads its avatar through the Volley loader built in init and shows
					// the default head icon while loading and on error.
					img_head.setImageUrl(imageUrl, MyextensionActivity.this.imageLoader);
				}

				@Override
				public void bindingData(CommonAdapter<Extension> adapter, ViewHolder holder, Extension item) {
					holder.setText(R.id.extension_usernames, item.UserName);
					holder.setText(R.id.extension_time, "注册时间:" + item.CreateTime);
					holder.setText(R.id.extension_phone, item.Phone);
					getListViewImage(item.Userthum, holder.getView(R.id.user_pic));
				}

				@Override
				public void onItemClick(List<Extension> result, int postion, View view, long id) {
					// A row click only records the tapped position; nothing else happens.
					listFragment.showIndex = postion;
				}

				@Override
				public void onUpdateData(int pageIndex, int pageSize, boolean pull) {
					// A pull refresh resets showIndex to 1 and drops the old rows before loading,
					// so the new page replaces the list; paging without pull keeps the rows and
					// appends. Either way the index is written into the shared BasePage before
					// loading.
					if (pull) {
						listFragment.showIndex = 1;
						extensionList.clear();
					}
					page.setPageIndex(pageIndex);
					loadExtensions(page);
				}
			});

			// Loads the page as currently set in page; later pages arrive through onUpdateData.
			loadExtensions(page);
		} catch (Exception e) {
			Log.e("MyextensionActivity", "setupList failed", e);
		}
	}

	@UiThread
	void showList(List<Extension> list) {
		// A null result adds nothing, but onLoad still runs, so the fragment's loading state ends
		// either way.
		if (list != null) {
			extensionList.addAll(list);
			listFragment.showListView(extensionList);
		}
		listFragment.onLoad();
	}

	@Background
	void loadExtensions(BasePage page) {
		// Runs on a background thread: the service call blocks here, and its result goes to
		// showList, which moves back to the UI thread.
		showList(extensionService.getExtensionList(getApplicationContext(), page, RequestHttpUtil.Popularize));
	}

	// 分享
	@Click(R.id.tvShare)
	void share() {
		Intent intent = new Intent();
		intent.setClass(MyextensionActivity.this.getApplicationContext(), GetClassUtil.get(DHshare.class));
		// Sends the bitmap now drawn in qrCodeImage together with url, which is set only after
		// createQRcode has taken its non-empty phone branch.
		intent.putExtra("bitmap", ((BitmapDrawable) qrCodeImage.getDrawable()).getBitmap());
		intent.putExtra("url", url);
		qrCodeImage.setDrawingCacheEnabled(false);
		startActivity(intent);
	}

	// 保存图片
	@LongClick(R.id.imgQRcode)
	void saveImage() {
		new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
				.addSheetItem("保存图片到手机", ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {

					@Override
					public void onClick(int which) {
						// Saves qrBitmap, which stays null until createQRcode has run.
						SaveImage.saveImageToGallery(getApplicationContext(), qrBitmap);
					}
				}).show();
	}

	// 返回键监听
	@Click(R.id.goBack)
	void onBackClick() {
		goBack();
	}

	public void getImage(final String imageUrl, final ImageView img_avatar, final boolean needCreateQRcode) {
		// Returns early only when the URL is null and a target view was given.
		if (imageUrl == null && img_avatar != null) {
			return;
		}
		// headImage is loaded through the Volley image loader. The same URL is fetched again below
		// by Universal Image Loader to get a Bitmap for the QR logo.
		headImage.setDefaultImageResId(R.drawable.icon_touxiang);
		headImage.setErrorImageResId(R.drawable.icon_touxiang);
		headImage.setImageUrl(imageUrl, imageLoader);
		// The decoded avatar is cached in memory as RGB_565, which uses two bytes per pixel
		// instead of four for ARGB_8888.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.bitmapConfig(android.graphics.Bitmap.Config.RGB_565).build();
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(imageUrl,
				new SimpleImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				super.onLoadingStarted(imageUri, view);
				// 加载图片
				img_avatar.setImageResource(R.drawable.icon_touxiang);
			}

			@Override
			public void onLoadingComplete(String location, View view, Bitmap bitmap) {
				super.onLoadingComplete(location, view, bitmap);
				// Completion and failure both dismiss the dialog shown in init. When asked, both
				// build the QR code, with the avatar as logo on success and without one on
				// failure.
				BaseActivity.createDialog.dismiss();
				if (needCreateQRcode) { // 创建二维码
					createQRcode(bitmap);
				}
				img_avatar.setImageBitmap(bitmap);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				super.onLoadingFailed(imageUri, view, failReason);
				BaseActivity.createDialog.dismiss();
				if (needCreateQRcode) {
					createQRcode(null);
				}
			}
		});
	}

	@AfterViews
	@Override
	protected void init() {
		// 设置标题
		setTitle("我的推广");
		// 初始化volley
		queue = App.queues;
		// The Volley loader must exist before initShowMsg and setupList run, since both hand it to
		// network image views.
		imageLoader = new ImageLoader(queue, new BitmapCache());
		// Shown before initShowMsg, whose paths dismiss it once the avatar load ends or is
		// skipped.
		createDialog.show();
		initShowMsg();
		qrCodeImage.setDrawingCacheEnabled(true);
		shareText.setVisibility(View.VISIBLE);
		setupList(page);
	}

}
