/*
 * Fetches a goods list from selfPubGoodsUrl via getMyPubGoodsList and returns the row the user
 * picks to the caller. init requests a page of size ten in the background, and showMyRecord passes
 * the list on the UI thread to the GoodsListViewFragment in the layout. That fragment's listener
 * binds each row. On a tap it returns the entity under "goods", with showView "Record", as result
 * code 1001 and closes the screen.
 */
package com.mellavik.activity.goods;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.mellavik.activity.BaseActivity;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.WlznStarUtil;
import com.mellavik.entity.goods.GoodsEntity;
import com.mellavik.entity.page.BasePage;
import com.mellavik.service.goodsService.GoodsService;
import com.mellavik.view.adapter.CommonAdapter;
import com.mellavik.view.adapter.ViewHolder;
import com.mellavik.view.fragment.GoodsListViewFragment;

import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_search_goods_list)
public class PubGoodsRecordActivity extends BaseActivity {
	@ViewById Button clear;
	@ViewById TextView goBack;
	Intent intent;
	@Bean GoodsService goodService;
	GoodsListViewFragment<GoodsEntity> recordlistFragment;

	@Click(R.id.goBack)
	void goBackClick() {
		goBack();
	}
	@Override
	@AfterViews
	public void init() {
		
		setTitle("发布记录");
		BasePage page=new BasePage();
		// Only the page size is set here, and this class never asks for a further page.
		page.setPageSize(10);
		createDialog.show();
		getMyRecord(page,RequestHttpUtil.selfPubGoodsUrl);
	
	}
	
	@Background
	void getMyRecord(BasePage page,String url){
		 List<GoodsEntity> list= goodService.getMyPubGoodsList(page, url);
		showMyRecord(list);
	}
	@UiThread
	void showMyRecord(List<GoodsEntity> list){
		// showCarList renders the goods rows and touches the fragment and the progress dialog,
		// which is why this hop to the UI thread exists.
		showCarList(list);
	}
	
	
	void showCarList(List<GoodsEntity> recordsList){
		// The fragment is looked up from the layout on each call and must be given its row layout
		// and listener before showListView.
		recordlistFragment = (GoodsListViewFragment<GoodsEntity>) getSupportFragmentManager().findFragmentById(R.id.goods_fragment);
		recordlistFragment.setXml(R.layout.list_goodsitem);
		recordlistFragment.setListViewFragmentListener(new GoodsListViewFragment.ListViewFragmentListener<GoodsEntity>() {

			@Override
			public void onItemClick(List<GoodsEntity> t, int position,View view,long arg3){
				// The position is shifted down by one before indexing, so position 1 maps to
				// element 0.
				GoodsEntity goods = t.get(position-1);
				Intent intent=new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("showView","Record");
				bundle.putSerializable("goods", goods);
				intent.putExtras(bundle);
				setResult(1001, intent);
				finish();
			}
			
			@Override
			public void bindingData(CommonAdapter<GoodsEntity> adapter,ViewHolder holder,GoodsEntity t) {
				// The rating comes from the integer classes value through WlznStarUtil.getSize, as
				// on the detail screen; a null map leaves the rating untouched.
				int  integral=Integer.parseInt(t.getClasses());
				HashMap<String, String> map=WlznStarUtil.getSize(integral);
				if(map!=null){
					holder.setRating(R.id.wlzn_star,Integer.parseInt(map.get("size")));
				}
				
				// Only the first ten characters of addtime are shown, so addtime must be at least
				// ten characters long.
				holder.setText(R.id.pub_time, t.getAddtime().substring(0, 10));
				holder.setVisible(R.id.pub_time, true);
				holder.setText(R.id.placeTitle, t.getStartPlace()+"-"+t.getEndPlace());
				t.getTruckLength();
				holder.setText(R.id.goods_name, t.getGoodsName());
				String showName;
				if(t.getIsCompany()){
					showName="企业:";
				}else{
					showName="个人:";
				}
				holder.setText(R.id.car_username, showName+t.getContactName());
				
				holder.setText(R.id.loadLimit, t.getGoodsWeight().toString());
				holder.setText(R.id.unitType, t.getUnitType());
				// Images are decoded for a 100×100 target and delivered asynchronously into the
				// holder's carPhoto view; a null or empty URL uses the default goods drawable
				// instead.
				ImageSize mImageSize=new ImageSize(100, 100);
				String imageURL=t.getGoodsUrl();
				if(imageURL!=null && !imageURL.isEmpty()){
					DisplayImageOptions options = new DisplayImageOptions.Builder()
	         .cacheInMemory(true)
	         .bitmapConfig(Bitmap.Config.RGB_565)
	         .build();							
						ImageLoader.getInstance().loadImage(imageURL, mImageSize,options, new SimpleImageLoadingListener() {
							 @Override
							public void onLoadingComplete(String imageUri,View view,Bitmap loadedImage){
								super.onLoadingComplete(imageUri, view, loadedImage);
								
								 holder.setImageBitmap(R.id.carPhoto,loadedImage);
							}
						 });
					}else{
					holder.setImageResource(R.id.carPhoto,R.drawable.icon_huowu_1);
				}
				
			}
		
		});
		recordlistFragment.showListView(recordsList);
		// The progress dialog shown in init is hidden only here, after the list has been handed to
		// the fragment.
		createDialog.hide();
	}
}
