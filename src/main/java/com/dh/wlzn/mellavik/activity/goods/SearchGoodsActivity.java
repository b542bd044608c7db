/*
 * Provides a goods search screen: an embedded list shows goods loaded in pages, filtered by a
 * start place taken from the launching intent or from a place selector, and a search button sends
 * start, end and amount filters on to SearchGoodsListActivity. Place selection goes out through
 * startActivityForResult and comes back in onActivityResult, which reloads the list and resolves
 * the place label on a background thread. List queries run on a background thread in queryGoods,
 * and showGoodsList then merges the rows into the shared goodsList on the UI thread, emptying it
 * first when the one-shot Isclear flag is set. A second path starts from the voice button: Iat
 * hands back words that are parsed as place ids, and openGoodsResult queries with them, passes a
 * status message to tts.pay and opens the result screen only when goods were found.
 */
package com.dh.wlzn.mellavik.activity.goods;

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
import com.dh.wlzn.mellavik.activity.selector.CitySelecorActivity;
import com.dh.wlzn.mellavik.activity.wholeorder.SlideBackActivity;
import com.dh.wlzn.mellavik.common.utils.DBManager;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.KeyBoardUtils;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.goods.GoodsEntity;
import com.dh.wlzn.mellavik.entity.goods.GoodsListPage;
import com.dh.wlzn.mellavik.service.commonService.AeraService;
import com.dh.wlzn.mellavik.service.goodsService.GoodsService;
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
 *
 * 找货源
 *
 */
@EActivity(R.layout.activity_searchgoods)
public class SearchGoodsActivity extends SlideBackActivity {

    @ViewById
    TextView pageTitleView;

    /**
     * Load-place label; it is filled from the intent in init and from setPlaceLabel with type 1,
     * and tapping it opens the place selector.
     */
    @ViewById(R.id.good_startplace)
    TextView startPlaceView;

    /**
     * Unload-place label, filled by setPlaceLabel with type 2.
     */
    @ViewById(R.id.good_endtplace)
    TextView endPlaceView;

    /**
     * Minimum amount; onMinAmountChanged keeps its text to at most two decimals and without a
     * leading zero, and onSearchClick parses it.
     */
    @ViewById
    EditText minAmountInput;

    @ViewById
    EditText maxAmountInput;

    // 注入列表界面
    CommonListViewFragment<GoodsEntity> goodsFragment;

    /**
     * Resolves an area id to its display name for fetchAreaName.
     */
    @Bean
    AeraService areaService;

    /**
     * Runs the goods list request for both the embedded list and the voice search.
     */
    @Bean
    GoodsService goodsService;

    // 数据源
    List<GoodsEntity> goodsList = new ArrayList<GoodsEntity>();

    /**
     * Filter and paging state for the embedded list; init and onActivityResult reset it to page 1,
     * and onUpdateData later changes this same object.
     */
    GoodsListPage listPage = new GoodsListPage();

    /**
     * Start place id chosen in the selector, 0 until one is chosen.
     */
    int selectedStartId = 0;

    int selectedEndId = 0;

    @ViewById
    Button voiceButton;

    /**
     * Start place id from the launching intent, forced to 0 when the city is nationwide, and used
     * by onSearchClick only while no start place has been chosen.
     */
    private int cityId;

    private Iat iat;

    private Tts tts;

    /**
     * When true, showGoodsList clears the list before adding the next result.
     */
    private boolean Isclear;

    /**
     * Set to true once a non-zero start place is chosen, and nothing in this class sets it back to
     * false, so from then on that choice beats cityId.
     */
    private boolean changeId;

    /**
     * True when the latest start-place choice was the nationwide entry, which makes onSearchClick
     * search with start id 0.
     */
    private boolean Allshow;

    /**
     * The selector's display name split on "-", one array for each place.
     */
    String[] startPlaceParts,endPlaceParts;
    /**
     * 初始化方法
     */
    @Override
    @AfterViews
    public void init() {
        // The loading dialog shown next is dismissed by showGoodsList or when the first row is
        // bound.
        this.setTitle("找货源");

        createDialog.show();
        String loccity = getIntent().getStringExtra("locCity");
        String city = getIntent().getStringExtra("city");
        cityId = getIntent().getIntExtra("cityid", 0);
        // A missing city extra counts as nationwide, so city is never null below.
        if (city == null) {
            city = "全国";
        }
        // Nationwide overrides any cityid extra and leaves the start label as it is.
        if (city.equals("全国")) {
            cityId = 0;
        } else {
            // city is non-null here, so loccity alone picks the label form: loccity "A" with city
            // "B" shows a tab, then "A-B".
            if (loccity != null && city != null) {
                startPlaceView.setText("\t" + loccity + "-" + city);
                startPlaceView.setTextColor(Color.BLACK);
            } else {
                startPlaceView.setText("\t" + city);
                startPlaceView.setTextColor(Color.BLACK);
            }
        }
        // Loads page 1 with no start filter for nationwide, or filtered by the intent's city id
        // otherwise.
        if (cityId == 0) {
            createDialog.show();
            listPage.setPageIndex(1);
            setupListFragment(listPage);
        } else {
            listPage.setPageIndex(1);
            listPage.setStartPlaceId(cityId);
            setupListFragment(listPage);
        }
        // 初始化语音监听
        initVoice();
        // 语音按钮事件
        voiceButton.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint({ "NewApi", "ResourceAsColor" })
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean clearFalg = false;
                // Index 2 of the compound drawables is the right-hand drawable (the order is left,
                // top, right, bottom).
                Drawable right = voiceButton.getCompoundDrawables()[2];

                if (right != null && event.getAction() == MotionEvent.ACTION_UP) {
                    // Hit area is the drawable's width just inside the right padding: width 300,
                    // paddingRight 10 and a 40 px icon give a hit for x above 250.
                    if (event.getX() > voiceButton.getWidth() - voiceButton.getPaddingRight() - right.getIntrinsicWidth()) {
                        clearFalg = true;
                        // 打开语音识别窗口
                        iat.open();
                    }
                }
                // Returns true only when the icon tap was consumed, so any other touch keeps its
                // normal button handling.
                return clearFalg;
            }
        });
    }

    /**
     * 城市选择返回后执行的方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both selector launches use request code 1000, and the result code is checked for 1001,
        // so other results are ignored.
        if (requestCode == 1000 && resultCode == 1001) {
            String showView = data.getStringExtra("showView");
            String cityName = data.getStringExtra("showData");
            // showView echoes the value onStartPlaceClick or onEndPlaceClick put into the intent,
            // which tells the two selections apart.
            if (showView.equals("startplace")) {
                selectedStartId = data.getIntExtra("selectAeraId", 0);
                // Type 1 makes setPlaceLabel update the start label once the background lookup
                // finishes.
                fetchAreaName(String.valueOf(selectedStartId),1);
                // An id of 0 leaves changeId as it was, so a start place chosen earlier stays in
                // force.
                if (selectedStartId == 0) {
                } else {
                    changeId = true;
                }
                // Reset on every start selection so that only the latest choice counts.
                Allshow = false;
                if (cityName.equals("全国")) {
                    Allshow = true;
                    this.startPlaceView.setText(cityName);
                }
                startPlaceParts = cityName.split("-");
                this.startPlaceView.setTextColor(this.getResources().getColor(R.color.black));
                listPage.setPageIndex(1);
                listPage.setStartPlaceId(selectedStartId);
                // Isclear is set after this call but before the result arrives, because
                // showGoodsList is posted to the UI thread, which is busy running this method
                // until it returns.
                setupListFragment(listPage);
                // The next query result replaces the list instead of being appended to it.
                Isclear = true;
            } else if (showView.equals("endplace")) {
                // The end place only updates its label and is stored for onSearchClick; the
                // embedded list is not reloaded.
                selectedEndId = data.getIntExtra("selectAeraId", 0);
                fetchAreaName(String.valueOf(selectedEndId), 2);
                endPlaceParts = cityName.split("-");
                this.endPlaceView.setTextColor(this.getResources().getColor(R.color.black));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the recognizer before the activity itself is torn down.
        iat.destroy();
        super.onDestroy();
    }

    /**
     * 初始化语音识别控件
     */
    private void initVoice() {
        iat = new Iat();
        tts = new Tts();
        tts.init(this);
        // Each recognition result is handled in onComplete below.
        iat.init(this, new Iat.OnResultListener() {
            @Override
            public void onComplete(List<String> words) {
                tts.pay("正在为您查找,请稍后");
                String endPlaceName = "";
                try {
                    // Words are read as numeric area ids: ["12","34","0"] or ["12","34"] search
                    // from 12 to 34, and any other shape does nothing.
                    if (words.size() == 3) {
                        endPlaceName = words.get(2);
                    }
                    if (endPlaceName.equals("0")) {
                        GoodsListPage searchData = new GoodsListPage();
                        searchData.setStartPlaceId(Integer.parseInt(words.get(0)));
                        searchData.setEndPlaceId(Integer.parseInt(words.get(1)));
                        openGoodsResult(searchData);
                    } else {
                        if (words.size() == 2) {
                            GoodsListPage searchData = new GoodsListPage();
                            searchData.setStartPlaceId(Integer.parseInt(words.get(0)));
                            searchData.setEndPlaceId(Integer.parseInt(words.get(1)));
                            openGoodsResult(searchData);
                        }
                    }
                } catch (Exception ee) {
                    tts.pay("我不知道您说了什么");
                }
            }
        });
    }

    /**
     * Reinstalls the row layout and the listener on each call, so paging and refresh then work on
     * the searchData passed most recently.
     */
    void setupListFragment(final GoodsListPage searchData) {
        try {
            // A missing fragment or wrong type throws, and the exception is caught and logged
            // below, leaving the list unloaded.
            goodsFragment = (CommonListViewFragment<GoodsEntity>) getSupportFragmentManager().findFragmentById(
                    R.id.goods_fragment);

            goodsFragment.setXml(R.layout.list_goodsitem);
            goodsFragment.setListViewFragmentListener(new CommonListViewFragment.ListViewFragmentListener<GoodsEntity>() {

                @Override
                public void bindingData(CommonAdapter<GoodsEntity> adapter, final ViewHolder holder, GoodsEntity item) {
                    // The loading dialog shown in init is also closed when a row is bound.
                    createDialog.dismiss();
                    holder.setText(R.id.placeTitle,item.getStartPlace()+"-"+item.getEndPlace());
                    holder.setText(R.id.unitType,item.getUnitType());
                    holder.setText(R.id.goods_name, item.getGoodsName());
                    holder.setText(R.id.car_username, (item.getIsCompany()?"企业:":"个人:") + item.getContactName());
                    holder.setText(R.id.loadLimit, item.getGoodsWeight().toString());

                    // getClasses must hold an integer string, such as "3", which is passed to
                    // setimgSize; any other text throws NumberFormatException.
                    int size=Integer.parseInt(item.getClasses());
                    StarView starView= holder.getView(R.id.wl_star);
                    starView.setimgSize(size);

                    // Each of the three badges is hidden when its flag is false and otherwise
                    // shown with its icon.
                    if (item.isIsCer() == false) {
                        holder.setVisible(R.id.goods_isinsurance, false);
                    } else {
                        holder.setVisible(R.id.goods_isinsurance, true);
                        holder.setBackgroundRes(R.id.goods_isinsurance, R.drawable.icon_ibao);
                    }
                    if (item.isIsAuth() == false) {
                        holder.setVisible(R.id.goods_isauthentication, false);
                    } else {
                        holder.setVisible(R.id.goods_isauthentication, true);
                        holder.setBackgroundRes(R.id.goods_isauthentication, R.drawable.icon_izheng);

                    }
                    if (item.isIsDHStar() == false) {
                        holder.setVisible(R.id.goods_isvip, false);
                    } else {
                        holder.setVisible(R.id.goods_isvip, true);
                        holder.setBackgroundRes(R.id.goods_isvip, R.drawable.icon_ivip);
                    }

                    // 图片异步加载
                    // 设置显示的图片大小
                    ImageSize targetSize = new ImageSize(100, 100);
                    String url = item.getGoodsUrl();
                    DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            // 设置图片的解码类型
                            .build();

                    // Row views are reused, so a fresh token tagged on the image view marks the
                    // latest request for this row.
                    final Object imageToken = new Object();
                    holder.getView(R.id.carPhoto).setTag(R.id.carPhoto, imageToken);
                    ImageLoader.getInstance().loadImage(url, targetSize, options, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            // Drops a bitmap that arrives after the row has been bound to another
                            // item, which would otherwise show the wrong picture.
                            if (holder.getView(R.id.carPhoto).getTag(R.id.carPhoto) != imageToken) {
                                return;
                            }
                            // A failed load shows the default goods image instead of leaving the
                            // old one in place.
                            if (loadedImage != null) {
                                holder.setImageBitmap(R.id.carPhoto, loadedImage);
                            } else {
                                holder.setImageResource(R.id.carPhoto, R.drawable.default_goods);
                            }
                        }
                    });
                }

                @Override
                public void onItemClick(List<GoodsEntity> items, int position, View view, long id) {
                    goodsFragment.showIndex = position;
                    // Position 0 is the header view, so data rows are shifted by one: position 3
                    // opens items.get(2).
                    if (position == 0) {
                        // position为 0，说明点击的是HeadView
                    } else {
                        GoodsEntity selectedGoods = items.get(position - 1);
                        int goodsId = selectedGoods.getId();
                        Intent intent = new Intent();
                        intent.putExtra("id", goodsId);
                        intent.putExtra("userid", selectedGoods.UserId);
                        intent.setClass(SearchGoodsActivity.this, GetClassUtil.get(GoodsDetailActivity.class));
                        startActivity(intent);
                    }
                }

                @Override
                public void onUpdateData(int type, int pageIndex, boolean reset) {
                    if (reset) {
                        goodsFragment.showIndex = 1;
                        goodsList.clear();
                    }
                    searchData.setPageIndex(type);
                    searchData.setPageSize(pageIndex);
                    queryGoods(searchData);
                }
            });

            // Loads the first page straight away, without waiting for a pull-to-refresh.
            queryGoods(searchData);
        } catch (Exception e) {
            Log.e("thread", e.getMessage() + e.getCause());
        }
    }

    // 数量EditText文本监听
    @TextChange(R.id.minAmountInput)
    void onMinAmountChanged(CharSequence s, int start, int before, int count) {
        // Keeps at most two decimals: "12.345" has 6 chars with the dot at index 2, 6-1-2 = 3 > 2,
        // so it becomes "12.34".
        if (s.toString().contains(".")) {
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                // setText fires this listener again with the shortened text, which then passes
                // through unchanged.
                minAmountInput.setText(s);
                minAmountInput.setSelection(s.length());
            }
        }
        // A lone "." becomes "0." with the cursor after the dot.
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            minAmountInput.setText(s);
            minAmountInput.setSelection(2);
        }
        // A leading zero may only be followed by a dot: "05" falls back to "0", while "0.5" is
        // kept.
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                minAmountInput.setText(s.subSequence(0, 1));
                minAmountInput.setSelection(1);
                return;
            }
        }
    }

    // 数量EditText文本监听
    @TextChange(R.id.maxAmountInput)
    void onMaxAmountChanged(CharSequence s, int start, int before, int count) {
        // Same rules as the minimum field: "7.891" becomes "7.89", "." becomes "0." and "05"
        // becomes "0".
        if (s.toString().contains(".")) {
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                maxAmountInput.setText(s);
                maxAmountInput.setSelection(s.length());
            }
        }
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            maxAmountInput.setText(s);
            maxAmountInput.setSelection(2);
        }
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                maxAmountInput.setText(s.subSequence(0, 1));
                maxAmountInput.setSelection(1);
                return;
            }
        }
    }

    @Background
    void fetchAreaName(String areaId, int type) {
        // The area id is appended to the service URL, and the name is passed to the UI thread for
        // the label.
        String areaName = areaService.getAeraMsg(RequestHttpUtil.AreaMsg + areaId);
        setPlaceLabel(areaName, type);
    }

    @UiThread
    void setPlaceLabel(String areaName, int type) {
        // 1 为装货地
        if(areaName.equals("")){
            if (type == 1){
                startPlaceView.setText("\t全国");
            }else{
                endPlaceView.setText("\t全国");
            }
        }
        else if (type == 1) {
            startPlaceView.setText("\t" + areaName);
        } else {
            endPlaceView.setText("\t" + areaName);
        }
    }

    /**
     * Runs on the UI thread because it changes the adapter's data and the dialog.
     */
    @UiThread
    protected void showGoodsList(List<GoodsEntity> data) {
        // 列表加换后清除列表
        if (Isclear) {
            goodsList.clear();
            Isclear = false;
        }
        // 把Service中返回的新的list放到数据源中
        if (data != null) {
            goodsList.addAll(data);
            // 给ListView显示新的数据源
            goodsFragment.showListView(goodsList);
        }
        goodsFragment.onLoad();
        createDialog.dismiss();
    }

    @Background
    void queryGoods(GoodsListPage searchData) {
        // Blocking network call, which is why this method runs on a background thread.
        List<GoodsEntity> loadedListData = goodsService.getGoodsList(searchData, RequestHttpUtil.searchGoodsUrl);
        showGoodsList(loadedListData);
    }

    /************************************************************** 控件点击事件 begin ****************************************************************/

    @Click(R.id.ibt_btnBack)
    void onBackClick() {
        // The keyboard is closed for the minimum field after navigating back.
        goBack();
        // 关闭键盘
        KeyBoardUtils.closeKeybord(minAmountInput, this);
    }

    /**
     * The start and end launches share request code 1000; only the showView extra tells their
     * results apart.
     */
    @Click(R.id.good_startplace)
    void onStartPlaceClick() {
        Intent intent = new Intent();
        intent.putExtra("showView", "startplace");
        intent.setClass(this, GetClassUtil.get(CitySelecorActivity.class));
        startActivityForResult(intent, 1000);
    }

    @Click(R.id.good_endtplace)
    void onEndPlaceClick() {
        Intent intent = new Intent();
        intent.putExtra("showView", "endplace");
        intent.setClass(this, GetClassUtil.get(CitySelecorActivity.class));
        startActivityForResult(intent, 1000);
    }

    @Click(R.id.goods_searchgoods_btn)
    void onSearchClick() {
        // Start id order: a chosen non-zero place, else the chosen id when there is no intent
        // city, else the intent city, and nationwide overrides all of them with 0.
        GoodsListPage searchData = new GoodsListPage();
        if( changeId){
            searchData.setStartPlaceId(selectedStartId);
        }else if(cityId == 0){
            searchData.setStartPlaceId(selectedStartId);
        }else{
            searchData.setStartPlaceId(cityId);
        }
        if(Allshow){
            searchData.setStartPlaceId(0);
        }
        searchData.setEndPlaceId(selectedEndId);
        searchData.setDuringCitys("");
        searchData.setiSAuction(false);
        // 如果控件框里为空则以0传入参数值
        Double minAmount = 0.00;
        Double maxAmount = 0.00;
        // One bad or empty field resets both values: min "5" with an empty max searches with 0 and
        // 0.
        try {
            minAmount = Double.parseDouble(minAmountInput.getText().toString());
            maxAmount = Double.parseDouble(maxAmountInput.getText().toString());
            // A minimum above the maximum calls T.show and stops without navigating; equal values
            // are allowed.
            if (minAmount > maxAmount) {
                T.show(getApplicationContext(), "最小数量不能大于最大数量", 2);
                return;
            }
        } catch (Exception e) {
            minAmount = 0.00;
            maxAmount = 0.00;
        }
        searchData.setGoodsAmountMin(minAmount);
        searchData.setGoodsAmountMax(maxAmount);
        Intent intent = new Intent();
        Bundle data = new Bundle();
        // The whole filter goes to the result screen as a Serializable extra under
        // "goodsListPage".
        data.putSerializable("goodsListPage", searchData);
        intent.putExtras(data);
        intent.setClass(this, GetClassUtil.get(SearchGoodsListActivity.class));
        startActivity(intent);
    }
    /**
     * Runs off the UI thread because of the database lookups and the network query.
     */
    @Background
    void openGoodsResult(GoodsListPage searchData) {
        String startPlaceName = getCityName(searchData.getStartPlaceId());
        String endPlaceName = getCityName(searchData.getEndPlaceId());
        List<GoodsEntity> loadedListData = goodsService.getGoodsList(searchData,RequestHttpUtil.searchGoodsUrl);
        // A null or empty result only passes a message to tts.pay, so the result screen opens only
        // when there are goods.
        if (loadedListData == null || loadedListData.size() <= 0) {
            tts.pay("没有找到" + startPlaceName + "到" + endPlaceName + "的货源");
        } else {
            tts.pay(startPlaceName + "到" + endPlaceName + "的货源已找到");
            Intent intent = new Intent();
            Bundle data = new Bundle();
            data.putSerializable("goodsListPage", searchData);
            intent.putExtras(data);
            intent.setClass(this, GetClassUtil.get(SearchGoodsListActivity.class));
            startActivity(intent);
        }
    }
    /**
     * Opens a DBManager on the "area" database built from the raw city resource each time it is
     * called, then looks up the name for the id.
     */
    private String getCityName(int lastIndex) {
        DBManager dbManager = new DBManager(this, "area", R.raw.city);
        dbManager.openDatabase();
        return dbManager.getCityName(lastIndex);
    }

    // 根据地名查询地区id
    private int getPlaceId(SQLiteDatabase database, String placeName) {
        int placeId = 0;
        // The place name is passed as a query argument rather than joined into the SQL text.
        Cursor cursor = database.rawQuery("select id from area where value=?", new String[]{placeName});
        // When several rows match, the loop keeps the last id, and it returns 0 when none match.
        while (cursor.moveToNext()) {
            placeId = cursor.getInt(cursor.getColumnIndex("id"));
        }
        return placeId;
    }
    /************************************************************** 控件点击事件 end ****************************************************************/
}
