/*
 * Lists the goods awaiting receipt for the phone number passed in the "Phone" extra. init builds a
 * ReceiveListPage with that phone and hands it to setupListFragment. setupListFragment wires the
 * list fragment's row binding, click and paging callbacks, then starts the first fetch and shows
 * the loading dialog. fetchReceiveList calls the service and passes the page to showReceiveList,
 * which appends it to goodsList and redraws the fragment. Tapping a row opens the confirm screen
 * with that item and the phone.
 */
package com.dh.wlzn.mellavik.activity.receivegoods;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.neworder.GoodModel;
import com.dh.wlzn.mellavik.entity.neworder.ListData;
import com.dh.wlzn.mellavik.entity.neworder.TruckModel;
import com.dh.wlzn.mellavik.entity.receiveGoods.ReceiveListPage;
import com.dh.wlzn.mellavik.service.receiveGoodsService.ReceiveGoodsService;
import com.dh.wlzn.mellavik.view.adapter.CommonAdapter;
import com.dh.wlzn.mellavik.view.adapter.ViewHolder;
import com.dh.wlzn.mellavik.view.fragment.CommonListViewFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

@EActivity(R.layout.activity_receive_goods_list)
public class  ReceiveGoodsListActivity extends BaseActivity {

	@Bean
	ReceiveGoodsService receiveGoodsService;

	/**
	 * Sent as the list filter and forwarded to the detail screen.
	 */
	String phone;
	CommonListViewFragment<ListData> listFragment;
	/**
	 * Holds the rows of every page loaded so far. showReceiveList appends to it, and a refresh in
	 * onUpdateData empties it.
	 */
	List<ListData> goodsList = new ArrayList<ListData>();
	ReceiveListPage listPage = new ReceiveListPage();

	/**
	 * Becomes true once the no-goods notice has shown or a page request has gone out. For example,
	 * an empty first load shows the notice, but an empty page 2 after scrolling does not.
	 */
	boolean pageRequested = false;

	/**
	 * The item each row holder currently shows, so a late image is only applied to its own row.
	 */
	private final Map<ViewHolder, ListData> boundItems = new WeakHashMap<ViewHolder, ListData>();

	/**
	 * Any exception, such as the fragment being absent, is only logged. In that case no fetch
	 * starts and no dialog is shown.
	 */
	void setupListFragment(final ReceiveListPage info){
		try {
			listFragment = (CommonListViewFragment<ListData>) getSupportFragmentManager().findFragmentById(R.id.list_fragment);
			listFragment.setXml(R.layout.fragment_receive_goodsitem);
			listFragment.setListViewFragmentListener(new CommonListViewFragment.ListViewFragmentListener<ListData>() {
				
				@Override
				public void bindingData(CommonAdapter<ListData> adapter, ViewHolder holder,
									    final ListData item)
				{
					// Binding any row dismisses the loading dialog.
					createDialog.dismiss();
					GoodModel goodModel = item.getGoodModel();
					TruckModel truckModel = item.getTruckModel();
					holder.setText(R.id.place, goodModel.getStartPlace() + "-" + goodModel.getEndPlace());
					holder.setText(R.id.goodsName,goodModel.getGoodsName());
					// Size text is set only when truck type and length are both present. The two
					// unlimited labels are joined as they are, and any other pair gets a metre
					// unit appended.
					if (truckModel!=null&&truckModel.getTruckType()!=null&&truckModel.getTruckLength()!=null) {
													if (truckModel.getTruckType().equals("车型不限")&&truckModel.getTruckLength().equals("尺寸不限")) {
									holder.setText(R.id.carSize,truckModel.getTruckType()+truckModel.getTruckLength());
								}else {
									holder.setText(R.id.carSize,truckModel.getTruckType()+truckModel.getTruckLength()+"米");
								}
							}
					holder.setText(R.id.goodsWeight, goodModel.getQuantity());
					ImageSize imageSize = new ImageSize(100,100);
					String imgUrl = goodModel.getGoodsUrl();
					// Recording the item and resetting the placeholder before the load keeps a
					// reused holder from showing the previous row's picture. The weak keys let
					// holders that are no longer referenced leave the map.
					boundItems.put(holder, item);
					holder.setImageResource(R.id.carPhoto, R.drawable.default_goods);
					ImageLoadingListener imageLoadingListener = new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view, loadedImage);
							// This is a reference comparison: if the holder was rebound to another
							// item before the load finished, the bitmap belongs to the old row and
							// is discarded.
							if (boundItems.get(holder) != item) {
								return;
							}
							if(loadedImage != null){
								holder.setImageBitmap(R.id.carPhoto, loadedImage);
							}else{
								holder.setImageResource(R.id.carPhoto, R.drawable.default_goods);
							}
						}
					};
					// RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888, which halves the
					// memory these cached thumbnails take.
					DisplayImageOptions option = new DisplayImageOptions.Builder().cacheInMemory(true)
							.bitmapConfig(Bitmap.Config.RGB_565).build();
					ImageLoader.getInstance().loadImage(imgUrl, imageSize, option, imageLoadingListener);
				}

				@Override
				public void onItemClick(List<ListData> data,int position, View view, long id) {
					listFragment.showIndex = position;
					// Positions run one ahead of the data index, so position 1 reads element 0.
					ListData item = data.get(position - 1);
					Bundle bundle = new Bundle();
					bundle.putSerializable("orderStateInfo", item);
					Intent intent = new Intent();
					intent.putExtras(bundle);
					intent.putExtra("Phone",phone);
					intent.setClass(ReceiveGoodsListActivity.this, GetClassUtil.get(TempConfirmReceiveGoodsActivity.class));
					startActivity(intent);
				}

				@Override
				public void onUpdateData(int pageIndex,int pageSize,boolean hasClearData) {
						// A refresh resets the selection and empties the rows so the new page
						// replaces them. The shared info object carries the page number to the
						// fetch.
						if (hasClearData) {
							listFragment.showIndex = 1;
							goodsList.clear();
						}
						info.PageIndex = pageIndex;
						pageRequested = true;
						fetchReceiveList(info);
				}
				
			});
			// The fetch runs in the background and its result is posted to the UI thread, so
			// show() here comes before the dismiss in showReceiveList.
			fetchReceiveList(info);
			createDialog.show();
		} catch (Exception e) {
			Log.e("thread", e.getMessage()+e.getCause());
		}
	}

	@UiThread
	void showReceiveList(List<ListData> receiveGoodsList) {
		// A null result and an empty result both count as no data.
		if (receiveGoodsList == null || receiveGoodsList.size() == 0) {
			if (!pageRequested) {
				T.show(getApplicationContext(), getString(R.string.receivegoods_noGoods_notice), 2);
				pageRequested = true;
			}
		}else{
			goodsList.addAll(receiveGoodsList);
			listFragment.showListView(goodsList);
		}
		// onLoad and dismiss run for every result, whether empty or not.
		listFragment.onLoad();
		createDialog.dismiss();
	}


	@Background
	void fetchReceiveList(ReceiveListPage info) {
		// Runs off the UI thread; the service result, possibly null, goes straight to
		// showReceiveList.
		showReceiveList(receiveGoodsService.getReceiveList(info, RequestHttpUtil.receiveGoodsList));
	}


	@Click(R.id.goBack)
	void onBackClicked() {
		goBack();
	}

	
	@Override
	@AfterViews
	protected void init() {
		setTitle("收货列表");
		// getStringExtra gives null when the extra is absent, and that null is then sent as
		// telPhone.
		phone = getIntent().getStringExtra("Phone");
		ReceiveListPage info = new ReceiveListPage();
		info.telPhone = phone;
		setupListFragment(info);
	}
}
