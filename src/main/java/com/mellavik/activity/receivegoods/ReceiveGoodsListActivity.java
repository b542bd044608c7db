/*
 * Lists the goods waiting to be received for one phone number. init wraps the "Phone" extra in a
 * ReceiveListPage as telPhone. showCarList then configures the layout's
 * ReceiveGoodsListViewFragment with the item layout, a listener, and, through setQueryParam, the
 * service, page and list URL. The listener's bindingData fills each row, and onItemClick opens
 * TempConfirmReceiveGoodsActivity with the tapped OrderStateInfo and the phone. The loading dialog
 * shown after setup is dismissed inside bindingData, so it closes only once a row is bound.
 */
package com.mellavik.activity.receivegoods;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.dh.wlzn.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.mellavik.activity.BaseActivity;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.entity.contract.TruckModel;
import com.mellavik.entity.order.GoodModel;
import com.mellavik.entity.order.OrderStateInfo;
import com.mellavik.entity.receiveGoods.ReceiveListPage;
import com.mellavik.service.receiveGoodsService.ReceiveGoodsService;
import com.mellavik.view.adapter.CommonAdapter;
import com.mellavik.view.adapter.ViewHolder;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

/**
 * 收货列表
 */
@EActivity(R.layout.activity_receive_goods_list)
public class ReceiveGoodsListActivity extends BaseActivity {

	String phone;

	@Bean
	ReceiveGoodsService service;

	ReceiveGoodsListViewFragment<OrderStateInfo> listFragment;

	@Click(R.id.goback)
	void goBackClick() {
		goBack();
	}

	@Override
	@AfterViews
	protected void init() {
		setTitle("收货列表");
		phone = getIntent().getStringExtra("Phone");
		ReceiveListPage page = new ReceiveListPage();
		page.telPhone = phone;
		showCarList(page);
	}

	/**
	 * 获取收货列表
	 */
	void showCarList(ReceiveListPage page) {
		
		try {
			// If the fragment is not found, the cast gives null and setXml throws, so the catch
			// below only logs and the dialog is never shown.
			listFragment = (ReceiveGoodsListViewFragment) getSupportFragmentManager()
					.findFragmentById(R.id.list_fragment);
			listFragment.setXml(R.layout.fragment_receive_goodsitem);
			listFragment
					.setListViewFragmentListener(new ReceiveGoodsListViewFragment.ListViewFragmentListener<OrderStateInfo>() {

						@Override
						public void onItemClick(List<OrderStateInfo> infoList,
								int position, View view, long id) {

							// The click position is one ahead of the list index, so position 1
							// selects infoList.get(0).
							OrderStateInfo orderStateInfo = infoList
									.get(position - 1);
							Bundle bundle = new Bundle();
							bundle.putSerializable("orderStateInfo",
									orderStateInfo);
							Intent intent = new Intent();
							intent.putExtras(bundle);
							intent.putExtra("Phone", phone);
							intent.setClass(ReceiveGoodsListActivity.this,
									GetClassUtil
											.get(TempConfirmReceiveGoodsActivity.class));
							startActivity(intent);
						}

						@Override
						public void bindingData(CommonAdapter<OrderStateInfo> adapter,
								final ViewHolder holder, OrderStateInfo t) {
							// 取出bean对象中的相应数据，然后数据绑定
							createDialog.dismiss();
							final GoodModel orderInfo = t.GoodModel;
							TruckModel truckModel = t.TruckModel;
							holder.setText(R.id.place,
									orderInfo.StartPlace + "-"
											+ orderInfo.EndPlace);
							holder.setText(R.id.goodsName,
									orderInfo.GoodsName);

							holder.setText(R.id.carSize, truckModel.TruckType
									+ truckModel.TruckLength + "米");

							holder.setText(R.id.goodsWeight,
									orderInfo.GoodsWeight + orderInfo.UnitType);

							// The 100x100 target size lets the loader decode a reduced bitmap for
							// the row thumbnail.
							ImageSize mImageSize = new ImageSize(100, 100);
							
							String imageURL = orderInfo.GoodsUrl;

							DisplayImageOptions options = new DisplayImageOptions.Builder()
									.cacheInMemory(true)
									.bitmapConfig(Bitmap.Config.RGB_565)
									.build();

							// Loading is asynchronous, so the final holder is captured and the
							// carPhoto view is set only when loading completes; a failed load
							// leaves it unchanged.
							ImageLoader.getInstance().loadImage(imageURL,
									mImageSize, options,
									new SimpleImageLoadingListener() {
										@Override
										public void onLoadingComplete(
												String imageUri, View view,
												Bitmap loadedImage) {
											super.onLoadingComplete(imageUri,
													view, loadedImage);
											holder.setImageBitmap(
													R.id.carPhoto, loadedImage);
										}
									});
						}
					});
			listFragment.setQueryParam(service, page,
					RequestHttpUtil.receiveGoodsList);

			createDialog.show();
		} catch (Exception e) {
			// Every exception from the setup is logged here and not rethrown.
			Log.e("thread", e.getMessage() + e.getCause());
		}
	}

}
