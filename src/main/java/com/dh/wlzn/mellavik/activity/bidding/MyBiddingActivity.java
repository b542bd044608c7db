/*
 * Shows the user's bidding goods in two tabs: goods the user released and goods the user bid on.
 * The stored "role" decides whether a tab loads a list or only shows a notice layout. Tab clicks
 * and init call loadList, which gives the goods_fragment list a row binder and a paging callback
 * and then starts the first load. loadReleasedGoods and loadParticipatedGoods fetch a page off the
 * UI thread and hand it to showGoods on the UI thread, which appends it to the shared goodsList
 * and redraws the list. goodsService is assigned before init runs, so a load can start from init.
 */
package com.dh.wlzn.mellavik.activity.bidding;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.wholeorder.SlideBackActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.goods.GoodsEntity;
import com.dh.wlzn.mellavik.entity.goods.GoodsListPage;
import com.dh.wlzn.mellavik.service.goodsService.GoodsService;
import com.dh.wlzn.mellavik.view.adapter.CommonAdapter;
import com.dh.wlzn.mellavik.view.adapter.ViewHolder;
import com.dh.wlzn.mellavik.view.fragment.CommonListViewFragment;
import com.dh.wlzn.mellavik.view.iview.StarView;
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

@EActivity(R.layout.activity_carsbinding)
public class MyBiddingActivity extends SlideBackActivity {

	@ViewById
	TextView participateTab, mySendTab;

	@ViewById
	LinearLayout carLookLayout, goodsLookLayout;

	@Click({ R.id.mysend, R.id.myParticipatein })
	void onTabClick(View v) {
		
		// Role is read from shared preferences and falls back to 0 when unset, so 0 takes the
		// normal list path on both tabs.
		int role = (Integer) SPUtils.get(getApplicationContext(),
				"role", 0);
		switch (v.getId()) {

		case R.id.mysend:
			mySendTab.setTextColor(getResources().getColor(R.color.orangered));
			participateTab.setTextColor(getResources().getColor(R.color.black));
			GoodsListPage page = new GoodsListPage();
			// Role 5 gets an empty list and the goods notice layout instead of its released list.
			// loadList with type 2 only looks up the list and shows the no-access toast.
			if (role != 5) {
				loadList(page, 0);
			}else{
				goodsLookLayout.setVisibility(View.VISIBLE);
				ArrayList<GoodsEntity> list = new ArrayList<GoodsEntity>();
				loadList(page, 2);
				listFragment.showListView(list);
			}
			
			break;
		case R.id.myParticipatein:

			participateTab.setTextColor(getResources().getColor(R.color.orangered));
			mySendTab.setTextColor(getResources().getColor(R.color.black));
			GoodsListPage page2 = new GoodsListPage();
			// Roles 7 and 8 get the car notice layout and an empty list instead of their bids;
			// every other role loads type 1.
			if (role != 8&&role!=7) {
				loadList(page2, 1);
			}else{
				carLookLayout.setVisibility(View.VISIBLE);
				ArrayList<GoodsEntity> list = new ArrayList<GoodsEntity>();
				listFragment.showListView(list);
				loadList(page2, 2);
			}
			
			break;
		default:
			break;

		}
	}
	/**
	 * 我发布的货源列表
	 */
	@Bean
	GoodsService goodsService;
	/**
	 * Accumulates every page shown for the current tab. Both tabs share it, so each fresh load or
	 * refresh clears it before new pages are appended.
	 */
	List<GoodsEntity> goodsList = new ArrayList<GoodsEntity>();
	@Background
	void loadReleasedGoods(GoodsListPage page) {
		List<GoodsEntity> list = goodsService.getGoodsList(page,
					RequestHttpUtil.SelfRelease);
		
		showGoods(list);
	}

	GoodsListPage releasePage = new GoodsListPage();
	GoodsListPage participantPage = new GoodsListPage();

	/**
	 * Set by loadList; the row binder, showGoods and the tab handlers rely on at least one
	 * loadList call having run.
	 */
	CommonListViewFragment<GoodsEntity> listFragment;

	/**
	 * type selects the data source: 0 for released goods, 1 for participated goods, 2 for no
	 * access (a toast only). page is captured by the paging callback, so later pages reuse and
	 * change the same page object.
	 */
	void loadList(final GoodsListPage page,final int type){
		listFragment=(CommonListViewFragment<GoodsEntity>) getSupportFragmentManager()
				.findFragmentById(R.id.goods_fragment);
		listFragment.setXml(R.layout.list_bidding);
		
		listFragment
		.setListViewFragmentListener(new CommonListViewFragment.ListViewFragmentListener<GoodsEntity>() {

			@Override
			public void bindingData(CommonAdapter<GoodsEntity> mAdapter,ViewHolder holder, GoodsEntity model) {
				// getClasses must hold a decimal integer string; for example "3" sets three stars.
				int starCount = Integer.parseInt(model.getClasses());
				StarView star = (StarView) holder
						.getView(R.id.wl_star);
				star.setimgSize(starCount);
				// Row fields are filled only for competition items.
				if (model.isCompetition()) {
					if (model.isIsCer()) {
						holder.setVisible(R.id.bidding_isinsurance, true);
						holder.setBackgroundRes(R.id.bidding_isinsurance,
								R.drawable.icon_ibao);
					} else {
						holder.setVisible(R.id.bidding_isinsurance, false);
					}
					if (model.isIsAuth()) {
						holder.setVisible(R.id.bidding_isauthentication, true);
						holder.setBackgroundRes(
								R.id.bidding_isauthentication,
								R.drawable.icon_izheng);
					} else {
						holder.setVisible(R.id.bidding_isauthentication, false);
					}
					if (model.isIsDHStar()) {
						holder.setVisible(R.id.bidding_isvip, true);
						holder.setBackgroundRes(R.id.bidding_isvip,
								R.drawable.icon_ivip);
					} else {
						holder.setVisible(R.id.bidding_isvip, false);
					}
					holder.setText(R.id.bidding_Title, model.getStartPlace()
							+ "-" + model.getEndPlace());
					holder.setText(R.id.bidding_time,
							model.getAddtime());
					// A null length shows only the goods name. "尺寸不限" (no size limit) is appended
					// as is. Any other value gets the metre suffix, so "Coal" and "9.6" give
					// "Coal9.6米".
					String tLength = model.getTruckLength();
					if (tLength != null) {
						if (!tLength.equals("尺寸不限")) {
							holder.setText(R.id.bidding_xinxi,
									model.getGoodsName() + tLength + "米");
						} else {
							holder.setText(R.id.bidding_xinxi,
									model.getGoodsName() + tLength);
						}
					} else {
						holder.setText(R.id.bidding_xinxi,
								model.getGoodsName());
					}
					// -2 leaves the status button untouched. -1 shows bidding in progress
					// (orange), 0 shows failed (gray) and 1 shows succeeded (green); any other
					// value also leaves the button as it was.
					if (model.getActive() != -2) {
						switch (model.getActive()) {
						case -1:
							holder.setBackgroundRes(R.id.c_price,
									R.drawable.button_orange_default);
							holder.setText(R.id.c_price, "竞价中");
							break;
						case 0:
							holder.setBackgroundRes(R.id.c_price,
									R.drawable.button_gray_default);
							holder.setText(R.id.c_price, "竞价失败");
							break;
						case 1:
							holder.setBackgroundRes(R.id.c_price,
									R.drawable.button_green_default);
							holder.setText(R.id.c_price, "竞价成功");
							break;
						}
					}
					String name=null;
					boolean isCompany = model
							.getIsCompany();
					if (isCompany) {
						// The contact name is prefixed with company (企业) or individual (个人)
						// depending on getIsCompany.
						name = "企业:";
					} else {
						name = "个人:";
					}
					holder.setText(R.id.bidding_username, name
							+ model.getContactName());

					ImageSize targetSize = new ImageSize(
							100, 100);
					// 获取货物图片，并设置
					String userPicUrl = model.getGoodsUrl();
					// The URL is stored as a tag on the image view so the async callback can check
					// that the row still shows this item before drawing.
					final View photo = holder.getView(R.id.huowuPhoto);
					photo.setTag(R.id.huowuPhoto, userPicUrl);
					
					// RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, which keeps
					// each cached 100x100 bitmap smaller.
					DisplayImageOptions options=new DisplayImageOptions.Builder()
					.cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).build();
					
					ImageLoader.getInstance().loadImage(userPicUrl,targetSize , options, new SimpleImageLoadingListener(){

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
								super.onLoadingComplete(imageUri, view, loadedImage);
							// The row may have been reused for another item meanwhile.
							if (photo.getTag(R.id.huowuPhoto) != userPicUrl) {
								return;
							}
							// A failed or empty decode falls back to the default goods drawable.
							if (loadedImage != null) {
								holder.setImageBitmap(R.id.huowuPhoto, loadedImage);
							} else {
								holder.setImageResource(
										R.id.huowuPhoto,
										R.drawable.default_goods);
							}
						}
						
						
					});
										

				}

			}
			
			
			
			
			@Override
			public void onItemClick(List<GoodsEntity> items, int position, View view,
					long id) {
				listFragment.showIndex=position;
				// position is shifted down by one before indexing, so position 1 opens the first
				// item; showIndex remembers the clicked position.
				GoodsEntity ds = items.get(position - 1);
				Bundle bundle = new Bundle();
				bundle.putSerializable("good", ds);
				Intent intent = new Intent();
				intent.putExtras(bundle);
				intent.putExtra("goodsId", ds.getId());
				// Participated items (type 1) open nothing. Types 0 and 2 open the bid list
				// screen, with the whole entity under "good" and its id under "goodsId".
				if (type!=1) {
					intent.setClass(MyBiddingActivity.this,
							GetClassUtil.get(BiddinglistActivity.class));
					startActivity(intent);
				}

			}
			
			@Override
			public void onUpdateData(int pageIndex, int pageSize,boolean refresh) {
				// A pull-to-refresh resets showIndex and drops the accumulated pages, so the first
				// page replaces them instead of being appended.
				if (refresh) {
					listFragment.showIndex=1;
					goodsList.clear();
				}
				// The fragment's page index is copied into the captured page before the request is
				// made.
				page.setPageIndex(pageIndex);
				switch (type) {
				case 0:
					loadReleasedGoods(page);
					break;
				case 1:
					loadParticipatedGoods(page);
					break;
				case 2:
					T.show(getApplicationContext(), "你无权访问", 3);
					break;
				}
			}
		});

		
		// The initial load for the chosen type works like a refresh: it clears the accumulated
		// goods and then fetches.
		switch (type) {
		case 0:
			listFragment.showIndex=1;
			goodsList.clear();
			loadReleasedGoods(page);
			break;
		case 1:
			listFragment.showIndex=1;
			goodsList.clear();
			loadParticipatedGoods(page);
			break;
		case 2:
			T.show(getApplicationContext(), "你无权访问", 3);
			break;
		}
	}
	

	@UiThread
	void showGoods(List<GoodsEntity> list) {
		// A null result adds nothing, but onLoad still runs so the refresh or load-more indicator
		// stops.
		if (list != null) {
			goodsList.addAll(list);
			// The whole accumulated list is passed each time, so page 2 is shown as pages 1 and 2
			// together.
			listFragment.showListView(goodsList);
		}
		listFragment.onLoad();
	}

	/**
	 * 我竞价的货源
	 */
	@Background
	void loadParticipatedGoods(GoodsListPage page) {
		List<GoodsEntity> list = goodsService.getGoodsList(page,
				RequestHttpUtil.Participant);
		
		showGoods(list);
	}

	/**
	 * 返回
	 */
	@Click(R.id.goBack)
	void onBackClick() {
		goBack();
	}

	@Override
	@AfterViews
	protected void init() {
		// 修改标题内容
		setTitle("我的竞价");
		// Any non-null "state" extra opens straight on the participated tab, loading type 1 with
		// releasePage.
		String state = getIntent().getStringExtra("state");
		int role = (Integer) SPUtils.get(getApplicationContext(),
				"role", 0);
		if (state != null) {
			participateTab.setTextColor(getResources().getColor(
					R.color.orangered));
			mySendTab.setTextColor(getResources().getColor(R.color.black));
			loadList(releasePage, 1);
		}else{
			// Without that extra, role 5 sees only the goods notice layout and nothing loads;
			// every other role loads its released goods.
			if (role != 5) {
				loadList(releasePage, 0);
			} else {
				goodsLookLayout.setVisibility(View.VISIBLE);
			}
		}
	}


}
