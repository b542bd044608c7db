/*
 * Runs a goods search screen where the user picks start and end places through a city selector,
 * enters an optional amount range, and sends the criteria as a GoodsListPage in a Bundle to
 * SearchGoodsListActivity. On start it also fills an embedded list fragment with a first page of
 * goods from the search URL and binds each GoodsEntity to a row whose tap opens the goods detail
 * screen. A voice path runs alongside: tapping the right icon of the search button opens speech
 * recognition, and the recognised place ids become a GoodsListPage. That page is searched on a
 * background thread, the outcome is spoken through text-to-speech, and the list screen opens only
 * when rows came back. startId and endId are shared between onActivityResult, which sets them, and
 * goSearchClick, which reads them; both stay 0 until a place is chosen.
 */
package com.mellavik.activity.goods;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.common.ShowPicActivity;
import com.mellavik.activity.selector.CitySelecorActivity;
import com.mellavik.common.utils.DBManager;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.T;
import com.mellavik.common.utils.WlznStarUtil;
import com.mellavik.entity.goods.GoodsEntity;
import com.mellavik.entity.goods.GoodsListPage;
import com.mellavik.service.goodsService.GoodsService;
import com.mellavik.view.adapter.CommonAdapter;
import com.mellavik.view.adapter.ViewHolder;
import com.mellavik.view.fragment.GoodsListViewFragment;
import com.mellavik.voice.Iat;
import com.mellavik.voice.Tts;

import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_searchgoods)
public class SearchGoodsActivity extends BaseActivity {

	/**
	 * Default query for the embedded list; init sets page index 1 and size 5 on it before
	 * showCarList hands it to the fragment.
	 */
	GoodsListPage page = new GoodsListPage();

	@ViewById(R.id.good_startplace)
	TextView startplace;

	@ViewById(R.id.good_endtplace)
	TextView endplace;

	@Bean
	GoodsService goodsService;

	@ViewById
	TextView goBack;
	@ViewById
	Button search_goods;
	@ViewById
	EditText min_weight;

	@ViewById
	EditText max_weight;

	/**
	 * Set only from a selector result's "selectAeraId" extra, which defaults to 0 when the extra
	 * is absent.
	 */
	int startId = 0;

	int endId = 0;

	/**
	 * Built by splitting the displayed place text on "-", so "A-B" gives {"A", "B"}.
	 */
	String[] startArray;

	String[] endArray;

	/**
	 * Both are created in initVoice, which init calls before installing the touch listener that
	 * calls iat.open.
	 */
	private Iat iat;
	private Tts tts;

	/**
	 * 返回事件
	 */
	@Click(R.id.goBack)
	void goBackClick() {
		goBack();
	}

	@Click(R.id.goSearch)
	void goSearchClick() {
		// A fresh page is built so the shared page used by the embedded list keeps its own paging
		// values.
		GoodsListPage temp = new GoodsListPage();
		temp.setStartPlaceId(startId);
		temp.setEndPlaceId(endId);
		temp.setDuringCitys("");
		temp.setiSAuction(false);
		Double min=0d;
		Double max=0d;
		// Both fields must parse for the range to be kept: if either is empty or not a number, the
		// catch sets both to 0. For example, min "5" with max "" sends 0 and 0. With min "10" and
		// max "5", the message is shown and no screen is opened.
		try {
			min=Double.parseDouble(min_weight.getText().toString());
			max=Double.parseDouble(max_weight.getText().toString());
			if(min>max){
				T.show(getApplicationContext(), "最小数量不能大于最大数量", 2);
				return;
			}
		} catch (Exception e) {
			min=0d;
			max=0d;
		}
		
		
		
		
		
		
		temp.setGoodsAmountMin(min);//最小数量
		temp.setGoodsAmountMax(max);//最大数量
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// SearchGoodsListActivity reads this same "goodsListPage" key back with
		// getSerializableExtra.
		bundle.putSerializable("goodsListPage", temp);
		intent.putExtras(bundle);
		intent.setClass(this, GetClassUtil.get(SearchGoodsListActivity.class));
		this.startActivity(intent);
	}

	/**
	 * Returns the id of the last row whose value matches city_name, or 0 when no row matches.
	 */
	private int getPlaceId(SQLiteDatabase mDatabase, String city_name) {
		Cursor cursor = mDatabase.rawQuery("select id from area where value=?",
				new String[] { city_name });
		int id = 0;
		while (cursor.moveToNext()) {
			id = cursor.getInt(cursor.getColumnIndex("id"));
		}
		return id;
	}

	@Click(R.id.goStartPlace)
	void goStartPlaceClick() {
		// Both place buttons use request code 1000; the "showView" extra is what onActivityResult
		// reads back from the result to know which label and id to fill.
		Intent intent = new Intent();
		intent.putExtra("showView", "startplace");
		intent.setClass(this, GetClassUtil.get(CitySelecorActivity.class));
		startActivityForResult(intent, 1000);
	}

	@Click(R.id.goEndPlace)
	void goEndPlaceClick() {
		Intent intent = new Intent();
		intent.putExtra("showView", "endplace");
		intent.setClass(this, GetClassUtil.get(CitySelecorActivity.class));
		startActivityForResult(intent, 1000);
	}

	@AfterViews
	@Override
	public void init() {
		setTitle("找货");
		createDialog.show();
		
		page.setPageIndex(1);
		page.setPageSize(5);
		initVoice();
		showCarList();
		// Index 2 of the compound drawables is the right-hand one. With a width of 300, a right
		// padding of 10 and an icon 40 wide, only a release at x > 250 opens recognition.
		// Returning true consumes that touch, while any other touch falls through to the button's
		// normal handling.
		search_goods.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint({ "NewApi", "ResourceAsColor" })
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Drawable drawable = search_goods.getCompoundDrawables()[2];
				// 点击右侧图标时开始语音识别
				if (event.getAction() == MotionEvent.ACTION_UP
						&& drawable != null
						&& event.getX() > search_goods.getWidth()
						- search_goods.getPaddingRight()
						- drawable.getIntrinsicWidth()) {
					iat.open();
					return true;
				}
				return false;
			}
		});

	}

	/**
	 * 显示车辆列表
	 */
	GoodsListViewFragment<GoodsEntity> listFragment;

	/**
	 * Looks up the fragment, sets its row layout and listener, and calls setQueryParam last. Any
	 * exception during these steps is caught and ignored.
	 */
	void showCarList() {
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
							// Adapter position 1 maps to data index 0, hence the minus one.
							GoodsEntity car = adapterMessages.get(position - 1);
							int carId = car.getId();
							Intent intent = new Intent();
							intent.putExtra("id", carId);
							intent.setClass(SearchGoodsActivity.this,
									GetClassUtil.get(GoodsDetailActivity.class));
							startActivity(intent);
						}

						@Override
						public void bindingData(
								CommonAdapter<GoodsEntity> adapter,
								final ViewHolder holder, GoodsEntity t) {
							// The loading dialog shown in init is closed once a row is bound, or by
							// the list when its reply has no row.
							createDialog.dismiss();
							holder.setText(
									R.id.placeTitle,
									t.getStartPlace() + "-"
											+ t.getEndPlace());
							holder.setText(R.id.unitType, t.getUnitType());
							t.getTruckLength();
							// getClasses must be a numeric string or parseInt throws. When
							// WlznStarUtil gives no map for the value, the rating is left as the
							// holder last had it.
							int lengthType=Integer.parseInt(t.getClasses());
							HashMap<String, String> map = WlznStarUtil
									.getSize(lengthType);
							if (map != null) {
								holder.setRating(R.id.wlzn_star, Integer.parseInt(map.get("size")));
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
							// Each of the three flags picks between a grey icon and a coloured
							// icon for its badge.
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
							// The image is decoded at about 100 by 100 in RGB_565 and cached in
							// memory. When it arrives, the bitmap goes into the row, and a tap on
							// the photo opens ShowPicActivity with that bitmap as the "bitmap"
							// extra.
							ImageSize mImageSize = new ImageSize(100, 100);
							final String imageUrl = t.getGoodsUrl();

							if (imageUrl != null && !imageUrl.equals("")) {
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
													final Bitmap loadedImage) {
												super.onLoadingComplete(
														imageUri, view,
														loadedImage);
												holder.setImageBitmap(
														R.id.carPhoto,
														loadedImage);
												holder.setOnClickListener(
														R.id.carPhoto,
														new View.OnClickListener() {
															@Override
															public void onClick(
																	View v) {
																Intent it = new Intent();
																it.setClass(
																		SearchGoodsActivity.this,
																		GetClassUtil.get(ShowPicActivity.class));
																it.putExtra(
																		"bitmap",
																		loadedImage);
																startActivity(it);
															}
														});
											}
										});
							} else {
								// A null or empty URL gets the default goods icon instead of a
								// network load.
								holder.setImageResource(R.id.carPhoto,
										R.drawable.icon_huowu_1);
							}
						}
					});
			listFragment.setQueryParam(goodsService, page,RequestHttpUtil.searchGoodsUrl);

		} catch (Exception e) {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1001 is handled, so returning from the selector any other way keeps the
		// earlier place and id.
		if (requestCode == 1000 && resultCode == 1001) {
			String showView = data.getStringExtra("showView");
			String showData = data.getStringExtra("showData");
			if (showView.equals("startplace")) {
				startplace.setText(showData);
				startId = data.getIntExtra("selectAeraId", 0);
				startArray = showData.split("-");
				startplace.setTextColor(getResources().getColor( R.color.black));
			} else if (showView.equals("endplace")) {
				endplace.setText(showData);
				endId = data.getIntExtra("selectAeraId", 0);
				endArray = showData.split("-");
				endplace.setTextColor(getResources().getColor( R.color.black));
			}
		}
	}

	private void initVoice() {
		iat = new Iat();
		tts = new Tts();
		tts.init(this);
		// The recognizer result is expected to hold the start and end place ids as strings. With
		// three items and a third item of "0", or with exactly two items, it searches from the
		// first id to the second. Other shapes only hear the waiting prompt. A non-numeric id, or
		// a null list, lands in the catch, which speaks the not-understood reply.
		iat.init(this, new Iat.OnResultListener() {
			@Override
			public void onComplete(List<String> str) {
				tts.pay("正在为您查找,请稍后");
				String isBack ="";
				try {
					if(str.size()==3){
						 isBack = str.get(2);
					}
				if(isBack.equals("0")){ //找回程货源
					GoodsListPage listPage = new GoodsListPage();
					listPage.setStartPlaceId(Integer.parseInt(str.get(0)));
					listPage.setEndPlaceId(Integer.parseInt(str.get(1)));
					searchGoods(listPage);//打开去拉取数据
				}else if(str.size()==2){//找去程
					GoodsListPage listPage = new GoodsListPage();
					listPage.setStartPlaceId(Integer.parseInt(str.get(0)));
					listPage.setEndPlaceId(Integer.parseInt(str.get(1)));
					searchGoods(listPage);//打开去拉取数据
				}
				} catch (Exception e) {
					tts.pay("我不知道您说了什么");
					
				}
			}
		});
	}
	/**
	 * 找货源
	 */
	@Background
	void searchGoods(GoodsListPage temp) {
		// Place names come from the local area database and are used only in the spoken messages.
		String x = getCityName(temp.getStartPlaceId());
		String y = getCityName(temp.getEndPlaceId());
		// This fetch runs synchronously on the background thread and only decides whether to open
		// the list screen, which queries again with the same page.
		List<GoodsEntity> resultList = goodsService.getGoodsList(temp,RequestHttpUtil.searchGoodsUrl);

		if (resultList != null && resultList.size() > 0) {
			tts.pay(x + "到" + y + "的货源已找到");
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("goodsListPage", temp);
			intent.putExtras(bundle);
			intent.setClass(this, GetClassUtil.get(SearchGoodsListActivity.class));
			startActivity(intent);
		} else {
			tts.pay("没有找到" + x + "到" + y + "的货源");
		}
	}
	/**
	 * 根据城市ID得到城市名字
	 */
	private String getCityName(int cityId) {
		// Each call builds a DBManager over the "area" data from the raw city resource and opens
		// it before the lookup.
		DBManager manager = new DBManager(this, "area", R.raw.city);
		manager.openDatabase();
		String cityName = manager.getCityName(cityId);
		return cityName;
	}
}
