/*
 * Shows the goods list for a GoodsListPage received under the "goodsListPage" extra, passing it to
 * the list fragment with the search URL. Rows are bound the same way as on the search screen, and
 * a tapped row opens GoodsDetailActivity with the entity id. Row images load asynchronously.
 * holderImageUrls records the latest URL requested for each ViewHolder, so a load that finishes
 * after its holder was bound to another row is dropped rather than shown in the wrong row.
 */
package com.mellavik.activity.goods;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.mellavik.activity.BaseActivity;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.WlznStarUtil;
import com.mellavik.entity.goods.GoodsEntity;
import com.mellavik.entity.goods.GoodsListPage;
import com.mellavik.service.goodsService.GoodsService;
import com.mellavik.view.adapter.CommonAdapter;
import com.mellavik.view.adapter.ViewHolder;
import com.mellavik.view.fragment.GoodsListViewFragment;

import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_search_goods_list)
public class SearchGoodsListActivity extends BaseActivity {
	@Bean
	 GoodsService goodService;
	@ViewById
	TextView goBack;
	Intent intent;
	
	/**
	 * 返回事件
	 */
	@Click(R.id.goBack)
	void goBackClick() {
		goBack();
	}
	@Override
	@AfterViews
	public void init() { 
		intent= getIntent();
		// A missing extra gives null here, and that value is still passed on to showCarList.
		GoodsListPage page=(GoodsListPage) intent.getSerializableExtra("goodsListPage");
		setTitle("货源列表");
		// This dialog stays open until the first row is bound and dismisses it, or the list's
		// reply has no row.
		createDialog.show();
		showCarList(page);
	}
	
	GoodsListViewFragment<GoodsEntity> listFragment;
	/**
	 * Holds the last image URL requested per holder; weak keys let a holder be collected without
	 * this map keeping it alive.
	 */
	private final WeakHashMap<ViewHolder, String> holderImageUrls = new WeakHashMap<ViewHolder, String>();
	
	void showCarList(GoodsListPage page) {
		try {
			listFragment = (GoodsListViewFragment<GoodsEntity>) getSupportFragmentManager()
					.findFragmentById(R.id.goods_fragment);
			listFragment.setXml(R.layout.list_goodsitem);
			listFragment
					.setListViewFragmentListener(new GoodsListViewFragment.ListViewFragmentListener<GoodsEntity>() {
						@Override
						public void onItemClick(
								List<GoodsEntity> adapterMessages,
								int position, View view, long id) {
							// Adapter position 1 maps to data index 0.
							GoodsEntity car = adapterMessages.get(position - 1);
							int carId = car.getId();
							Intent intent = new Intent();
							intent.putExtra("id", carId);
							intent.setClass(SearchGoodsListActivity.this,
									GetClassUtil.get(GoodsDetailActivity.class));
							startActivity(intent);
						}

						@Override
						public void bindingData(
								CommonAdapter<GoodsEntity> adapter,
								final ViewHolder holder, GoodsEntity t) {
							createDialog.dismiss();
							holder.setText(
									R.id.placeTitle,
									t.getStartPlace() + "-"
											+ t.getEndPlace());
							t.getTruckLength();
							// A non-numeric getClasses throws here; with a null map from
							// WlznStarUtil, the rating is left unchanged.
							int lengthType=Integer.parseInt(t.getClasses());
							HashMap<String, String> map = WlznStarUtil
									.getSize(lengthType);
							if (map != null) {
								holder.setRating(R.id.wlzn_star, Integer.parseInt(map.get("size")));
							}
							if (!t.isIsCer()) {
								holder.setBackgroundRes(
										R.id.goods_isinsurance,
										R.drawable.bao_hui);
							} else {
								holder.setBackgroundRes(
										R.id.goods_isinsurance,
										R.drawable.icon_ibao);
							}
							if (!t.isIsAuth()) {
								holder.setBackgroundRes(
										R.id.goods_isauthentication,
										R.drawable.zheng_hui);
							} else {
								holder.setBackgroundRes(
										R.id.goods_isauthentication,
										R.drawable.icon_izheng);
							}
							if (!t.isIsDHStar()) {
								holder.setBackgroundRes(R.id.goods_isvip,
										R.drawable.wlzx_hui);
							} else {
								holder.setBackgroundRes(R.id.goods_isvip,
										R.drawable.icon_ivip);
							}
							holder.setText(R.id.goods_name, t.getGoodsName());
							String isCompValue = "个人:";
							if (t.getIsCompany()) {
								isCompValue = "企业:";
							}
							holder.setText(R.id.car_username, isCompValue
									+ t.getContactName());
							holder.setText(R.id.loadLimit,
									t.getGoodsWeight().toString());
							holder.setText(R.id.unitType, t.getUnitType());
							ImageSize mImageSize = new ImageSize(100, 100);
							final String imageUrl = t.getGoodsUrl();

							if (imageUrl != null && !imageUrl.equals("")) {
								// The URL is recorded and the placeholder shown before the load
								// starts, so a reused holder does not keep showing its previous
								// bitmap while the new one loads.
								holderImageUrls.put(holder, imageUrl);
								holder.setImageResource(R.id.carPhoto,
										R.drawable.icon_huowu_1);
								DisplayImageOptions options = new DisplayImageOptions.Builder()
										.cacheInMemory(true)
										.bitmapConfig(Bitmap.Config.RGB_565)
										.build();// 构建完成
								ImageLoader.getInstance().loadImage(imageUrl,
										mImageSize, options,
										new SimpleImageLoadingListener() {
											@Override
											public void onLoadingComplete(
													String imageUri, View view,
													Bitmap loadedImage) {
												super.onLoadingComplete(
														imageUri, view,
														loadedImage);
												// If a holder was bound to URL A and then rebound to
												// URL B before A finished, A's callback finds B in
												// the map and returns, so only B's bitmap is shown.
												if (!imageUrl.equals(holderImageUrls.get(holder))) {
													return;
												}
												holder.setImageBitmap(
														R.id.carPhoto,
														loadedImage);
											}
										});
							} else {
								// Clearing the entry makes any still-pending load for this
								// holder's earlier URL fail the check above, because get returns
								// null.
								holderImageUrls.remove(holder);
								holder.setImageResource(R.id.carPhoto,
										R.drawable.icon_huowu_1);
							}
						}
					});
			// Called last, after the row layout and listener are in place.
			listFragment.setQueryParam(goodService, page,RequestHttpUtil.searchGoodsUrl);

		} catch (Exception e) {
		}
	}
}
