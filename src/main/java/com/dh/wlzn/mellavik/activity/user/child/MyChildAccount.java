/*
 * Shows a paged list of sub-accounts: the signed-in user's own, or, when a ChildAccountInfo
 * arrives in the "childinfo" extra, that account's children. init restores the stored login,
 * chooses the user id for a ChildNewpage request and calls setupListView. setupListView configures
 * the list fragment and starts fetchChildList on a background thread, and showChildList appends
 * the result to childAccounts on the UI thread. When the fragment asks for data with its flag set,
 * childAccounts is cleared before the refetch, and onRestart rebuilds the list from page 1. Each
 * row loads a thumbnail, a tap opens that account's detail screen, and the buttons open records,
 * orders or registration.
 */
package com.dh.wlzn.mellavik.activity.user.child;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.user.child.detail.ChilddetailActivity;
import com.dh.wlzn.mellavik.activity.user.child.detail.ChildorderlistnewActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.entity.response.BaseLoginResponse;
import com.dh.wlzn.mellavik.entity.user.child.ChildAccountInfo;
import com.dh.wlzn.mellavik.entity.user.child.ChildNewpage;
import com.dh.wlzn.mellavik.service.userService.ChildAccountservice;
import com.dh.wlzn.mellavik.view.adapter.CommonAdapter;
import com.dh.wlzn.mellavik.view.adapter.ViewHolder;
import com.dh.wlzn.mellavik.view.fragment.CommonListViewFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 我的子账号
 */
@EActivity(R.layout.my_child_account)
public class MyChildAccount extends BaseActivity {
	@ViewById
	TextView addButton;
	@ViewById
	LinearLayout buttonLayout;
	@Bean
	ChildAccountservice childAccountService;
	/**
	 * Holds every page fetched so far. showChildList appends to it and hands the whole list to the
	 * fragment, so it must be cleared before a reload or rows appear twice.
	 */
	List<ChildAccountInfo> childAccounts = new ArrayList<ChildAccountInfo>();
	private CommonListViewFragment<ChildAccountInfo> listFragment;
	/**
	 * Request sent with each fetch. init sets its UserId once, onUpdateData sets PageIndex to the
	 * requested page, and onRestart resets PageIndex to 1.
	 */
	private ChildNewpage page;
	boolean loadingMore = false;
	/**
	 * Login data restored by readProduct, or null when nothing is stored. Its user id owns the
	 * list when no child is given, and it is put into the records and orders intents.
	 */
	private BaseLoginResponse auth;
	private ChildAccountInfo childInfo;
	private boolean IsAdd=true;
	/**
	 * initialize listview
	 */
	@SuppressWarnings("unchecked")
	void setupListView(final ChildNewpage newpage) {
		try {
			// Looks up the list fragment declared in the layout, then gives it the row layout and
			// a listener that binds rows, handles taps and requests pages.
			listFragment = (CommonListViewFragment<ChildAccountInfo>) getSupportFragmentManager()
					.findFragmentById(R.id.child_fragment);
			listFragment.setXml(R.layout.my_child_account_items);
			listFragment
					.setListViewFragmentListener(new
							CommonListViewFragment.ListViewFragmentListener<ChildAccountInfo>() {
								@Override
								public void bindingData(
										CommonAdapter<ChildAccountInfo> adapter,
										final ViewHolder holder,
										ChildAccountInfo data) {
									holder.setText(R.id.child_username,data.UserName);
									holder.setText(R.id.child_phone,data.Phone);
									// The marker is hidden first and shown again only when
									// ParentOn is 0, because a reused row holder may still show it
									// from an earlier account.
									holder.setVisible(R.id.showstate,false);
									if(data.ParentOn==0){
										holder.setVisible(R.id.showstate,true);
									}
									ImageSize targetSize = new ImageSize(70, 70); // result Bitmap will be fit to this size
									String imgUrl = data.Thumb;
									DisplayImageOptions options = new DisplayImageOptions.Builder()
											.cacheInMemory(true)
											.bitmapConfig(Bitmap.Config.RGB_565)
											.build();

									// Each binding stores a fresh token on the image view. The
									// load callbacks compare it and return early once the view has
									// been bound to another row, so a late image never lands on
									// the wrong account.
									final Object imageToken = new Object();
									holder.getView(R.id.childaccount_pic).setTag(R.id.childaccount_pic, imageToken);
									ImageLoader.getInstance().loadImage(imgUrl, targetSize, options, new SimpleImageLoadingListener() {
										@Override
										public void onLoadingStarted(String imageUri, View view) {
											super.onLoadingStarted(imageUri, view);
											// The default avatar is shown while the image is
											// loading.
											holder.setImageResource(R.id.childaccount_pic,R.drawable.icon_touxiang);
										}

										@Override
										public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
											super.onLoadingComplete(imageUri, view, loadedImage);
											if (holder.getView(R.id.childaccount_pic).getTag(R.id.childaccount_pic) != imageToken) {
												return;
											}
											@SuppressWarnings("deprecation")
											BitmapDrawable bd = new BitmapDrawable(loadedImage);
											// A non-null bitmap becomes the view's background, and
											// a null result falls back to the default avatar as
											// the image resource.
											if (loadedImage != null){
												holder.setBackgroundDrawable(R.id.childaccount_pic,bd);
												Log.i("imageloader","加载图片完成，设置加载头像图片"+loadedImage);
											}else{
												holder.setImageResource(R.id.childaccount_pic,R.drawable.icon_touxiang);
											}
										}
										@Override
										public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
											super.onLoadingFailed(imageUri, view, failReason);
											if (holder.getView(R.id.childaccount_pic).getTag(R.id.childaccount_pic) != imageToken) {
												return;
											}
											holder.setImageResource(R.id.childaccount_pic,R.drawable.icon_touxiang);
										}

									});
								}

								@Override
								public void onItemClick(
										final List<ChildAccountInfo> adapter,
										int position, View view, long id) {
									// The position is shifted down by one before indexing, so
									// position 1 selects the first account in the list.
									ChildAccountInfo child = adapter
											.get(position-1);
									Intent intent = new Intent();
									Bundle bundle = new Bundle();
									bundle.putSerializable("childinfo", child);
									intent.putExtras(bundle);
									intent.setClass(getApplicationContext(),GetClassUtil.get(ChilddetailActivity.class));
									startActivity(intent);

								}

								@Override
								public void onUpdateData(int page,
										int pageSize, boolean hasMore) {
									// When the flag is true the list restarts: the fragment's
									// showIndex returns to 1 and the old rows are dropped.
									// Otherwise the fetched page is appended to the existing rows.
									if (hasMore) {
										listFragment.showIndex = 1;
										MyChildAccount.this.childAccounts
												.clear();
									}
									newpage.PageIndex = page;
									MyChildAccount.this.loadingMore = true;
									fetchChildList(newpage);
								}
							});
			// Fetches the first page right away and shows the progress dialog.
			fetchChildList(newpage);
			listFragment.disClickXListview();
			createDialog.show();
		} catch (Exception e) {
			Log.e("thread", e.getMessage() + e.getCause());
		}
	}

	/**
	 * show list of child account
	 * 
	 * @param child
	 */
	@UiThread
	void showChildList(List<ChildAccountInfo> child) {
		// A null result adds nothing, but onLoad still runs so the fragment can end its loading
		// state.
		if (child != null) {
			this.childAccounts.addAll(child);
			listFragment.showListView(childAccounts);
		}
		listFragment.onLoad();
	}

	/**
	 * fetch list of my child account
	 */
	@Background
	void fetchChildList(ChildNewpage child) {
		// Runs off the UI thread because the service call blocks. The result goes straight to
		// showChildList, which runs on the UI thread.
		List<ChildAccountInfo> result = childAccountService.getChildList(child,
				RequestHttpUtil.LookSonList);
		showChildList(result);
	}

	@Click(R.id.goBack)
	void onGoBackClick() {
		goBack();
	}

	@Click(R.id.xf_Records)
	void openXfRecords() {
		Intent intent = new Intent();
		// The signed-in user's id is passed under "userid".
		intent.putExtra("userid", auth.getUserId());
		intent.setClass(getApplicationContext(), GetClassUtil.get(XfRecordsActivity.class));
		startActivity(intent);
	}

	@Click(R.id.jy_Records)
	void openOrderList() {
		Intent intent = new Intent();
		intent.putExtra("userid", auth.getUserId());
		intent.setClass(getApplicationContext(), GetClassUtil.get(ChildorderlistnewActivity.class));
		startActivity(intent);
	}

	@Click(R.id.qued)
	void openRegister() {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), GetClassUtil.get(ChildAccountRegister.class));
		startActivity(intent);
	}

	@Override
	@AfterViews
	protected void init() {
		addButton.setVisibility(View.VISIBLE);
		addButton.setText("添加");
		auth = readProduct();
		// A "childinfo" extra means another account's children are being viewed: its UserId drives
		// the list, and the button row and add button are hidden.
		childInfo = (ChildAccountInfo) getIntent().getSerializableExtra("childinfo");
		page = new ChildNewpage();
		if (childInfo != null) {
			page.UserId = childInfo.UserId;
			setTitle("子账号列表");
			buttonLayout.setVisibility(View.GONE);
			addButton.setVisibility(View.GONE);

		} else {
			page.UserId = auth.getUserId();
			setTitle("我的子账号");
			buttonLayout.setVisibility(View.VISIBLE);
			addButton.setVisibility(View.VISIBLE);
		}
		setupListView(page);
	}


	@Override
	protected void onRestart(){
		super.onRestart();
		// Clearing the rows and resetting to page 1 before setup stops a return visit from
		// appending a second copy of the rows.
		this.childAccounts.clear();
		page.PageIndex = 1;
		setupListView(page);
	}

	/**
	 * Restores the login object saved as a Base64 string under "auth" in the "base64" preferences.
	 * It decodes the string, then reads it back with Java object deserialization. It returns null
	 * when nothing is stored or when reading fails, since each exception is printed and swallowed.
	 */
	public BaseLoginResponse readProduct(){
		BaseLoginResponse response = null;
		/**
		 * 读内存，以string形式读取
		 */
		SharedPreferences mSharedPreferences = getApplicationContext().getSharedPreferences("base64", Activity.MODE_PRIVATE);
		String productBase64 = mSharedPreferences.getString("auth", "");

		if(productBase64 == ""){
			return null;
		}
		//读取byte
		byte[] base64 = Base64.decode(productBase64.getBytes(), Base64.DEFAULT);

		//封装到字节流
		ByteArrayInputStream bais = new ByteArrayInputStream(base64);
		try {
			//再次封装
			ObjectInputStream bis = new ObjectInputStream(bais);
			try {
				//读取对象
				response = (BaseLoginResponse) bis.readObject();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				response = null;
			}
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return response;

	}
}
