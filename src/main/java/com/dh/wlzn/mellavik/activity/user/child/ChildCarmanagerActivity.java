/*
 * Shows a paged list of account rows, each labelled as a main or sub account's vehicles with a
 * round avatar, and opens the car manager screen either for a tapped row or for the header. init
 * reads the launch extras and calls initListFragment, which attaches the row listener and starts
 * the first fetch. Each fetch runs fetchChildList off the UI thread and hands its result to
 * showChildAccounts, which appends to the shared childAccounts list and redraws it. When parentId
 * is nonzero, loadUserById also appends that single account to the same list. A car picked
 * downstream that comes back with result code 1001 is relayed to this screen's own caller.
 */
package com.dh.wlzn.mellavik.activity.user.child;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.car.ManagerCarNewActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.entity.car.CarEntity;
import com.dh.wlzn.mellavik.entity.user.child.ChildAccountInfo;
import com.dh.wlzn.mellavik.entity.user.child.ChildNewpage;
import com.dh.wlzn.mellavik.service.carService.GetcarUser;
import com.dh.wlzn.mellavik.service.userService.ChildAccountservice;
import com.dh.wlzn.mellavik.view.adapter.CommonAdapter;
import com.dh.wlzn.mellavik.view.adapter.ViewHolder;
import com.dh.wlzn.mellavik.view.fragment.CommonListViewFragment;
import com.dh.wlzn.mellavik.view.roundImageView.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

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
 * 子账号管理
 * 
 */
@EActivity(R.layout.managercar_userlist)
public class ChildCarmanagerActivity extends BaseActivity {
	/**
	 * Assigned in initListFragment before any fetch starts, so every UI-thread method below relies
	 * on it being non-null.
	 */
	private CommonListViewFragment<ChildAccountInfo> listFragment;
	@Bean
	ChildAccountservice accountService;
	@Bean
	GetcarUser carUserService;

	@ViewById(R.id.parent_username)
	TextView parentUsername;
	@ViewById(R.id.parentuser_pic)
	RoundedImageView parentUserPic;
	
	/**
	 * The one list the fragment renders. Loaders append to it and a refresh clears it, so rows
	 * from the page fetch and from loadUserById share it.
	 */
	List<ChildAccountInfo> childAccounts = new ArrayList<ChildAccountInfo>();	
	/**
	 * Taken from the "parentId" extra and 0 when absent. A nonzero value switches every row label
	 * to 主账号 and triggers loadUserById.
	 */
	private int parentId;// 主账户userId
	/**
	 * Showstr is forwarded as the "show" extra from the header click. Only a select value of "yes"
	 * adds IsSelect.
	 */
	private String Showstr, select;
	boolean loadingMore = false;

	/**
	 * Appends one account on the UI thread and redraws the list. A null account is ignored.
	 */
	@UiThread
	void addChildAccount(ChildAccountInfo childAccount) {
		if (childAccount != null) {
			childAccounts.add(childAccount);
			listFragment.showListView(childAccounts);
		}
	}

	/**
	 * The same page object is captured by the listener, which sets its PageIndex and reuses it for
	 * every later fetch.
	 */
	void initListFragment(final ChildNewpage page) {
		try {
			listFragment = (CommonListViewFragment<ChildAccountInfo>) getSupportFragmentManager().findFragmentById(R.id.childcarlist_fragment);// 车辆列表信息
			listFragment.setXml(R.layout.listitem_childlist);
			listFragment
					.setListViewFragmentListener(new CommonListViewFragment.ListViewFragmentListener<ChildAccountInfo>() {

						@Override
						public void bindingData(
								CommonAdapter<ChildAccountInfo> adapter,
								final ViewHolder holder,
								ChildAccountInfo member) {
							// The label depends only on parentId and not on the row, so with a
							// nonzero parentId the fetched sub-account rows are labelled 主账号 as
							// well.
							if (parentId != 0)
								
								holder.setText(R.id.child_username, "主账号"
										+ member.Phone + "的车辆");
							else
								
								holder.setText(R.id.child_username, "子账号"
										+ member.Phone + "的车辆");
								

							// Avatar from member.Thumb is decoded toward a 100x100 target in
							// RGB_565 and cached in memory.
							ImageSize inageSize = new ImageSize(100, 100);
							String userHeadUrl = member.Thumb;
							DisplayImageOptions options = new DisplayImageOptions.Builder()
									.cacheInMemory(true)
									.bitmapConfig(
											android.graphics.Bitmap.Config.RGB_565)
									.build();
							// Each bind stamps the avatar view with a fresh token. If the recycled
							// row has been rebound before the load finishes, the tag no longer
							// matches and the result is dropped, so an avatar does not land on
							// another member's row.
							final Object imageToken = new Object();
							holder.getView(R.id.user_pic).setTag(R.id.user_pic, imageToken);
							ImageLoader.getInstance().loadImage(userHeadUrl,
									inageSize,
									options,
									new SimpleImageLoadingListener() {
										@Override
										public void onLoadingComplete(
												String imageUri, View view,
												Bitmap loadedImage) {
											super.onLoadingComplete(imageUri,
													view, loadedImage);
											if (holder.getView(R.id.user_pic).getTag(R.id.user_pic) != imageToken) {
												return;
											}
											BitmapDrawable bitmapDrawable = new BitmapDrawable(
													loadedImage);
											// A null bitmap falls back to the default head icon.
											// The drawable built above is used only when the load
											// succeeds.
											if (loadedImage != null) {
												holder.setBackgroundDrawable(
														R.id.user_pic,
														bitmapDrawable);
											} else {
												holder.setImageResource(
														R.id.user_pic,
														R.drawable.icon_touxiang);
											}
										}
									});

						}

						@Override
						public void onItemClick(
								List<ChildAccountInfo> listData, int position,
								View view, long id) {
							// Position is treated as one past the data index, so position 1 reads
							// listData element 0.
							ChildAccountInfo childinfo = listData
									.get(position - 1);
							Intent intent = new Intent();
							// Opens the car manager for that account in add_cars mode, with
							// request code 1000 so onActivityResult can relay the pick.
							intent.putExtra("userid", childinfo.UserId);
							intent.putExtra("showView", "add_cars");// 界面
							intent.putExtra("showuser", 1);// 是否显示用户
							intent.putExtra("disshow", "yes");// 不显示筛选条件
							intent.setClass(
									getApplicationContext(),
									GetClassUtil
											.get(ManagerCarNewActivity.class));
							startActivityForResult(intent, 1000);
						}

						@Override
						public void onUpdateData(int pageIndex, int PageSize,
								boolean isOnLoad) {
							// A refresh resets showIndex to 1 and empties the rows before
							// fetching, so the first page replaces the old rows. Load-more keeps
							// them and appends.
							if (isOnLoad) {
								listFragment.showIndex = 1;
								childAccounts.clear();
							}
							page.PageIndex = pageIndex;
							loadingMore = true;
							fetchChildList(page);
						}
					});
			// The fetch result is posted back to the UI thread, so the dismiss in
			// showChildAccounts runs after this show.
			fetchChildList(page);
			createDialog.show();
		} catch (Exception e) {
			// Any setup failure is only logged, and the list is then left without its listener.
			Log.e("thread", e.getMessage() + e.getCause());
		}
	}

	@Background
	void loadUserById(String id) {
		// Looks up one account by id through the GetcarUserInfo endpoint. A null result becomes an
		// empty list, which leaves the rows as they are.
		ChildAccountInfo accountInfo = accountService.getUserbyid(0, id,
				RequestHttpUtil.GetcarUserInfo);
		List<ChildAccountInfo> accountInfos = new ArrayList<ChildAccountInfo>();
		if (accountInfo != null)
			accountInfos.add(accountInfo);
		showChildAccounts(accountInfos);

	}

	/**
	 * Appends a non-empty result. A null or empty result keeps the rows shown. onLoad is always
	 * called so the list leaves its loading state, and the loading dialog shown with the first
	 * page is dismissed.
	 */
	@UiThread
	void showChildAccounts(List<ChildAccountInfo> accountInfos) {
		// Runs for every result, including load-more pages and the loadUserById lookup.
		createDialog.dismiss();
		if (null != accountInfos && accountInfos.size() != 0) {
			childAccounts.addAll(accountInfos);
			listFragment.showListView(childAccounts);
		} else {
			listFragment.showListView(childAccounts);
		}
		listFragment.onLoad();
	}

	@Background
	void fetchChildList(ChildNewpage page) {
		// Blocking request on a background thread. A null result is treated by showChildAccounts
		// as no new rows.
		List<ChildAccountInfo> accountInfo = accountService.getChildList(page,
				RequestHttpUtil.ChildAccountList);
		showChildAccounts(accountInfo);
	}

	@Click(R.id.goBack)
	void onBackClicked() {
		goBack();
	}

	@Click(R.id.parent_layout)
	void onAddCarClicked() {
		// The header opens the car manager without a user id, with IsClick set to false.
		Intent intent = new Intent();
		intent.putExtra("IsClick", false);
		if (select != null && select.equals("yes"))
			intent.putExtra("IsSelect", true);
		intent.putExtra("show", Showstr);
		intent.setClass(getApplicationContext(),
				GetClassUtil.get(ManagerCarNewActivity.class));
		startActivityForResult(intent, 1000);

	}

	/**
	 * @param imagePath
	 *            加载图片路径
	 * @param imageView
	 *            要显示的位置
	 */
	public void getImagenew(String imagePath, final ImageView imageView) {
		if (imagePath == null && imageView != null) {
			return;
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.bitmapConfig(android.graphics.Bitmap.Config.RGB_565).build();
		// The default icon shows while loading, and the loaded bitmap is then set as the view's
		// background.
		imageLoader.loadImage(imagePath, options,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						BitmapDrawable bd = new BitmapDrawable(loadedImage);
						imageView.setBackgroundDrawable(bd);
					}

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						super.onLoadingStarted(imageUri, view);
						imageView.setImageResource(R.drawable.icon_touxiang);
					}
				});
	}

	@Override
	@AfterViews
	protected void init() {
		setTitle("车辆管理");
		Intent intent = getIntent();
		// A missing extra gives 0, meaning no main account.
		parentId = intent.getIntExtra("parentId", 0);
		Showstr = intent.getStringExtra("show");
		String url = intent.getStringExtra("url");
		select = intent.getStringExtra("select");
		intent.getStringExtra("username");
		// The header avatar is loaded only for a non-empty url.
		if (url != null && !url.equals("")) {
			getImagenew(url, parentUserPic);
		}
		// The header text follows the IsMain extra, independently of parentId.
		if (getIntent().getBooleanExtra("IsMain", false)) {
			parentUsername.setText("主账号车辆");
		} else {
			parentUsername.setText("我的车辆");
		}
		ChildNewpage page = new ChildNewpage();
		// The list is set up before loadUserById so listFragment exists when that result is shown.
		initListFragment(page);
		if (parentId != 0)
			loadUserById(String.valueOf(parentId));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result 1001 for request 1000 is handled. In add_cars mode the carId, car object and
		// showData are passed on with result 1001 and the screen finishes. showData is copied into
		// both showData and showBiddingData.
		if (requestCode == 1000 && resultCode == 1001) {
			String showView = data.getStringExtra("showView");
			CarEntity mCar = (CarEntity) data.getSerializableExtra("cars");
			String show = data.getStringExtra("showData");
			if (showView.equals("add_cars")) {
				int carId = data.getIntExtra("carId", 0);

				Intent intent = new Intent();// 选择车辆
				intent.putExtra("showView", "add_cars");
				intent.putExtra("showData", show);
				intent.putExtra("showBiddingData", show);
				intent.putExtra("carId", carId);
				Bundle bundle = new Bundle();
				bundle.putSerializable("cars", mCar);
				intent.putExtras(bundle);
				setResult(1001, intent);
				finish();
			}

		}
	}
}
