/*
 * Collects a goods shipment form and posts it to the server: load and unload places, truck type
 * and size, load time, transit cities, unit, weight, photo and bidding options. Each picker screen
 * is started with request code 1000 and a "showView" extra, and onActivityResult routes a 1001
 * result by the echoed showView into the shared fields startPlaceId, endPlaceId, carSizeId, date
 * and duringCity. Place names are fetched by id on a background thread and written back on the UI
 * thread. The unit list loads in the background at startup and must be present before submitGoods
 * builds a GoodsInfo, which submitGoodsInfo posts before handleSubmitResult opens the success
 * screen or shows the server message. A GoodsEntity arriving through EventBus or from a record
 * screen can prefill the form.
 */
package com.dh.wlzn.mellavik.activity.goods;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.car.DuringCityActivity;
import com.dh.wlzn.mellavik.activity.common.SelectPic;
import com.dh.wlzn.mellavik.activity.dialog.GoodsTypeDialog;
import com.dh.wlzn.mellavik.activity.dialog.LineGoodsTypePWin;
import com.dh.wlzn.mellavik.activity.selector.CarTypeSizeSelecorActivity;
import com.dh.wlzn.mellavik.activity.selector.CitySelecorActivity;
import com.dh.wlzn.mellavik.activity.selector.DateSelectorActivity;
import com.dh.wlzn.mellavik.common.utils.BitmapRotaingUtils;
import com.dh.wlzn.mellavik.common.utils.FileImageUpload;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.KeyBoardUtils;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.car.CarListPage;
import com.dh.wlzn.mellavik.entity.common.Goodsunit;
import com.dh.wlzn.mellavik.entity.common.Photo;
import com.dh.wlzn.mellavik.entity.goods.GoodsEntity;
import com.dh.wlzn.mellavik.entity.goods.GoodsInfo;
import com.dh.wlzn.mellavik.entity.page.BasePage;
import com.dh.wlzn.mellavik.service.commonService.AeraService;
import com.dh.wlzn.mellavik.service.commonService.GoodsUnitservice;
import com.dh.wlzn.mellavik.service.goodsService.GoodsService;
import com.dh.wlzn.mellavik.view.CustomSelectdialog;
import com.dh.wlzn.wxpay.EditInputFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EFragment(R.layout.activity_sendgoods)
public class SendgoodsFragment extends Fragment {


    @ViewById
    EditText goodsNameEdit;

    @ViewById
    TextView startPlaceView;

    @ViewById
    TextView endPlaceView;

    @ViewById
    TextView carTypeSizeView;

    @ViewById
    TextView goodsTypeView;

    @ViewById
    Button submitButton;

    @ViewById
    TextView loadTimeView;

    @ViewById
    ImageView photoView;

    @ViewById
    TextView cityView;

    @ViewById
    TextView extraTextView;

    @ViewById
    TextView infoView;

    @ViewById
    TextView noticeView;

    @ViewById
    EditText weightEdit;

    @ViewById
    CheckBox biddingBox;

    @ViewById
    CheckBox biddingGroupBox;

    @ViewById
    CheckBox starBox;

    @ViewById
    TextView unitView;

    @ViewById
    EditText priceEdit;

    @ViewById
    EditText volumeEdit;

    @ViewById
    EditText totalEdit;

    @ViewById
    LinearLayout startLayout;

    @ViewById
    LinearLayout endLayout;

    /**
     * Posts the finished form through addGoods in submitGoodsInfo.
     */
    @Bean
    GoodsService goodsService;
    /**
     * Filled by a prefill, then overwritten with the edit text's contents on each submit.
     */
    String goodsName;
    /**
     * Pieces of the start picker's showData, split on "-".
     */
    String[] startPlaceParts;
    String[] endPlaceParts;

    @Bean
    AeraService aeraService;

    @Bean
    GoodsUnitservice goodsUnitService;

    /**
     * Fragment arguments; on submit they supply the doubles "gl" and "gl2" as latitude and
     * longitude.
     */
    private Bundle bundle;
    /**
     * Host intent's "cityid" extra, 0 when absent; it seeds startPlaceId.
     */
    private int cityId;

    /**
     * Machine value from the date picker's "data" extra, sent as the shipment time; null until a
     * date is picked.
     */
    private String date;

    /**
     * True after the form was filled from a record, reset when the user opens a place picker.
     */
    private boolean isRecord = false;

    @AfterViews
    public void init() {
        bundle = getArguments();
        // The host activity's intent, not the arguments, carries the location city names and the
        // city id.
        Intent intent = getActivity().getIntent();
        String ct = intent.getStringExtra("locCity");
        String city = intent.getStringExtra("city");
        cityId = getActivity().getIntent().getIntExtra("cityid", 0);
        // Registration lets onEventMainThread receive GoodsEntity prefills; onDestroy undoes it.
        EventBus.getDefault().register(this);

        // The start id defaults to the host's city id even when no start name is shown.
        startPlaceId = cityId;
        // A missing city is treated as "全国", and for that value the start view keeps its layout
        // hint.
        if (city == null) {
            city = "全国";

        }
        if (city.equals("全国")) {
            Log.i("^^^", "不显示");
        } else if (ct != null && city != null) {
            // For example ct "A" and city "B" show "   A-B"; the three leading spaces match the
            // padded hint "   装货地" that submitGoods tests against.
            startPlaceView.setText("   " + ct + "-" + city);
            startPlaceView.setTextColor(Color.BLACK);


        } else {
            startPlaceView.setText("   " + city);
            startPlaceView.setTextColor(Color.BLACK);
        }

        // The price field gets an EditInputFilter built with 99999.99, 2 and the price notice
        // text.
        InputFilter[] filters = {new EditInputFilter(getActivity(), 99999.99d, 2, getString(R.string.goods_expectedPrice_notice))};

        priceEdit.setFilters(filters);
        // The older single screen's 返回 and truck text share this layout; here the host screen has
        // its own 返回 and the truck shows in carTypeSizeView.
        getView().findViewById(R.id.leftLayout).setVisibility(View.GONE);
        infoView.setVisibility(View.GONE);
        // Sets the bidding box from the host intent, then starts the background unit load that
        // submitGoods depends on.
        Biddingshow();
        loadGoodsUnits();

    }

    /**
     * Runs on the UI thread so loadAreaName can hand over text from its background thread; d equal
     * to 1 targets the start view and any other value the end view.
     */
    @UiThread
    void showAreaText(String msg, int d) {
        if (d == 1) {
            startPlaceView.setText("\t" + msg);
        } else {
            endPlaceView.setText("\t" + msg);
        }

    }

    /**
     * Defaults to 1 until the type/size picker returns; only carSizeId is ever sent, and only when
     * a size was chosen.
     */
    int carTypeId = 1;

    int carSizeId = 1;

    /**
     * Area ids sent with the goods; 0 until set, except that init seeds the start from cityId.
     */
    int startPlaceId = 0;
    int endPlaceId = 0;

    /**
     * Reused for each goods type popup, rebuilt on every click.
     */
    List<String> goodsTypes = new ArrayList<>();

    /**
     * The picker's result comes back through the "carTypeSize" branch of onActivityResult.
     */
    @Click({R.id.carTypeLayout, R.id.carTypeSizeView})
    void pickCarTypeSizeFromMenu() {

        Intent intent = new Intent();
        intent.putExtra("showView", "carTypeSize");
        intent.setClass(getActivity(), GetClassUtil.get(CarTypeSizeSelecorActivity.class));
        startActivityForResult(intent, 1000);
    }


    /**
     * Weight as text; "0" until a prefill or a submit sets it.
     */
    String goodsWeight = "0";
    String defaultWeight = "0";

    @Click(R.id.goodsTypeView)
    void showGoodsTypeList() {
        // Clearing first keeps repeated taps from stacking duplicates; the list always holds these
        // seven entries.
        goodsTypes.clear();
        goodsTypes.add("电子产品");
        goodsTypes.add("商品汽车");
        goodsTypes.add("冷藏货物");
        goodsTypes.add("大宗货物");
        goodsTypes.add("快速消费品");
        goodsTypes.add("农产品");
        goodsTypes.add("其他");
        showGoodsTypePicker(goodsTypes, goodsTypeView);

    }

    /**
     * The chosen entry is written straight into targetView; the popup is anchored below
     * GoodsMainActivity.title.
     */
    void showGoodsTypePicker(final List<String> list, final TextView targetView) {
        GoodsTypeDialog.OnCustomDialogListener l = new GoodsTypeDialog.OnCustomDialogListener() {
            @Override
            public void back(String str) {
                targetView.setText(str);
            }
        };
        LineGoodsTypePWin menu = new LineGoodsTypePWin(getActivity(), l, list);
        menu.showAsDropDown(GoodsMainActivity.title);
    }

    /**
     * All three time views open the same date picker, whose result lands in the "addTime" branch.
     */
    @Click({R.id.goods_time, R.id.goodends_time, R.id.select_time})
    void chooseDate() {
        Intent intent = new Intent();
        intent.putExtra("showView", "addTime");
        intent.setClass(getActivity(), GetClassUtil.get(DateSelectorActivity.class));
        startActivityForResult(intent, 1000);
    }

    @Click(R.id.endPlaceLayout)
    void chooseEndPlace() {
        // A manual place choice clears the record flag; the result lands in the "endplace" branch.
        isRecord = false;
        Intent intent = new Intent();
        intent.putExtra("showView", "endplace");
        intent.putExtra("send", 0);
        intent.setClass(getActivity(), GetClassUtil.get(CitySelecorActivity.class));
        startActivityForResult(intent, 1000);
    }

    @Click(R.id.starPlaceLayout)
    void chooseStartPlace() {
        // Same as the end picker, but the result lands in the "startplace" branch.
        isRecord = false;
        Intent intent = new Intent();
        intent.putExtra("showView", "startplace");
        intent.putExtra("send", 0);
        intent.setClass(getActivity(), GetClassUtil.get(CitySelecorActivity.class));
        startActivityForResult(intent, 1000);
    }

    @Click(R.id.duringCityView)
    void chooseDuringCity() {
        Intent intent = new Intent();
        // The current transit text is forwarded as "showcity" only when it is not empty.
        String showcity = cityView.getText().toString();
        if (!showcity.equals("") && !showcity.equals(null)) {
            intent.putExtra("showcity", showcity);
        }

        intent.setClass(getActivity(), GetClassUtil.get(DuringCityActivity.class));
        intent.putExtra("showView", "goodends_city");
        startActivityForResult(intent, 1000);
    }

    @Click(R.id.unitView)
    void showUnitDialog() {
        // The dialog writes its choice into unitView, which fires unitChanged and resets the
        // weight field.
        CustomSelectdialog customSelectdialog = new CustomSelectdialog(getActivity(), 1);
        customSelectdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customSelectdialog.setTextView(unitView);
        Window dialogWindow = customSelectdialog.getWindow();
        WindowManager.LayoutParams lp = customSelectdialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //高度
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        // Not cancelable, so it closes only through its own controls.
        customSelectdialog.setCancelable(false);
        customSelectdialog.show();
    }

    @Click(R.id.addPhotoLayout)
    void choosePhoto() {

        // The picker returns a Photo in the "image" extra, handled in onActivityResult.
        Intent intent = new Intent();
        intent.putExtra("showView", "upload");
        intent.setClass(getActivity(), GetClassUtil.get(SelectPic.class));
        startActivityForResult(intent, 1000);
    }

    /**
     * Looks up the area table by its value column; when several rows match, the last id read wins,
     * and no match gives 0.
     */
    private int getPlaceId(SQLiteDatabase db, String pname) {

        int id = 0;
        Cursor cur = db.rawQuery("select id from area where value=?", new String[]{pname});
        while (cur.moveToNext()) {
            id = cur.getInt(cur.getColumnIndex("id"));
        }
        cur.close();
        return id;
    }

    /**
     * 检查是不是合法的输入
     */
    private boolean checkText(String str) {
        // String.matches requires the whole string to match this pattern; limitWord clears the
        // name when it returns true.
        String regEx = "[^[A-Za-z0-9\u4e00-\u9fa5]+$]";
        return str.matches(regEx);
    }

    @TextChange(R.id.unitView)
    void unitChanged() {
        String strString = unitView.getText().toString();
        // These four units take whole numbers only; any other unit also accepts a decimal point.
        if (strString.equals("台") || strString.equals("箱") || strString.equals("辆") || strString.equals("张")) {
            weightEdit.setText("");
            weightEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            weightEdit.setText("");
            weightEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
    }

    /**
     * Copies both places, both ids, the name and the weight from the posted entity and marks the
     * form as filled from a record.
     */
    @Subscribe
    public void onEventMainThread(GoodsEntity g) {

        // Only entries with IsSpecial == 0 are applied.
        if (g != null && g.IsSpecial == 0) {
            startPlaceView.setText("   " + g.getStartPlace());
            startPlaceView.setTextColor(getResources().getColor(R.color.black));
            endPlaceView.setText("   " + g.getEndPlace());
            endPlaceView.setTextColor(getResources().getColor(R.color.black));
            goodsNameEdit.setText(g.getGoodsName());
            startPlaceId = g.getStartPlaceId();
            endPlaceId = g.getEndPlaceId();
            goodsName = g.getGoodsName();
            goodsWeight = String.valueOf(g.getGoodsWeight());
            weightEdit.setText(goodsWeight);
            isRecord = true;
        }

    }

    /**
     * Raw "duringCity" extra from the transit picker, sent with the goods and passed to the
     * success screen; null if never picked.
     */
    String duringCity = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 1000 and result code 1001 are handled; every picker here
        // uses 1000.
        if ((requestCode == 1000) && (resultCode == 1001)) {
            String showView = data.getStringExtra("showView");
            String zhuanxian = data.getStringExtra("zhuanxian");

            // A record prefill needs both showView "Record" and zhuanxian "show1"; every other
            // result goes to the else branch.
            if (showView.equals("Record") && zhuanxian.equals("show1")) {
                GoodsEntity g = (GoodsEntity) data.getSerializableExtra("goods");
                startPlaceView.setText("   " + g.getStartPlace());
                endPlaceView.setText("   " + g.getEndPlace());
                goodsNameEdit.setText(g.getGoodsName());
                startPlaceId = g.getStartPlaceId();
                endPlaceId = g.getEndPlaceId();
                goodsName = g.getGoodsName();
                goodsWeight = String.valueOf(g.getGoodsWeight());
                weightEdit.setText(goodsWeight);
                isRecord = true;

            } else {

                // showData is the picker's display text, read once for every branch below.
                String showData = data.getStringExtra("showData");

                Photo img = (Photo) data.getSerializableExtra("image");
                // A photo is handled whenever the result carries one, regardless of showView.
                if (img != null) {
                    //文件获取的写入权限
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                1);
                    }

                    // The file is decoded for display and also uploaded in the background with
                    // imgType 128.
                    Bitmap bmp = BitmapFactory.decodeFile(img.getPathString());
                    uploadImage(128, new File(img.getPathString()));
                    photoView.setBackgroundColor(getResources().getColor(R.color.transparent));
                    // The stored rotation is applied before display; for example 90 shows the
                    // bitmap turned 90 degrees, and 0 shows it as decoded.
                    int degree = BitmapRotaingUtils.readPictureDegree(img.getPathString());
                    Log.i("degree", "旋转角度" + degree);
                    if (degree != 0) {
                        bmp = BitmapRotaingUtils.rotaingImageView(degree, bmp);
                        photoView.setImageBitmap(bmp);
                    } else {
                        photoView.setImageBitmap(bmp);
                    }
                }


                if (showView.equals("startplace")) {

                    // The id comes from "selectAeraId", default 0, and the shown name is fetched
                    // again by that id instead of using showData.
                    startPlaceId = data.getIntExtra("selectAeraId", 0);
                    loadAreaName(String.valueOf(startPlaceId), 1);
                    startPlaceParts = showData.split("-");
                    startPlaceView.setTextColor(getResources().getColor(R.color.black));
                } else if (showView.equals("carTypeSize")) {
                    carTypeId = data.getIntExtra("carTypeId", 0);
                    carSizeId = data.getIntExtra("carSizeId", 0);

                    // showData such as "X-Y" is shown as "X  Y" joined by two spaces; it needs at
                    // least two parts.
                    String parts[] = showData.split("-");
                    carTypeSizeView.setText(parts[0] + "  " + parts[1]);
                    carTypeSizeView.setTextColor(getResources().getColor(R.color.black));

                } else if (showView.equals("endplace")) {
                    endPlaceId = data.getIntExtra("selectAeraId", 0);
                    loadAreaName(String.valueOf(endPlaceId), 2);
                    endPlaceParts = showData.split("-");
                    endPlaceView.setTextColor(getResources().getColor(R.color.black));
                } else if (showView.equals("addTime")) {
                    // The "data" extra is kept for submission while showData is what the user
                    // sees.
                    date = data.getStringExtra("data");

                    loadTimeView.setText(showData);
                } else if (showView.equals("goodends_city")) {

                    // duringCity is always replaced, but the visible text changes only when
                    // showData is not blank.
                    duringCity = data.getStringExtra("duringCity");
                    if (!showData.trim().equals("")) {
                        cityView.setText(showData);
                        cityView.setTextColor(getResources().getColor(R.color.black));
                    }
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Background
    void loadMyGoodsList(BasePage b, String url) {
        goodsService.getMyPubGoodsList(b, url);
    }

    /**
     * Network lookup off the UI thread: the id is appended to the AreaMsg URL and the reply goes
     * to showAreaText with the same position flag.
     */
    @Background
    void loadAreaName(String id, int p) {
        String url = RequestHttpUtil.AreaMsg;
        String areaMsg = aeraService.getAeraMsg(url + id);
        showAreaText(areaMsg, p);
    }


    // 限制小数位数：吨保留三位，其他单位保留两位；去掉多余的前导0
    @TextChange(R.id.weightEdit)
    void unitString(CharSequence s, int start, int before, int count) {
        // For 吨 with "1.2345": length 6, dot at index 1, 6-1-1=4 > 3, so the text is cut to
        // "1.234" and the cursor moved to its end. Setting the text fires this listener again, but
        // the cut text passes the check, so it does not loop.
        if (s.toString().contains(".")) {
            if (unitView.getText().toString().equals("吨")) {
                if (s.length() - 1 - s.toString().indexOf(".") > 3) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 4);
                    weightEdit.setText(s);
                    weightEdit.setSelection(s.length());
                }


            } else {
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    weightEdit.setText(s);
                    weightEdit.setSelection(s.length());
                }
            }
        }

        // A lone "." becomes "0." with the cursor after the dot.
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            weightEdit.setText(s);
            weightEdit.setSelection(2);
        }

        // A leading 0 may be followed only by a dot: "05" is cut back to "0", while "0.5" stays.
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                weightEdit.setText(s.subSequence(0, 1));
                weightEdit.setSelection(1);
                return;
            }
        }
    }

    @Click(R.id.keyboardButton)
    void closeKeyboard() {
        // Hides the soft keyboard tied to the weight field.
        KeyBoardUtils.closeKeybord(weightEdit, getActivity());

    }

    /**
     * Null until loadGoodsUnits finishes; submitGoods refuses to build the goods while it is null.
     */
    private List<Goodsunit> unit;

    /**
     * Fetches units on a background thread and hands the list to SPUtils.saveUnitList.
     */
    @Background
    void loadGoodsUnits() {
        unit = goodsUnitService.getUnitList(RequestHttpUtil.goodsunit);
        SPUtils.saveUnitList(getActivity(), unit);
    }

    /**
     * The type is sent as the "imgType" form field alongside the file.
     */
    @Background
    void uploadImage(int type, File imageFile) {
        Map<String, String> map = new HashMap<>();
        map.put("imgType", String.valueOf(type));
        FileImageUpload.uploadFile(imageFile, RequestHttpUtil.uploadPicUrl, map);
    }

    @CheckedChange({R.id.tskaiguan, R.id.star_Enterprise, R.id.biddingGroup})
    void onBiddingChanged(CompoundButton buttonView, Boolean isCheck) {
        switch (buttonView.getId()) {
            case R.id.tskaiguan:
                if (isCheck) {
                    starBox.setClickable(true);
                    biddingGroupBox.setClickable(true);
                } else {

                    starBox.setChecked(false);
                    biddingGroupBox.setChecked(false);
                    starBox.setClickable(false);
                    biddingGroupBox.setClickable(false);

                }
                break;
            case R.id.star_Enterprise:
                if (isCheck) {
                    starBox.setClickable(false);
                    starBox.setChecked(false);
                } else {
                    starBox.setClickable(true);
                }
                break;
            case R.id.biddingGroup:
                if (isCheck) {
                    biddingGroupBox.setClickable(false);
                    biddingGroupBox.setChecked(false);
                } else {
                    biddingGroupBox.setClickable(true);
                }
                break;

        }
    }

    /**
     * A "goodsBidding" extra of "bidding" forces the bidding box on and locks it; any other
     * non-null value unlocks and clears it; null leaves the layout default.
     */
    private void Biddingshow() {
        String biddings = getActivity().getIntent().getStringExtra("goodsBidding");
        if (biddings != null) {
            if (biddings.equals("bidding")) {
                biddingBox.setChecked(true);
                biddingBox.setClickable(false);
            } else {
                biddingBox.setClickable(true);
                biddingBox.setChecked(false);
            }

        }
    }

    /**
     * Posts on a background thread; if addGoods throws, result stays empty and is still passed on
     * to handleSubmitResult.
     */
    @Background
    void submitGoodsInfo(GoodsInfo info, String urlString) {
        String result = "";
        try {
            result = goodsService.addGoods(urlString, info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        handleSubmitResult(result);
    }

    /**
     * Runs on the UI thread; the submit button, disabled by submitGoods, is made clickable again
     * here.
     */
    @UiThread
    void handleSubmitResult(String result) {
        if (result != null) {
            submitButton.setClickable(true);
        }
        //货物发布成功
        if (result.equals("2")) {
            CarListPage carListPage = new CarListPage();
            carListPage.setStartPlaceId(startPlaceId);
            carListPage.setEndPlaceId(endPlaceId);
            carListPage.setDuringCitys(duringCity);
            Intent intent = new Intent();
            Bundle b = new Bundle();
            b.putSerializable("carListPage", carListPage);
            intent.putExtras(b);
            intent.setClass(getActivity(), GetClassUtil.get(SendgoodsSuccessActivity.class));
            startActivity(intent);
            getActivity().finish();
        } else if (result.equals("装货地点id有误")) {
            T.show(getActivity(), "装货地有误", 2);
        } else if (result.equals("卸货地点id有误")) {
            T.show(getActivity(), "卸货地有误", 2);
        } else {
            T.show(getActivity(), result, 2);
        }
    }

    /**
     * Optional price and size are read first, then load place, unload place and time are required,
     * the unit list must be loaded, name and weight are required, and only then is the goods built
     * and sent.
     */
    @Click(R.id.submitButton)
    void submitGoods() {

        checkText(goodsNameEdit.getText().toString());
        //处理数据
        GoodsInfo goods = new GoodsInfo();
        //预期价格
        String expectedPrice = priceEdit.getText().toString();
        if (!expectedPrice.equals("") && expectedPrice != null) {
            goods.setExpectationPrice(expectedPrice);
        }

        String size = carTypeSizeView.getText().toString();
        // carSizeId is sent only when the view no longer shows its hint text.
        if (!size.equals("所需车型、尺寸  (非必须)") && size != null) {
            goods.setVehicleSizeId(carSizeId);
        }
        String start = startPlaceView.getText().toString();
        // Both place checks compare against the padded hint text, so an untouched view counts as
        // empty.
        if (start.equals("") || start.equals("   装货地")) {
            T.show(getActivity(), getString(R.string.goods_loadingPlace_notice), 2);
            return;
        }
        String end = endPlaceView.getText().toString();
        if (end.equals("") || end.equals("   卸货地")) {
            T.show(getActivity(), getString(R.string.goods_uploadingPlace_notice), 2);
            return;
        }
        String time = loadTimeView.getText().toString();
        if (time.equals("")) {
            T.show(getActivity(), getString(R.string.goods_loadingTime_notice), 2);
            return;
        }

        goodsName = goodsNameEdit.getText().toString();
        goodsWeight = weightEdit.getText().toString();


        HashMap<String, Integer> map = new HashMap<String, Integer>();
        // Starts a fresh load and asks the user to retry instead of waiting for it.
        if (unit == null) {
            loadGoodsUnits();
            T.show(getActivity(), "单位加载中，请稍后重试", 2);
            return;
        }
        // Maps each unit name to its item id so the selected unitView text can be turned into an
        // id below.
        for (Goodsunit u : unit) {
            map.put(u.getName(), u.getItemId());
        }
        if (goodsName.equals("")) {
            T.show(getActivity(), getString(R.string.goods_goodsName_notice), 2);
            return;
        } else if (goodsWeight.equals("")) {
            T.show(getActivity(), getString(R.string.goods_goodsNum2_notice), 2);
            return;
        }

        goodsTypeView.getText().toString();

        String volume = volumeEdit.getText().toString();
        if (volume != null && !volume.equals("")) {
            goods.Volume = volume;
        }
        String total = totalEdit.getText().toString();
        if (total != null && !total.equals("")) {
            goods.Total = total;
        }
        goods.setStartPlaceId(startPlaceId);
        goods.setEndPlaceId(endPlaceId);
        goods.setStartTime(time);
        Log.i("time", "发货装货时间：" + date);
        goods.setDuringCitys(duringCity);
        goods.setGoodsName(goodsName);
        goods.setGoodsWeight(goodsWeight);
        goods.setUnitType(map.get(unitView.getText().toString()));
        goods.setNotice(noticeView.getText().toString());
        if (bundle != null) {
            goods.setLatitude(bundle.getDouble("gl"));
            goods.setLongitude(bundle.getDouble("gl2"));
        }


        goods.setCompetition(biddingBox.isChecked());
        // A checked starBox sends competition range 6; otherwise 0 is sent.
        if (starBox.isChecked()) {
            goods.setCompetitionRange(6);
        } else {
            goods.setCompetitionRange(0);
        }
        goods.setShipmentTime(date);


        String urlString = RequestHttpUtil.pubGoodsUrl;
        submitGoodsInfo(goods, urlString);
        // Disabled until handleSubmitResult re-enables it, so taps while the request runs do
        // nothing.
        submitButton.setClickable(false);

    }

    /**
     * Any character from the listed punctuation set wipes the whole name; the checkText result can
     * wipe it as well.
     */
    @TextChange(R.id.goodsNameEdit)
    void limitWord(CharSequence content, int start, int before, int count) {
        String ss = content.toString();
        Pattern p = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】《》‘；：”“’。，、？]");
        Matcher m = p.matcher(ss);
        if (m.find()) {
            goodsNameEdit.setText("");
        }

        boolean isSpecial = checkText(content.toString());
        if (isSpecial) {
            goodsNameEdit.setText("");
        }
    }

}
