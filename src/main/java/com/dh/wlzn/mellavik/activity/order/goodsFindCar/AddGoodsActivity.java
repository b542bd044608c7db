/*
 * Collects the details of goods to be shipped on a chosen truck, publishes them, and then opens
 * either a guarantee payment screen or order creation. Input checks run as the user edits: a price
 * above 100000 is wiped, a weight of zero is wiped on focus change, and the weight input type
 * follows the chosen unit. The date picker and the photo picker share request code 1000, and
 * onActivityResult tells them apart by whether an "image" extra came back. submitGoods validates
 * the form, builds a GoodsTemp, stores it in TempParams and passes it to publishTempGoods.
 * publishTempGoods gets a goods id from TradeService and hands it to handlePubResult, which
 * chooses the next screen.
 */
package com.dh.wlzn.mellavik.activity.order.goodsFindCar;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.common.SelectPic;
import com.dh.wlzn.mellavik.activity.dialog.GoodsTypeDialog;
import com.dh.wlzn.mellavik.activity.dialog.LineGoodsTypePWin;
import com.dh.wlzn.mellavik.activity.insurance.InsuranceInputFilter;
import com.dh.wlzn.mellavik.activity.order.GuaranteePayActivity;
import com.dh.wlzn.mellavik.activity.selector.DateSelectorActivity;
import com.dh.wlzn.mellavik.activity.user.wallet.bankcard.CheckEditText;
import com.dh.wlzn.mellavik.common.utils.FileImageUpload;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.CarTypeEnum;
import com.dh.wlzn.mellavik.entity.TempParams;
import com.dh.wlzn.mellavik.entity.car.CarDetail;
import com.dh.wlzn.mellavik.entity.common.Photo;
import com.dh.wlzn.mellavik.entity.goods.GoodsTemp;
import com.dh.wlzn.mellavik.service.tradeService.TradeService;
import com.dh.wlzn.mellavik.view.CustomSelectdialog;
import com.dh.wlzn.mellavik.view.iview.Cxdialog;
import com.dh.wlzn.wxpay.EditInputFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.FocusChange;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_writegoodsmsg)
public class AddGoodsActivity extends BaseActivity {
    @ViewById
    CheckBox payBondCheckBox;
    @ViewById
    ImageView bondIcon;
    @ViewById
    TextView goodTypeView;
    @ViewById
    EditText priceEdit, goodsNameEdit, goodsWeightEdit, volumeEdit, totalEdit;

    @Bean
    TradeService tradeService;
    CarDetail carDetail;
    /**
     * Machine form of the shipment time from the date selector's "data" extra; the view shows a
     * separate display string, and only this field is sent with the goods.
     */
    String shipmentTime;
    @ViewById
    ImageView uploadImage;
    @ViewById
    Button payBondButton;

    /*保存货物类型*/
    List<String> goodsTypes = new ArrayList<String>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both pickers are started with request code 1000, so only a 1001 result is handled; other
        // results are ignored.
        if (requestCode == 1000 && (resultCode == 1001)) {
            String showView = data.getStringExtra("showView");
            Photo photo = (Photo) data.getSerializableExtra("image");
            // A returned photo means the picture picker answered; otherwise the result is treated
            // as the date picker's, keyed by the "showView" extra.
            if (photo != null) {
                Bitmap bitmap = BitmapFactory.decodeFile(photo.getPathString());
                // The upload starts in the background before the local preview is drawn, so the
                // preview does not wait for the network; the code 128 goes out as the imgType form
                // field.
                uploadPic(128, new File(photo.getPathString()));  //上传图片文件
                //本地显示图片
                uploadImage.setBackgroundColor(getResources().getColor(R.color.transparent));
                uploadImage.setImageBitmap(bitmap);

            } else {
                if (showView.equals("addTime")) {
                    String showTime = data.getStringExtra("showData");
                    // The field keeps the raw value while the view gets the display text;
                    // submitGoods checks the view's text for emptiness but sends this field.
                    shipmentTime = data.getStringExtra("data");
                    shipmentTimeView.setText(showTime);
                }
            }
        }
    }

    /**
     * Sends the file with a single text field, imgType, holding the given code; the result of
     * uploadFile is not used.
     */
    @Background
    void uploadPic(int code, File file) {
        Map<String, String> texts = new HashMap<String, String>();
        texts.put("imgType", String.valueOf(code));
        FileImageUpload.uploadFile(file, RequestHttpUtil.uploadPicUrl, texts);
    }

    @UiThread
    void showToast(String msg) {
        T.show(getApplicationContext(), String.valueOf(msg), 3);
    }

    /**
     * An empty goods id counts as a failed save. On success the id and the freight are kept in
     * TempParams for the screens that follow.
     */
    @UiThread
    void handlePubResult(String goodsId, GoodsTemp goodsTemp) {
        createDialog.dismiss();
        if (!goodsId.equals("")) {
            TempParams.goodsId = goodsId;
            String tempPrice = priceEdit.getText().toString();
            // An empty price is stored as 0.0; for example "350" becomes 350.0.
            if (tempPrice.equals("")) {
                TempParams.shipmentfee = 0.0;
            } else {
                TempParams.shipmentfee = Double.parseDouble(tempPrice);
            }
            // With the box checked, the flow goes to guarantee payment with type 1. Otherwise the
            // price is reset to "0" and the goods object is passed on to order creation. Both
            // paths finish this screen, so Back does not return to the filled form.
            if (payBondCheckBox.isChecked()) {
                Intent intent = new Intent();
                intent.putExtra("type", 1);
                intent.putExtra("goodsId", goodsId);
                intent.setClass(this, GetClassUtil.get(GuaranteePayActivity.class));
                startActivity(intent);
                this.finish();
            } else {
                TempParams.price = "0";
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("goods", goodsTemp);
                intent.putExtras(bundle);
                intent.putExtra("goodsId", goodsId);
                intent.setClass(this, GetClassUtil.get(CreateOrderActivity.class));
                startActivity(intent);
                this.finish();
            }
        } else {
            T.show(getApplicationContext(), "保存货物信息失败", 2);
        }
    }

    /**
     * Runs off the UI thread so the network call does not block input; its result always goes on
     * to handlePubResult, including an empty id.
     */
    @Background
    void publishTempGoods(GoodsTemp goodsTemp, String url) {
        String goodsId = tradeService.pubTempGoods(goodsTemp, url);
        handlePubResult(goodsId, goodsTemp);
    }

    /*返回键功能,返回上一个activity*/
    @Click(R.id.goBack)
    void onBackClicked() {
        goBack();
    }

    /*货物类型,弹出对话框*/
    void showGoodsTypePicker(List<String> dataList, TextView relativeLayout) {
        LineGoodsTypePWin lineCarTypePWin =
                new LineGoodsTypePWin(this, new GoodsTypeDialog.OnCustomDialogListener() {

                    /**
                     * 显示从对话框中选择的货物类型
                     */
                    @Override
                    public void back(String result) {
                        relativeLayout.setText(result);
                    }
                }, dataList);
        // 这里需要设置一个view，实际上就是设定PopWindow显示在什么位置
        lineCarTypePWin.showAsDropDown(title);
    }

    @Click(R.id.good_types)
    void showGoodsTypeSelector() {
        goodsTypes.clear();//每次需要重新加载一遍,而不是累加

        // Seven fixed labels. The chosen label text is later passed to CarTypeEnum.Goodnumtype in
        // submitGoods to produce the type code that is sent.
        goodsTypes.add("电子产品");
        goodsTypes.add("商品汽车");
        goodsTypes.add("冷藏货物");
        goodsTypes.add("大宗货物");
        goodsTypes.add("快速消费品");
        goodsTypes.add("农产品");
        goodsTypes.add("其他");

        showGoodsTypePicker(goodsTypes, goodTypeView);
    }

    /**
     * Runs whenever the field gains or loses focus. Any entry that parses to zero, such as "0" or
     * "0.00", is cleared so a zero weight cannot be submitted.
     */
    @FocusChange(R.id.goodsWeight)
    void onWeightFocusChanged() {
        String smsg = goodsWeightEdit.getText().toString();

        if (!CheckEditText.isEmpty(smsg)) {
            double data = Double.parseDouble(smsg);
            if (data == 0) {
                goodsWeightEdit.getText().clear();
            }
        }
    }

    @AfterViews
    @Override
    protected void init() {
        setTitle("填写货物信息");
        carDetail = (CarDetail) getIntent().getSerializableExtra("car");

        InputFilter[] filters = {
                new EditInputFilter(this, 9999.99, 3, getString(R.string.goods_goodsNum_notice))};
        goodsWeightEdit.setFilters(filters);
        filters = new InputFilter[] {new InsuranceInputFilter()};
        priceEdit.setFilters(filters);
    }

    /**
     * Checked on every keystroke. The whole field is cleared rather than trimmed, so typing 100001
     * leaves it empty.
     */
    @TextChange(R.id.price)
    void onPriceTextChanged() {
        String price = priceEdit.getText().toString();
        if (!CheckEditText.isEmpty(price)) {
            if (Double.parseDouble(price) > 100000) {
                priceEdit.getText().clear();
            }
        }
    }

    @Click(R.id.unit)
    void showUnitDialog() {
        //显示对话框
        CustomSelectdialog cdialog = new CustomSelectdialog(this, 0);
        cdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cdialog.setTextView(unitView);
        // 设置宽度为屏宽、居中显示。
        Window wlp = cdialog.getWindow();
        WindowManager.LayoutParams lp = cdialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.setAttributes(lp);
        wlp.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        cdialog.setCancelable(false);
        cdialog.show();
    }

    @ViewById
    TextView unitView;

    @TextChange(R.id.unit)
    void onUnitTextChanged() {
        String unit = unitView.getText().toString();
        // These four units accept whole numbers only; all other units also allow a decimal point.
        if (unit.equals("台") || unit.equals("箱") || unit.equals("辆") || unit.equals("张")) {
            goodsWeightEdit.setText("");
            goodsWeightEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            goodsWeightEdit.setText("");
            goodsWeightEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
    }

    @ViewById
    TextView shipmentTimeView;

    @Click(R.id.shipmentTime)
    void openDatePicker() {
        Intent intent = new Intent();
        intent.putExtra("showView", "addTime");
        intent.setClass(this, GetClassUtil.get(DateSelectorActivity.class));
        startActivityForResult(intent, 1000);
    }

    @Click(R.id.imgUpload)
    void openPicPicker() {
        Intent intent = new Intent();
        intent.putExtra("showView", "upload");
        intent.setClass(this, GetClassUtil.get(SelectPic.class));
        startActivityForResult(intent, 1000);
    }

    @Click(R.id.icon_bzj)
    void showWaitDialog() {
        Cxdialog cxdialog = new Cxdialog(this);
        cxdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置宽度为屏宽、居中显示。
        Window wlp = cxdialog.getWindow();
        WindowManager.LayoutParams lp = cxdialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.setAttributes(lp);
        wlp.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        cxdialog.setCancelable(false);
        cxdialog.show();
    }

    @Click(R.id.btnToPayBond)
    void submitGoods() {
        String goodsName = this.goodsNameEdit.getText().toString();
        String goodsWeightX = goodsWeightEdit.getText().toString();
        String unitType = unitView.getText().toString();
        String shipmentTimeX = shipmentTimeView.getText().toString();
        if (goodsName.equals("")) {
            T.show(getApplicationContext(), getString(R.string.goods_goodsName_notice),
                    2);
            return;
        }

        if (goodsWeightX.equals("")) {
            T.show(getApplicationContext(), getString(R.string.goods_goodsNum_notice),
                    2);
            return;
        }
        if (shipmentTimeX.equals("")) {
            T.show(getApplicationContext(), getString(R.string.goods_loadingTime_notice),
                    2);
            return;
        }

        // A price that parses to zero is cleared, so the freight is left unset below instead of
        // being sent as 0.
        if (!CheckEditText.isEmpty(priceEdit.getText().toString())) {
            if (Double.parseDouble(priceEdit.getText().toString()) == 0) {
                priceEdit.getText().clear();
            }
        }

        GoodsTemp goodsTemp = new GoodsTemp();
        // The truck id comes from TempParams.car, not from the carDetail read in init.
        goodsTemp.setTruckId(TempParams.car.getId());
        goodsTemp.setGoodsName(goodsName);
        goodsTemp.setGoodsWeight(goodsWeightX);
        goodsTemp.setLongitude(longitude);
        goodsTemp.setLatitude(latitude);
        goodsTemp.setUnitType(unitType);
        goodsTemp.GoodsTypeCode = CarTypeEnum.Goodnumtype(goodTypeView.getText().toString());

        // Volume and total are set only when the user typed something, so empty fields keep the
        // GoodsTemp defaults.
        String tempSize = this.volumeEdit.getText().toString();
        if (!tempSize.equals("")) {
            goodsTemp.Volume = tempSize;
        }
        String tempTotal = this.totalEdit.getText().toString();
        if (!tempTotal.equals("")) {
            goodsTemp.Total = tempTotal;
        }

        //设置运费
        String tmpPrice = priceEdit.getText().toString();
        if (tmpPrice != null && !tmpPrice.equals("")) {
            goodsTemp.setFreight(Double.parseDouble(tmpPrice));
        }
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // Sends the raw selector value kept in onActivityResult, not the text shown in
        // shipmentTimeView.
        goodsTemp.setShipmentTime(shipmentTime);
        // Kept in TempParams before publishing, so it is available to later screens whatever the
        // publish result.
        TempParams.goodsTemp = goodsTemp;
        publishTempGoods(goodsTemp, RequestHttpUtil.pubGoodsTemp);
    }

}
