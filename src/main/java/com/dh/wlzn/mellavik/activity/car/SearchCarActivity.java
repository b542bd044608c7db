/*
 * Runs the truck-source search screen. At startup it reads the located city, current city and city
 * id from the launching intent, fills the start label, and loads a paged car list into an embedded
 * list fragment by fetching in the background and binding on the UI thread. Picker screens started
 * with request code 1000 report back to onActivityResult, which stores the start, end, vehicle and
 * via-city choices; a new start place also reloads the list. The search button turns these fields
 * into a CarListPage, puts it at the front of the stored history and opens the result list. Voice
 * input supplies place ids for a background search whose outcome is spoken aloud.
 */
package com.dh.wlzn.mellavik.activity.car;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.common.RecordListActivity;
import com.dh.wlzn.mellavik.activity.selector.CarTypeSizeSelecorActivity;
import com.dh.wlzn.mellavik.activity.selector.CitySelecorActivity;
import com.dh.wlzn.mellavik.common.utils.DBManager;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.KeyBoardUtils;
import com.dh.wlzn.mellavik.common.utils.ParseJson;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.entity.RecordEntity;
import com.dh.wlzn.mellavik.entity.car.CarEntity;
import com.dh.wlzn.mellavik.entity.car.CarListPage;
import com.dh.wlzn.mellavik.service.carService.CarService;
import com.dh.wlzn.mellavik.service.commonService.AeraService;
import com.dh.wlzn.mellavik.view.adapter.CommonAdapter;
import com.dh.wlzn.mellavik.view.adapter.ViewHolder;
import com.dh.wlzn.mellavik.view.fragment.CommonListViewFragment;
import com.dh.wlzn.mellavik.view.iview.StarView;
import com.dh.wlzn.mellavik.voice.Iat;
import com.dh.wlzn.mellavik.voice.Tts;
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
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 找车源
 *
 */
@EActivity(R.layout.activity_searchcar)
public class SearchCarActivity extends BaseActivity {
    @ViewById
    Button carTypeSizeButton;

    @ViewById
    TextView headerText;

    @ViewById
    TextView footerText;

    @Bean
    AeraService areaService; // 城市名称服务
    /**
     * Set only when the start picker returns 全国; searchCarList then forces the start id to 0,
     * whatever the other ids hold.
     */
    private boolean Allshow;
    /**
     * Becomes true once the start picker returns a non-zero id, and then searchCarList prefers
     * startPlaceId over the intent's cityId.
     */
    private boolean changeId; // 查找车辆时是否有选择城市
    private Iat iat;
    private Tts tts;
    // 接口调用服务类
    @Bean
    CarService carService;
    @ViewById
    TextView placeholderText;

    @ViewById
    Button voiceButton;
    /**
     * A one-shot flag set after a start-place reload, so the next showCars drops the rows of the
     * previous filter before appending.
     */
    private boolean Isclear;
    // 请求参数
    private int cityId; // 请求时获取城市id
    int vehicleTypeId = 0;// 待查询的车辆类型ID
    int vehicleSizeId = 0;// 待查询的车辆尺寸ID
    /**
     * 0 is kept until a picker returns an id, and it is also the default read when the result
     * intent lacks one.
     */
    int startPlaceId = 0;// 起点区域Id
    int endPlaceId = 0;// 终点区域Id
    String duringCity = ""; // 途径城市
    String[] startPlaceNames;
    String[] endPlaceNames;
    // 列表参数
    List<CarEntity> cars = new ArrayList<CarEntity>();
    /**
     * The paging and filter object for the embedded list, reused across reloads so that the start
     * id set on it survives page changes.
     */
    CarListPage carListPage = new CarListPage();
    CommonListViewFragment<CarEntity> carListFragment;

    @ViewById
    TextView hintText;

    @ViewById
    TextView duringCityText;

    @ViewById
    EditText loadLimitInput; // 载重输入框

    @ViewById
    TextView endPlaceText;
    @ViewById
    TextView startPlaceText;
    /*
     * 得到城市名称用于语音播报
     */
    private String getCityName(int id) {
        // 打开城市库
        DBManager dbm;
        // Opens the raw city database under the name "area" on every call, and a voice search
        // calls this twice.
        dbm = new DBManager(this, "area", R.raw.city);
        dbm.openDatabase();

        return dbm.getCityName(id);
    }

    /*
     * 根据区域名称查询区域id
     */
    private int getPlaceId(SQLiteDatabase db, String name) {
        // The id stays 0 when no row matches; if several rows match, the loop keeps the last one.
        int id = 0;
        Cursor cursor = db.rawQuery("select id from area where value=?", new String[]{name});
        while (cursor.moveToNext()) {
            id = cursor.getInt(cursor.getColumnIndex("id"));
        }
        cursor.close();
        return id;
    }

    /*
     * 设置listview显示数据
     */
    void setupCarList(final CarListPage page) {
        try {
            // The fragment is looked up each time because this method runs from init and again
            // after every start-place pick, and each run replaces the listener and requests a
            // load.
            carListFragment = (CommonListViewFragment<CarEntity>) getSupportFragmentManager().findFragmentById(
                    R.id.car_fragment);
            carListFragment.setXml(R.layout.lsit_caritem);
            carListFragment.setListViewFragmentListener(new CommonListViewFragment.ListViewFragmentListener<CarEntity>() {
                @Override
                public void onUpdateData(final int pageIndex, final int pageSize, boolean upRefresh) {
                    // A pull-down refresh restarts at the first index and empties the accumulated
                    // rows, so the reply replaces the list instead of being appended to it.
                    if (upRefresh) {
                        carListFragment.showIndex = 1;
                        cars.clear();
                    }
                    // Paging is written into the same page object passed in, so its filters stay
                    // on when later pages are requested.
                    page.setPageIndex(pageIndex);
                    page.setPageSize(pageSize);

                    loadCars(page);
                }

                @Override
                public void onItemClick(List<CarEntity> listData, int position, View view, long id) {
                    // The list position is one ahead of the data index, so position 1 maps to
                    // listData element 0.
                    CarEntity entity = listData.get(position - 1);
                    int carId = entity.getId();
                    Intent intent = new Intent();
                    intent.putExtra("id", carId);
                    intent.putExtra("userid", entity.getUserId());
                    intent.setClass(SearchCarActivity.this, GetClassUtil.get(CarDetailActivity.class));
                    startActivity(intent);
                }

                @Override
                public void bindingData(CommonAdapter<CarEntity> adapter, final ViewHolder h, final CarEntity item) {
                    // Binding the first row closes the loading dialog that init opens when no city
                    // id was given.
                    createDialog.dismiss();
                    h.setText(R.id.carTitle, item.getStartPlace() + "-" + item.getEndPlace());
                    h.setText(R.id.car_number, item.getCarNumber());
                    String carTruckLength = item.getTruckLength();
                    // A length such as "7.6" is shown as "7.6米", while "尺寸不限" is shown unchanged.
                    if (!carTruckLength.equals("尺寸不限")) {
                        carTruckLength = carTruckLength + "米";
                    }
                    h.setText(R.id.carType, item.getTruckType() + "	" + carTruckLength);

                    String ContactName;
                    if (item.getIsCompany() == true) {
                        ContactName = "企业:";
                    } else {
                        ContactName = "个人:";
                    }
                    h.setText(R.id.car_username, ContactName + item.getContactName());
                    h.setText(R.id.loadLimit, item.getLoadLimit());// 载重量

                    // 评级星级
                    int level = Integer.parseInt(item.getClasses());
                    StarView wl_star = (StarView) h.getView(R.id.wl_star);
                    wl_star.setimgSize(level);
                    // 是否保险
                    if (item.isIsCer() == false) {
                        h.setVisible(R.id.car_isinsurance, false);
                    } else {
                        h.setVisible(R.id.car_isinsurance, true);
                        h.setBackgroundRes(R.id.car_isinsurance, R.drawable.icon_ibao);
                    }
                    //是否实名认证
                    if (item.isIsAuth() == false) {
                        h.setVisible(R.id.car_isauthentication, false);
                    } else {
                        h.setVisible(R.id.car_isauthentication, true);
                        h.setBackgroundRes(R.id.car_isauthentication, R.drawable.icon_izheng);
                    }
                    //是否显示VIP图标
                    if (item.isIsDHStar() == false) {
                        h.setVisible(R.id.car_isvip, false);
                    } else {
                        h.setVisible(R.id.car_isvip, true);
                        h.setBackgroundRes(R.id.car_isvip, R.drawable.icon_ivip);
                    }
                    // 加载图片
                    ImageSize targetSize = new ImageSize(100, 100);
                    final String truckUrl = item.getTruckUrl();
                    DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                            .bitmapConfig(Bitmap.Config.RGB_565).build();
                    // Each binding puts a new token on the photo view, so when a recycled row is
                    // rebound a late callback for the earlier item sees a different tag and
                    // returns without overwriting the photo.
                    final Object imageToken = new Object();
                    h.getView(R.id.carPhoto).setTag(R.id.carPhoto, imageToken);
                    ImageLoader.getInstance().loadImage(truckUrl, targetSize, options, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            if (h.getView(R.id.carPhoto).getTag(R.id.carPhoto) != imageToken) {
                                return;
                            }
                            if (loadedImage != null) {
                                h.setImageBitmap(R.id.carPhoto, loadedImage);
                            } else {
                                // A null bitmap falls back to the default car picture.
                                h.setImageResource(R.id.carPhoto, R.drawable.default_car);
                            }
                        }
                    });

                }
            });
            // Loads the first page right after the listener is wired, because the list starts
            // empty.
            loadCars(page);
        } catch (Exception exception) {
            // Any failure during setup is only logged, so the screen stays open without a list.
            Log.e("thread", exception.getMessage() + exception.getCause());
        }
    }

    /*
     * 输入事件监听(限定小数点后两位小数)
     */
    @TextChange(R.id.loadLimit_input)
    void limitDecimalInput(CharSequence s, int start, int before, int count) {
        // 限定小数点后面输入的小数位数
        if (s.toString().contains(".")) {
            // For "12.345" the length is 6 and the dot is at 2, so 6-1-2=3 exceeds 2 and the text
            // is cut to "12.34", with the cursor at the end.
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                loadLimitInput.setText(s);
                loadLimitInput.setSelection(s.length());

            }
        }
        // 限定小数点的位置
        if (s.toString().trim().substring(0).equals(".")) {
            // 获取前面的字符串
            s = "0" + s;
            loadLimitInput.setText(s);
            loadLimitInput.setSelection(2);// 移动光标
        }
        // 限定数字的开头显示（同上）
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
            // A leading zero followed by anything other than a dot, as in "05", is cut back to
            // "0".
            if (!s.toString().substring(1, 2).equals(".")) {
                loadLimitInput.setText(s.subSequence(0, 1));
                loadLimitInput.setSelection(1);
                return;
            }
        }
    }

    @Background
    void loadAreaName(String areaid, int flag) {
        // The area id is appended to the AreaMsg url off the UI thread, and flag passes through so
        // showAreaName knows which label to fill.
        String url = RequestHttpUtil.AreaMsg + areaid;
        showAreaName(areaService.getAeraMsg(url), flag);
    }

    @Background
    void loadCars(CarListPage page) {
        // Fetches one page in the background and hands the result, null included, to showCars on
        // the UI thread.
        String url = RequestHttpUtil.listCarUrl;
        List<CarEntity> list = carService.getCarList(page, url);
        showCars(list);
    }


    @UiThread
    void showAreaName(String cityname, int flag) {
        // An empty name is shown as 全国; flag 1 writes the start label, any other flag the end
        // label, each with a leading tab.
        if (cityname.equals("")) {
            cityname = "全国";
            if (flag == 1) {
                startPlaceText.setText("	" + cityname);
            } else {
                endPlaceText.setText("	" + cityname);
            }
        } else {
            if (flag == 1) {
                startPlaceText.setText("	" + cityname);
            } else {
                endPlaceText.setText("	" + cityname);
            }
        }
	}

	@UiThread
	void showCars(List<CarEntity> list) {
		if (Isclear == true) {
			cars.clear();
			Isclear = false;
		}
		// An empty or failed reply binds no row, so it ends the loading dialog shown by init here.
		if (list == null || list.size() == 0) {
			createDialog.dismiss();
		}
		// A null reply leaves the rows as they were, but onLoad still runs so the fragment leaves
		// its loading state.
		if (list != null) {
			cars.addAll(list);
			// 绑定列表
			carListFragment.showListView(cars);
		}
		carListFragment.onLoad();
	}

    /*
     * 选择车型 车长 按钮
     */
    @Click(R.id.carType_size)
    void openCarTypeSize() {
        Intent intent = new Intent();
        intent.putExtra("showView", "carTypeSize");
        intent.setClass(this, GetClassUtil.get(CarTypeSizeSelecorActivity.class));
        // Every picker uses request code 1000; onActivityResult tells them apart by the "showView"
        // extra sent back.
        startActivityForResult(intent, 1000);
    }

    /*
     * 返回按钮点击
     */
    @Click(R.id.header_back_btn)
    void onBackClick() {

        goBack();
        // 关闭键盘
        KeyBoardUtils.closeKeybord(loadLimitInput, SearchCarActivity.this);
    }

	/*
	 * 搜索车源
	 */
	@Background
	void searchCars(CarListPage page) {
		// 获取城市名称 用于语音播报
		String startplace = getCityName(page.getStartPlaceId());
		// Names are looked up in the local city database first so they can be spoken whatever the
		// network result.
		String endplace = getCityName(page.getEndPlaceId());

		String url = RequestHttpUtil.listCarUrl;
		List<CarEntity> list = carService.getCarList(page, url);
		// When results exist, the same page object is serialized to the result list screen;
		// otherwise only the failure is spoken.
		if (list != null && list.size() > 0) {
			// 语音播报搜索结果
			tts.pay(startplace + "到" + endplace + "的车源已找到");
			// 如果搜索到了结果列表 跳转到搜索结果列表界面
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("carListPage", page);
			intent.putExtras(bundle);
			intent.setClass(this, GetClassUtil.get(SearchCarListActivity.class));
			startActivity(intent);
		}else{
			// 语音播报搜索结果
			tts.pay("没有找到" + startplace + "到" + endplace + "的车源");
		}
	}

    /*
     * 选择途径城市按钮
     */
    @Click(R.id.duringCity)
    void openDuringCity() {
        Intent intent = new Intent();
        String dc = duringCityText.getText().toString();
        // The current via-city text goes to the picker unless it is empty or the placeholder.
        if (!dc.equals("") && !dc.equals(null) && !duringCityText.getText().toString().equals("途径城市 (可选)")) {
            intent.putExtra("showcity", dc);
        }
        intent.setClass(this, GetClassUtil.get(DuringCityActivity.class));
        intent.putExtra("showView", "car_city");
        startActivityForResult(intent, 1000);
    }

	/*
	 * 设置title
	 */
	@Override
	@AfterViews
	public void init() {

		setTitle("找车源");

        // 获取定位城市
        String locCity = getIntent().getStringExtra("locCity");
        // 获取当前城市
        String currentCity = getIntent().getStringExtra("city");
        // 获取当前城市的id
        cityId = getIntent().getIntExtra("cityid", 0);


		if (currentCity == null) {
			currentCity = "全国";
		}

		// 全国 zeroes cityId and leaves the start label as it was; otherwise the label shows
		// "located-current" when both exist, or just the current city.
		if (currentCity.equals("全国")) { // 如果显示文本为全国 则将Id设置为0
			cityId = 0;
		} else if (locCity != null && currentCity != null) {
			// 如果定位城市和当前城市都不为空 将两个城市名称拼合在一起赋值给start
			startPlaceText.setText("	" + locCity + "-" + currentCity);
			startPlaceText.setTextColor(Color.BLACK);
		} else { // 如果定位城市为空 则将当前城市赋值
			startPlaceText.setText("	" + currentCity);
			startPlaceText.setTextColor(Color.BLACK);
		}

		// 初始化获取车辆列表页面
		if (cityId == 0) {
			// The loading dialog opens only on the unfiltered path; bindingData or an empty reply
			// in showCars closes it.
			createDialog.show();
			carListPage.setPageIndex(1);
			setupCarList(carListPage);
		} else {
			carListPage.setPageIndex(1);
			// With a city id from the intent, the first load is already filtered to that start
			// place.
			carListPage.setStartPlaceId(cityId);
			setupCarList(carListPage);
		}
		
		//初始化语音模块
		initVoice();
		
		// 语音选择找车源
		voiceButton.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint({ "NewApi", "ResourceAsColor" })
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean flag = false;// 判断获取图片资源是否点击
				// Index 2 of the compound drawables is the right-hand icon.
				Drawable drawable = voiceButton.getCompoundDrawables()[2];// 获取图片资源
				// 如果、触摸位置在图片区域范围内 && 触摸事件类型为抬起动作
				if (drawable != null && event.getAction() == MotionEvent.ACTION_UP
						&& event.getX() > (voiceButton.getWidth() - voiceButton.getPaddingRight() - drawable
								.getIntrinsicWidth())) {
					iat.open();
					flag = true;
				}
				return flag;
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Releases the recognizer created by initVoice during init.
		iat.destroy();
		super.onDestroy();
	}

	// 监听语音输入结果
	private void initVoice() {
		// 初始化文字识别
		iat = new Iat();
		// 语音播报结果(例:搜索A到B的车源)
		tts = new Tts();
		tts.init(this);
		// 语音结果监听
		iat.init(this, new Iat.OnResultListener() {
			@Override
			public void onComplete(List<String> strlist) {
				try {
					// The result needs a third element "1", or exactly two elements; the first two
					// are parsed as start and end ids, so ["12","34","1"] searches from 12 to 34.
					if ((strlist.size() == 3 ? strlist.get(2) : "").equals("1")) {
						// 获取车辆列表数据
						CarListPage carListPage = new CarListPage();
						carListPage.setStartPlaceId(Integer.parseInt(strlist.get(0)));
						carListPage.setEndPlaceId(Integer.parseInt(strlist.get(1)));
						// 搜索车源
						searchCars(carListPage);
					} else if (strlist.size() == 2) {
						// 获取车辆列表数据
						CarListPage carListPage = new CarListPage();
						carListPage.setStartPlaceId(Integer.parseInt(strlist.get(0)));
						carListPage.setEndPlaceId(Integer.parseInt(strlist.get(1)));
						// 搜索车源
						searchCars(carListPage);
					}
					// 语音播报返回结果
					tts.pay("正在为您查找,请稍后");
				} catch (Exception e) {
					// 没有语音输入时播报
					tts.pay("我不知道您说了什么");
				}
			}
		});
	}

	/*
	 * 载重输入框所需的方法
	 */
	private Double stringToDouble(EditText t) {
		// Empty or non-numeric input yields 0.0, so the load filter is then sent as 0.
		Double result = 0.0;
		String input = t.getText().toString();
		try {
			result = Double.parseDouble(input);
		} catch (Exception ex) {
			result = 0.0;
		}

		return result;
	}

    /*
     * 搜索车源按钮
     */
    @Click(R.id.search_car_btn)
    void searchCarList() {

        CarListPage page = new CarListPage();

        // The start id is the picked start place if one was picked, then startPlaceId when the
        // intent gave no city, otherwise cityId; with cityId 5 and no pick it is 5, and picking 全国
        // makes it 0 below.
        if (changeId == true) {
            page.setStartPlaceId(startPlaceId);
        } else if (cityId == 0) {
            page.setStartPlaceId(startPlaceId);
        } else
            page.setStartPlaceId(cityId);

        if(Allshow == true){
            page.setStartPlaceId(0);
        }

        page.setEndPlaceId(endPlaceId);

        page.setDuringCitys(duringCity);

        page.setVehicleTypeId(vehicleTypeId);
        page.setVehicleSizeId(vehicleSizeId);

        page.setLoadedLimit(stringToDouble(loadLimitInput));

        // The search joins the history RecordListActivity lists, newest first.
        RecordEntity record = new RecordEntity();
        record.setStartId(page.getStartPlaceId());
        record.setEndId(page.getEndPlaceId());
        record.setStartPlace(startPlaceText.getText().toString().trim());
        record.setEndPlace(endPlaceText.getText().toString().trim());
        // The stored history is read, the new record is placed at index 0, and the whole list is
        // written back as JSON under "searchCarRecord".
        List<RecordEntity> records = RecordListActivity.readRecords(getApplicationContext());
        records.add(0, record);
        SPUtils.put(getApplicationContext(), "searchCarRecord", ParseJson.parseObjecttoJson(records));

        if (duringCityText.getText().toString().equals("    途径城市 (可选)")) {
        } else {
        }

        // 点击按钮跳转到该车可载货物列表界面
        Intent mintent = new Intent();

        Bundle bundle = new Bundle();
        bundle.putSerializable("carListPage", page);
        mintent.putExtras(bundle);

        // The page is serialized so the result screen receives every filter chosen here.
        mintent.setClass(this, GetClassUtil.get(SearchCarListActivity.class));

        startActivity(mintent);

    }

    /*
     * 跳转缓存搜索按钮
     */
    @Click(R.id.openrecordlist_buttton)
    void openRecordList() {
        Intent intent = new Intent(SearchCarActivity.this, GetClassUtil.get(RecordListActivity.class));
        startActivity(intent);
    }

    /*
     * 选择起点输入框
     */
    @Click(R.id.start_place)
    void chooseStartPlace() {
        Intent intent = new Intent();
        intent.putExtra("showView", "startplace");
        intent.setClass(this, GetClassUtil.get(CitySelecorActivity.class));
        startActivityForResult(intent, 1000);

    }

    /*
     * 选择终点输入框
     */
    @Click(R.id.end_place)
    void chooseEndPlace() {
        Intent intent = new Intent();
        intent.putExtra("showView", "endplace");
        intent.setClass(this, GetClassUtil.get(CitySelecorActivity.class));
        startActivityForResult(intent, 1000);
    }

	/*
	 * 处理选择界面返回的结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only code 1001 from a picker is handled; any other return leaves the fields unchanged.
		if (requestCode == 1000 && resultCode == 1001) {
			// 取结果
			String view = data.getStringExtra("showView");
			String text = data.getStringExtra("showData");
			//判断点击是哪个输入框的
			if (view.equals("startplace")) { // A-B-C-D
				// The start label is filled asynchronously through loadAreaName with flag 1, and a
				// zero id leaves changeId as it was.
				startPlaceId = data.getIntExtra("selectAeraId", 0);
				loadAreaName(String.valueOf(startPlaceId), 1);
				if (startPlaceId != 0) {
					changeId = true;
				}

                // Allshow is reset on each start pick and set only for 全国, whose label is written
                // directly.
                Allshow = false;
                if(text.equals("全国")){
                    Allshow = true;
		    		startPlaceText.setText(text);
		    	}
				
				// A path such as "A-B-C" splits into three names.
				startPlaceNames = text.split("-");
				startPlaceText.setTextColor(getResources().getColor(R.color.black));
				carListPage.setPageIndex(1);
				carListPage.setStartPlaceId(startPlaceId);
				setupCarList(carListPage);

				// Set after setupCarList has started the background load; because the UI-thread
				// delivery is queued behind this method, showCars still sees the flag and clears
				// the old rows.
				Isclear = true;
			} else if (view.equals("carTypeSize")) {
				// Missing type or size ids default to 0.
				vehicleTypeId = data.getIntExtra("carTypeId", 0);
				vehicleSizeId = data.getIntExtra("carSizeId", 0);
				// 修改页面内容.样式
				carTypeSizeButton.setText(text);
				carTypeSizeButton.setTextColor(getResources().getColor(R.color.black));
			} else if (view.equals("endplace")) {
				endPlaceId = data.getIntExtra("selectAeraId", 0);
				// An end pick only updates the end id and label; it does not reload the list.
				loadAreaName(String.valueOf(endPlaceId), 2);
				endPlaceNames = text.split("-");
				endPlaceText.setTextColor(getResources().getColor(R.color.black));
			} else if (view.equals("car_city")) {
				duringCity = data.getStringExtra("duringCity");
				// An empty via-city keeps the label text, but the empty value is still stored for
				// the next search.
				if (!duringCity.equals("")) {
					duringCityText.setText(text);
					duringCityText.setTextColor(getResources().getColor(R.color.black));
				}
			}
		}
	}
}
