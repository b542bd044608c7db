/*
 * Lists the current user's published vehicles or goods in the main_content container, with one tab
 * for each. Each tab tap builds a new list fragment, puts it in the container, and fetches the
 * first page of 10 on a background thread. On the UI thread the fetched list is handed to the
 * fragment together with a row binder. The binders share photoRequests, which maps each ViewHolder
 * to the image listener of its latest binding so recycled rows ignore stale loads.
 */
package com.mellavik.activity.user;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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
import com.mellavik.entity.car.CarEntity;
import com.mellavik.entity.car.TruckEnumPage;
import com.mellavik.entity.goods.GoodsEntity;
import com.mellavik.entity.page.BasePage;
import com.mellavik.service.carService.CarService;
import com.mellavik.service.goodsService.GoodsService;
import com.mellavik.view.adapter.CommonAdapter;
import com.mellavik.view.adapter.ViewHolder;
import com.mellavik.view.fragment.GoodsListViewFragment;
import com.mellavik.view.fragment.ListViewFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_mypub)
public class MyPubRecordActivity extends BaseActivity {
	@Bean
	CarService service;
	@Bean
	GoodsService goodService;
	@ViewById
	TextView cars;
	@ViewById
	TextView goods;
	/**
	 * Hidden on the vehicle tab and shown with the text "发布" on the goods tab; this class sets no
	 * click handler for it.
	 */
	@ViewById
	TextView qued;
	@Click(R.id.goBack)
	void goBackClick() {
		goBack();
	}
	
	@Click(R.id.cars)
	void carRecord(){
		qued.setVisibility(View.GONE);
		cars.setTextColor(getResources().getColor(R.color.orangered));
		goods.setTextColor(getResources().getColor(R.color.black));
		InitCarFragment();
	}
	
	@Click(R.id.goods)
	void goodsRecord(){
		qued.setVisibility(View.VISIBLE);
		qued.setText("发布");
		goods.setTextColor(getResources().getColor(R.color.orangered));
		cars.setTextColor(getResources().getColor(R.color.black));
		InitGoodsFragment();
	}
	
	/**
	 * Each tab switch assigns a new instance to the matching field. The binder and showListView
	 * later act on whichever instance the field holds when the result arrives.
	 */
	ListViewFragment<CarEntity> pubCarRecordlistFragment;
    GoodsListViewFragment<GoodsEntity> pubGoodsRecordlistFragment;
	// 记录每个行当前对应的图片请求
	private final Map<ViewHolder, Object> photoRequests = new WeakHashMap<ViewHolder, Object>();
	@Override
	@AfterViews
	protected void init() {
		this.setTitle("我的发布");
		BasePage page = new BasePage();
		page.setPageSize(10);
		createDialog.show();
		InitCarFragment();
		
	}
	
	/**
	 * Tracks whether a fragment is already in the container, so the first vehicle fragment is
	 * added and later ones replace it.
	 */
	boolean isAdd = false;
	     //初始化车源
       private void InitCarFragment(){
    	   FragmentManager fm = getSupportFragmentManager();
   		FragmentTransaction transacction = fm.beginTransaction();
   		try {
   			// The instance is created by reflection through GetClassUtil. If that throws, the
   			// trace is printed and the field keeps its previous value, which is null on the first
   			// call.
   			pubCarRecordlistFragment = (ListViewFragment) GetClassUtil.get(ListViewFragment.class).newInstance();
   		} catch (InstantiationException e) {
   			e.printStackTrace();
   		} catch (IllegalAccessException e) {
   			e.printStackTrace();
   		}
   		
   		// The first call must add because the container is empty. init makes that first call, so
   		// the goods tab's replace always finds a fragment there.
   		if(isAdd){
   			transacction.replace(R.id.main_content,
   					pubCarRecordlistFragment);
   		}else{	
   			transacction.add(R.id.main_content,
   					pubCarRecordlistFragment);
   			isAdd = true;
   		}
   		transacction.commit();
   		 
   		    // Only the first page of 10 is requested; nothing here asks for further pages.
   		    TruckEnumPage page = new TruckEnumPage();
   			page.pageSize = 10;
   			createDialog.show();
   			getMyRecord(page,  RequestHttpUtil.myPubCarListUrl);
       }
    
       //初始化货源
       private void InitGoodsFragment(){
    	   FragmentManager fm = getSupportFragmentManager();
   		FragmentTransaction transacction = fm.beginTransaction();
   		try {
   			pubGoodsRecordlistFragment = (GoodsListViewFragment) GetClassUtil.get(GoodsListViewFragment.class).newInstance();
   		} catch (InstantiationException e) {
   			e.printStackTrace();
   		} catch (IllegalAccessException e) {
   			e.printStackTrace();
   		}
   		transacction.replace(R.id.main_content,
   					pubGoodsRecordlistFragment);
   		transacction.commit();
   			BasePage page = new BasePage();
   			page.setPageSize(10);
   			createDialog.show();
   			getMyGoodsRecord(page, RequestHttpUtil.selfPubGoodsUrl);
       }
		 
	

	/**
	 * Runs off the UI thread and hands the result to showMyRecord, which posts it back to the UI
	 * thread.
	 */
	@Background
	void getMyRecord(TruckEnumPage page,String url) {
			
			List<CarEntity> list = service.getMyPubCar(page, url);
			showMyRecord(list);
	}

	@UiThread
	void showMyRecord(List<CarEntity> list) {

		showCarList(list);
	}
      
	/**
	 * Sets the row layout and binder on the current vehicle fragment, shows the list, then hides
	 * the loading dialog that InitCarFragment showed.
	 */
	void showCarList(List<CarEntity> list) {
		
		
		pubCarRecordlistFragment.setXml(R.layout.lsit_caritem);

		pubCarRecordlistFragment
				.setListViewFragmentListener(new ListViewFragment.ListViewFragmentListener<CarEntity>() {

					@Override
					public void onItemClick(List<CarEntity> items, int position, View view,
							long id) {

					}

					@Override
					public void bindingData(CommonAdapter<CarEntity> adapter,
							final ViewHolder holder, CarEntity t) {
						
						 // Keeps the first ten characters of the add time; a shorter string throws
						 // StringIndexOutOfBoundsException during binding.
						 holder.setText(R.id.pub_time, t.getAddtime().substring(0, 10));
                         holder.setVisible(R.id.pub_time,true);
						
             
						holder.setText(R.id.carTitle,
								t.getStartPlace() + "-"
										+ t.getEndPlace());
						 holder.setText(R.id.car_number,
								 t.getCarNumber());
						// 设置认证星级
						
						
						int integral = Integer.parseInt(t.getClasses());
						HashMap<String, String> map = WlznStarUtil
								.getSize(integral);
						if (map != null) {
							holder.setRating(R.id.wlzn_star, Integer.parseInt(map.get("size")));
						}

						 // Type and length are joined with no separator.
						 holder.setText(R.id.carType, t.getTruckType()+
								 t.getTruckLength());
						String s = "个人:";
						// The contact name gets a company or personal prefix from getIsCompany.
						if (t.getIsCompany()) {
							s = "企业:";
						}
						holder.setText(R.id.car_username,
								s + t.getContactName());
                       
						holder.setText(R.id.loadLimit,t.getLoadLimit());
						
						ImageSize mImageSize = new ImageSize(100, 100); // 封装图片大小
				        String imageURL = t.getTruckUrl();
				        DisplayImageOptions options = new DisplayImageOptions.Builder()
				                                      .cacheInMemory(true)
				                                     .bitmapConfig(Bitmap.Config.RGB_565)
				                                     .build();//options可以封装各种图片解析参数
				        // Clears the photo a recycled row still shows from its previous item
				        // before the new load starts.
				        holder.setImageBitmap(R.id.carPhoto, null);
				        SimpleImageLoadingListener listener = new SimpleImageLoadingListener(){
				                	//加载图片完成后执行
				                	@Override
				                	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				                		super.onLoadingComplete(imageUri, view, loadedImage);
				                		// Drops results for an older binding. If the holder was
				                		// bound to item A and then item B, A's load ends with B's
				                		// listener in the map, so A's bitmap is discarded.
				                		if (photoRequests.get(holder) == this) {
				                			holder.setImageBitmap(R.id.carPhoto, loadedImage);
				                		}
				                		}
				        };
				        // Registered before the load starts, so this listener is already the
				        // current one for the holder when its callback runs.
				        photoRequests.put(holder, listener);
						ImageLoader.getInstance().loadImage(imageURL, mImageSize, options, listener);
					}

				});

		pubCarRecordlistFragment.showListView(list);

		createDialog.hide();
	}
	// 获取我发布的货源

	@Background
	void getMyGoodsRecord(BasePage page,String url) {

		// Runs off the UI thread; the list is passed to showMyGoodsRecord for display on the UI
		// thread.
		List<GoodsEntity> list = goodService.getMyPubGoodsList(page, url);
		showMyGoodsRecord(list);

	}

	@UiThread
	void showMyGoodsRecord(List<GoodsEntity> list) {

		showGoodsList(list);
	}

	/**
	 * Same flow as showCarList for the goods fragment, except rows without an image URL show a
	 * placeholder and start no load.
	 */
	void showGoodsList(List<GoodsEntity> list) {
		pubGoodsRecordlistFragment.setXml(R.layout.list_goodsitem);

		pubGoodsRecordlistFragment
				.setListViewFragmentListener(new GoodsListViewFragment.ListViewFragmentListener<GoodsEntity>() {

					@Override
					public void onItemClick(List<GoodsEntity> items, int position, View view,
							long id) {

					}

					@Override
					public void bindingData(CommonAdapter<GoodsEntity> adapter,
							final ViewHolder holder, GoodsEntity t) {

						  holder.setText(R.id.pub_time, t.getAddtime().substring(0, 10));
                          holder.setVisible(R.id.pub_time,true);

						holder.setText(R.id.placeTitle,
								t.getStartPlace() + "-"
										+ t.getEndPlace());

						t.getTruckLength();
						// 设置认证星级
						int integral = Integer.parseInt(t.getClasses());
						HashMap<String, String> map = WlznStarUtil
								.getSize(integral);
						if (map != null) {
							holder.setRating(R.id.wlzn_star, Integer.parseInt(map.get("size")));
						}

						holder.setText(R.id.goods_name, t.getGoodsName());
						String s = "个人:";
						if (t.getIsCompany()) {
							s = "企业:";
						}
						holder.setText(R.id.car_username,
								s + t.getContactName());
                       
						// The weight is converted with toString, so a null weight throws during
						// binding.
						holder.setText(R.id.loadLimit, t.getGoodsWeight().toString());
						
						ImageSize mImageSize = new ImageSize(100, 100); // 封装图片大小
				        String imageURL = t.getGoodsUrl();
				        if(imageURL!=null){
				        DisplayImageOptions options = new DisplayImageOptions.Builder()
				                                      .cacheInMemory(true)
				                                     .bitmapConfig(Bitmap.Config.RGB_565)
				                                     .build();//options可以封装各种图片解析参数
				        // The placeholder shows until the load completes and the listener passes
				        // the identity check.
				        holder.setImageResource(R.id.carPhoto, R.drawable.icon_huowu_1);
				        SimpleImageLoadingListener listener = new SimpleImageLoadingListener(){
				                	//加载图片完成后执行
				                	@Override
				                	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				                		super.onLoadingComplete(imageUri, view, loadedImage);
				                		if (photoRequests.get(holder) == this) {
				                			holder.setImageBitmap(R.id.carPhoto, loadedImage);
				                		}
				                		}
				        };
				        photoRequests.put(holder, listener);
						ImageLoader.getInstance().loadImage(imageURL, mImageSize, options, listener);
				        }else{
				        	// Removing the entry makes any load still pending from this holder's
				        	// earlier item fail the identity check, so the placeholder stays.
				        	photoRequests.remove(holder);
				        	holder.setImageResource(R.id.carPhoto, R.drawable.icon_huowu_1);
				        }

					}

				});

		pubGoodsRecordlistFragment.showListView(list);

		// Hides the dialog shown in InitGoodsFragment once the list is set.
		createDialog.hide();
	}
}
