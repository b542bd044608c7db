/*
 * Lists goods open for auction: init builds a query with the auction flag set and hands it to the
 * list fragment with GoodsService and the goods search URL. Two tab layouts swap their highlight
 * colors and open the bidding-messages screen or the send-goods screen. A row click opens
 * BiddingxqActivity with the goods, unless the contact name equals the stored "TrueName". Each row
 * loads its thumbnail asynchronously. boundImageUrls remembers which URL each holder was last
 * bound to, so a late load meant for a reused row is dropped.
 */
package com.mellavik.activity.bidding;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.goods.SendgoodsActivity;
import com.mellavik.activity.goods.bidding.BiddingxqActivity;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.SPUtils;
import com.mellavik.common.utils.T;
import com.mellavik.entity.goods.GoodsEntity;
import com.mellavik.entity.goods.GoodsListPage;
import com.mellavik.service.goodsService.GoodsService;
import com.mellavik.view.adapter.CommonAdapter;
import com.mellavik.view.adapter.ViewHolder;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_bidding_list)
public class GoodsBiddingActivity extends BaseActivity {

	BiddingGoodsListViewFragment<GoodsEntity> listFragment;

	/**
	 * Maps each row holder to the image URL it was most recently bound to. Weak keys let entries
	 * disappear once a holder is no longer referenced elsewhere.
	 */
	private final Map<ViewHolder, String> boundImageUrls = new WeakHashMap<ViewHolder, String>();

	@ViewById
	LinearLayout layout_msg, layout_send;
	@ViewById
	ImageView msg_img, send_img;
	@ViewById
	TextView bidding_msg, bidding_send;
	@Bean
	GoodsService goodService;

	@Override
	@AfterViews
	protected void init() {
		setTitle("货源竞价");
		GoodsListPage entity2 = new GoodsListPage();
		entity2.setiSAuction(true);
		showCarList(entity2);
	}

	@Click(R.id.title_back_button)
	void goBackClick() {
		this.goBack();
	}

	/**
	 * Both tabs repaint the two icons, backgrounds and text colors so the clicked tab is
	 * highlighted, then start the matching screen.
	 */
	@Click({ R.id.layout_msg, R.id.layout_send })
	void goChange(View v) {
		switch (v.getId()) {
		case R.id.layout_msg:
			msg_img.setImageResource(R.drawable.bidding_xiaoxi);
			send_img.setImageResource(R.drawable.bidding_fabu);
			layout_msg.setBackgroundResource(R.color.ebule);
			layout_send.setBackgroundResource(R.color.white);
			bidding_msg.setTextColor(getResources().getColor(R.color.white));
			bidding_send.setTextColor(getResources().getColor(R.color.ebule));
			startActivity(new Intent(this, GetClassUtil
					.get(MyBiddingActivity.class)));
			break;
		case R.id.layout_send:
			msg_img.setImageResource(R.drawable.bubble_icon_b);
			send_img.setImageResource(R.drawable.in_icon_w);
			layout_msg.setBackgroundResource(R.color.white);
			layout_send.setBackgroundResource(R.color.ebule);
			bidding_send.setTextColor(getResources().getColor(R.color.white));
			bidding_msg.setTextColor(getResources().getColor(R.color.ebule));
			// Tags the launch with "goodsBidding" = "bidding" for the send-goods screen.
			Intent intent = new Intent();
			intent.putExtra("goodsBidding", "bidding");
			intent.setClass(this, GetClassUtil.get(SendgoodsActivity.class));
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	void showCarList(GoodsListPage uiData) {

		listFragment = (BiddingGoodsListViewFragment) getSupportFragmentManager()
				.findFragmentById(R.id.goods_fragment);
		listFragment.setXml(R.layout.list_bidding);
		listFragment
				.setListViewFragmentListener(new BiddingGoodsListViewFragment.ListViewFragmentListener<GoodsEntity>() {
					@Override
					public void onItemClick(List<GoodsEntity> list, int position,
							View view, long id) {
						view.findViewById(R.id.c_price);
						GoodsEntity car = list.get(position - 1);
						// The SPUtils default is "". A match shows a toast and opens nothing.
						if (car.getContactName().equals(
								SPUtils.get(getApplicationContext(),
										"TrueName", ""))) {
							T.show(getApplicationContext(), "不能与自己交易",
									2);
						} else {
							// Passes the goods id as "id" along with the whole goods as "good".
							int carId = car.getId();
							GoodsEntity goods = list.get(position - 1);
							Bundle bund = new Bundle();
							bund.putSerializable("good", goods);

							Intent intent = new Intent();
							intent.putExtras(bund);
							intent.putExtra("id", carId);
							intent.setClass(GoodsBiddingActivity.this,
									GetClassUtil.get(BiddingxqActivity.class));
							startActivity(intent);
						}
					}

					@Override
					public void bindingData(
							CommonAdapter<GoodsEntity> adapter,
							final ViewHolder holder, final GoodsEntity t) {
						// Only goods in competition are bound here. For other items these views
						// keep whatever the inflated or reused row already held.
						if (t.isCompetition()) {
							// The price button opens the same detail screen with only the "good"
							// extra, without the "id" extra or the TrueName check used by row
							// clicks.
							holder.setOnClickListener(R.id.c_price,
									new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											Bundle bund = new Bundle();
											bund.putSerializable("good", t);
											Intent intent = new Intent();
											intent.putExtras(bund);
											intent.setClass(
													GoodsBiddingActivity.this,
													GetClassUtil
															.get(BiddingxqActivity.class));
											startActivity(intent);
										}
									});
							holder.setText(R.id.bidding_Title, t
									.getStartPlace()
									+ "-" + t.getEndPlace());
							holder.setText(R.id.bidding_time,t.getAddtime());
							if (!t.isIsCer()) {
								holder.setBackgroundRes(
										R.id.bidding_isinsurance,
										R.drawable.bao_hui);
							} else {
								holder.setBackgroundRes(
										R.id.bidding_isinsurance,
										R.drawable.icon_ibao);
							}
							if (!t.isIsAuth()) {
								holder.setBackgroundRes(
										R.id.bidding_isauthentication,
										R.drawable.zheng_hui);
							} else {
								holder.setBackgroundRes(
										R.id.bidding_isauthentication,
										R.drawable.icon_izheng);
							}
							if (!t.isIsDHStar()) {
								holder.setBackgroundRes(R.id.bidding_isvip,
										R.drawable.wlzx_hui);
							} else {
								holder.setBackgroundRes(R.id.bidding_isvip,
										R.drawable.icon_ivip);
							}
							String truckLen = t.getTruckLength();
							if (truckLen.equals("0")) {
								holder.setText(R.id.bidding_xinxi, t
										.getGoodsName());
							} else {
								holder.setText(R.id.bidding_xinxi, t
										.getGoodsName()
										+ truckLen + "米");
							}
							String showName = t.getIsCompany() ? "企业:"
									: "个人:";
									holder.setText(R.id.bidding_username,showName+t.getContactName());
							// Asks the loader to decode the image to about 100×100 pixels.
							ImageSize mImageSize = new ImageSize(100, 100);
							String imageURL = t.getGoodsUrl();
							// The URL is recorded before any load starts, including a null or
							// empty one. A load still pending for this holder's previous URL then
							// no longer matches and is ignored.
							boundImageUrls.put(holder, imageURL);
							
							if(imageURL!=null&&!imageURL.equals("")){
								// Caches in memory and decodes to RGB_565, which takes 2 bytes per
								// pixel instead of 4 for ARGB_8888.
								DisplayImageOptions options = new DisplayImageOptions.Builder()
									.cacheInMemory(true)
									.bitmapConfig(Bitmap.Config.RGB_565).build();
							ImageLoader.getInstance().loadImage(imageURL,
									mImageSize, options,
									new SimpleImageLoadingListener() {

										@Override
										public void onLoadingComplete(
												String imageUri, View view,
												Bitmap loadedImage) {
											super.onLoadingComplete(imageUri,
													view, loadedImage);
											// The bitmap goes to the holder captured when this row
											// was bound, only if it still shows this URL.
											if (imageUri != null && imageUri.equals(boundImageUrls.get(holder))) {
												holder.setImageBitmap(
														R.id.huowuPhoto,
														loadedImage);
											}
										}
									});
							}else{
								// A null or empty URL shows the default goods icon right away. No
								// load is started.
								holder.setImageResource(R.id.huowuPhoto, R.drawable.icon_huowu_1);
							}
							
							

						}
						
					}
				});
		// Queries the goods search URL with the auction-only page built in init.
		listFragment.setQueryParam(goodService, uiData,
				RequestHttpUtil.searchGoodsUrl);
	}
}
