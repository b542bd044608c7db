/*
 * Collects the cargo details for an insurance order in a form, checks them, and returns them to
 * the calling screen as a TempGoodsEntity together with the insurance-type list that was loaded.
 * init runs once the views are bound. It reads the insurance type and an optional prefilled
 * TempGoodsEntity from the intent, sets the number label and toast text, and lets the car picker
 * be clicked only for stored login roles 5 or 6. Place, date and car pickers all use request code
 * 1000, and onActivityResult tells their replies apart by the "showView" extra, filling the views,
 * place ids and raw date. onSaveClick checks the fields in a fixed order, stops at the first
 * missing one with a toast, and otherwise finishes with result code 1001.
 */
package com.dh.wlzn.mellavik.activity.insurance;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Base64;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.car.ManagerCarNewActivity;
import com.dh.wlzn.mellavik.activity.dialog.GoodsTypePopWin;
import com.dh.wlzn.mellavik.activity.selector.CitySelecorActivity;
import com.dh.wlzn.mellavik.activity.selector.DateSelectorActivity;
import com.dh.wlzn.mellavik.activity.user.wallet.bankcard.CheckEditText;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.KeyBoardUtils;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.car.CarEntity;
import com.dh.wlzn.mellavik.entity.insurance.InsuranceType;
import com.dh.wlzn.mellavik.entity.response.BaseLoginResponse;
import com.dh.wlzn.mellavik.service.insuranceService.InsuranceService;
import com.dh.wlzn.mellavik.view.CustomSelectdialog;
import com.dh.wlzn.wxpay.EditInputFilter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_huowuxinxinew)
public class AddGoodsActivity extends BaseActivity {
    @ViewById
    TextView transferPlace,cardNumberClick;
    @ViewById
    EditText goodsName;

    @ViewById
    TextView goodsType;
    @ViewById
    EditText goodsCount;
    @ViewById

    EditText carNumber;
    /**
     * Raw date returned by the date picker under "data", kept apart from the text shown in
     * startTime; onSaveClick needs both to be non-empty.
     */
    String date;

    @ViewById
    TextView typeNumLabel;
    /**
     * Each place reply's display text is split on "-" into one of these three arrays: start, end
     * and transfer.
     */
    String[] cps ;
    String[] cpse ;
    String[] cpsee ;
    /**
     * Filled by loadInsuranceTypes on a background thread each time the type picker is opened;
     * still null at save time if the picker was never opened.
     */
    List<InsuranceType> typeList;
    /**
     * Taken from the intent in init, or created empty by fillFromTempGoods; onSaveClick writes
     * straight into it, so init must have run first.
     */
    TempGoodsEntity tempGoods;
    /**
     * Comes from the "insuranceType" intent extra with a default of 1; it picks the label texts
     * and is sent both with the type request and to GoodsTypePopWin.
     */
    private int insuranceType;
    @Bean
    InsuranceService insuranceService;
    @ViewById
    EditText orderIdInput;
    /**
     * Toast shown when the vehicle number is empty; it is set only by setTypeNum, which init
     * calls.
     */
    private String showToastMsg;

    /**
     * Types 2, 3 and 4 replace the number label and the message. Any other value, including the
     * default 1, keeps the layout's own label text and uses the remaining message.
     */
    private void setTypeNum(int type){
        switch (type){
            case 2://航空
                typeNumLabel.setText(getString(R.string.airlineNum));
                showToastMsg = getString(R.string.ghxMsg);
                break;
            case 3://水路
                typeNumLabel.setText(getString(R.string.shipNum));
                showToastMsg = getString(R.string.gsxMsg);
                break;
            case 4:
                typeNumLabel.setText(getString(R.string.wagonNum));
                showToastMsg = getString(R.string.gtxMsg);
                break;
            default:
                showToastMsg =  getString(R.string.glxMsg);
        }
    }
    /**
     * Runs on the UI thread because the list arrives from loadInsuranceTypes in the background.
     * The popup is anchored under the title view, and the callback keeps only the chosen type's
     * secure name, as text in goodsType.
     */
    @UiThread
    void showGoodsTypeDialog(final List<InsuranceType> typeList) {
        new GoodsTypePopWin(insuranceType,typeList,AddGoodsActivity.this, new GoodsTypePopWin.OnCustomDialogListener() {
            @Override
            public void back(InsuranceType insuranceType) {
                goodsType.setText(insuranceType.getSecureName());
            }
        }).showAsDropDown(title);
    }

    @Click(R.id.goBack)
    void onBackClick(){
        goBack();
        // The keyboard is closed through carNumber, which serves only as the window token source
        // here.
        KeyBoardUtils.closeKeybord(carNumber, getApplicationContext());
    }

    /**
     * Fires on every change to the unit text. For the four listed units the count is cleared and
     * limited to whole-number input, so a decimal typed under another unit does not remain. Any
     * other unit, such as the default 吨, allows decimals.
     */
    @TextChange(R.id.huowu_danwei)
    void onUnitChanged(){
        String unit = goodsUnit.getText().toString();
        if(!(unit.equals("台") || unit.equals("箱")|| unit.equals("辆")|| unit.equals("张"))){
            goodsCount.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }else{
            goodsCount.setText("");
            goodsCount.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }
    @ViewById
    TextView startTime,goodsUnit;

    @ViewById
    LinearLayout goodsStartPlace,goodsEndPlace,transferPlaceLayout;

    @ViewById
    TextView startPlaceView,endPlaceView;

    /**
     * With no draft, it creates an empty entity so that onSaveClick has somewhere to write. With a
     * draft, it restores the place ids, the raw date and each text field.
     */
    void fillFromTempGoods(){
        if(this.tempGoods == null){
            this.tempGoods = new TempGoodsEntity();
        }else{
            this.startPlaceId = tempGoods.startPlaceId;
            this.endPlaceId = tempGoods.endPlaceId;
            this.date = tempGoods.date;
            this.orderIdInput.setText(this.tempGoods.orderid);
            this.startTime.setText(this.tempGoods.start_time);
            this.startPlaceView.setText(this.tempGoods.startPlace);
            this.endPlaceView.setText(this.tempGoods.endPlace);
            this.goodsName.setText(this.tempGoods.goodsName);
            this.goodsType.setText(this.tempGoods.goodsType);
            // The unit is set before the count because setting the unit fires onUnitChanged, which
            // clears the count for the four count units. Restoring the count afterwards keeps it.
            // A null unit becomes 吨.
            String d = this.tempGoods.goodsUnit;
            if(d == null){
                this.goodsUnit.setText("吨");
            }else {
                this.goodsUnit.setText(d);
            }
            this.goodsCount.setText(this.tempGoods.goodsCount);
            this.carNumber.setText(this.tempGoods.carNumber);
        }
    }
    @Click(R.id.cardnumber_click)
    void chooseCar(){
        Intent intent = new Intent();
        intent.setClass(this,GetClassUtil.get(ManagerCarNewActivity.class));
        startActivityForResult(intent, 1000);
    }
    @Click(R.id.start_time)
    void chooseStartTime(){
        Intent intent = new Intent();
        intent.putExtra("showView", "addTime");
        intent.putExtra("insurance",true);
        intent.setClass(this, GetClassUtil.get(DateSelectorActivity.class));
        startActivityForResult(intent, 1000);
    }
    @Click(R.id.goods_startplace)
    void chooseStartPlace(){
        Intent intent = new Intent();
        intent.putExtra("showView", "startplace");
        intent.setClass(this, GetClassUtil.get(CitySelecorActivity.class));
        startActivityForResult(intent, 1000);
    }
    @Click(R.id.goods_endplace)
    void chooseEndPlace(){
        Intent intent = new Intent();
        intent.putExtra("showView", "endplace");
        intent.setClass(this, GetClassUtil.get(CitySelecorActivity.class));
        startActivityForResult(intent, 1000);
    }

    @Override
    @AfterViews
    protected void init() {
        setTitle("请填写货物信息");
        insuranceType = getIntent().getIntExtra("insuranceType",1);
        setTypeNum(insuranceType);

        BaseLoginResponse response = this.readProduct();
        if( response != null){
            // Only a stored login with role 5 or 6 makes the vehicle picker clickable; any other
            // role, or no stored login, leaves it unclickable.
            if(response.getUserRole() == 6 || response.getUserRole() == 5){
                this.cardNumberClick.setClickable(true);
            }else{
                this.cardNumberClick.setClickable(false);
            }
        }else{
            this.cardNumberClick.setClickable(false);
        }
        tempGoods = (TempGoodsEntity)getIntent().getSerializableExtra("tempGoods");

        // Count input goes through EditInputFilter with the limits 10000d and 3 and the
        // goods-number notice as its message.
        InputFilter[] filters = {new EditInputFilter(AddGoodsActivity.this,10000d,3,getString(R.string.goods_goodsNum_notice))};
        goodsCount.setFilters(filters);
        fillFromTempGoods();
    }
    @Click(R.id.transferplace)
    void chooseTransferPlace(){
        Intent intent = new Intent();
        intent.putExtra("showView", "transferplace");
        intent.setClass(this, GetClassUtil.get(CitySelecorActivity.class));
        startActivityForResult(intent, 1000);
    }
    @Click(R.id.huowu_danwei)
    void showUnitDialog() {
        final CustomSelectdialog selectdialog = new CustomSelectdialog(this, 0);
        selectdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        selectdialog.setTextView(this.goodsUnit);
        Window window = selectdialog.getWindow();
        WindowManager.LayoutParams lp = selectdialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        selectdialog.setCancelable(false);

        selectdialog.show();
    }

    @Click(R.id.goods_type)
    void onGoodsTypeClick(){
        KeyBoardUtils.closeKeybord(carNumber, getApplicationContext());
        loadInsuranceTypes();
    }
    @Background
    void loadInsuranceTypes(){
        typeList = insuranceService.insuranceType(RequestHttpUtil.insuranceType,insuranceType);
        showGoodsTypeDialog(typeList);
    }

    /**
     * These stay 0 until a picker replies, and they also become 0 when a reply lacks
     * "selectAeraId".
     */
    int startPlaceId = 0,endPlaceId=0,transferPlaceId=0;
    @Click(R.id.save)
    void onSaveClick(){
        Intent intent = new Intent();

        tempGoods.orderid = this.orderIdInput.getText().toString().trim();
        if (CheckEditText.isEmpty(tempGoods.orderid)) {
            T.show(getApplicationContext(), getString(R.string.insurance_inputOrderNum_notice), 2);
            return;
        }

        tempGoods.start_time = startTime.getText().toString();
        if (tempGoods.start_time.equals("")) {
            T.show(getApplicationContext(), getString(R.string.insurance_startTime_notice), 2);
            return;
        }

        // A start time shown without a raw date, or no date at all, gets the same start-time
        // message.
        if (date==null || date.equals("")) {
            T.show(getApplicationContext(), getString(R.string.insurance_startTime_notice), 2);
            return;
        }else {
            tempGoods.date = date;
        }


        tempGoods.startPlace = startPlaceView.getText().toString().trim();
        if (tempGoods.startPlace.equals("")) {
            T.show(getApplicationContext(), getString(R.string.goods_loadingPlace_notice), 2);
            return;
        }
        tempGoods.startPlaceId = startPlaceId;

        tempGoods.endPlace = endPlaceView.getText().toString().trim();
        if (tempGoods.endPlace.equals("")) {
            T.show(getApplicationContext(), getString(R.string.goods_uploadingPlace_notice), 2);
            return;
        }
        tempGoods.endPlaceId = endPlaceId;

        String transferText = transferPlace.getText().toString().trim();
        // The transfer stop is optional; its id is copied only when the transfer text is
        // non-empty, so otherwise TransitRouteId keeps its previous value.
        if(!transferText.equals("")) {
            tempGoods.TransitRouteId = transferPlaceId;
        }
        tempGoods.goodsName = this.goodsName.getText().toString().trim();
        if (CheckEditText.isEmpty(tempGoods.goodsName)) {
            T.show(getApplicationContext(), getString(R.string.goods_goodsName_notice), 2);
            return;
        }

        tempGoods.goodsType = this.goodsType.getText().toString();
        if (tempGoods.goodsType.equals("")){
            T.show(getApplicationContext(), getString(R.string.insurance_goodsType_notice), 2);
            return;
        }

        tempGoods.goodsCount = goodsCount.getText().toString().trim();
        if (tempGoods.goodsCount.equals("")) {
            T.show(getApplicationContext(), getString(R.string.goods_goodsNum_notice), 2);
            return;
        }
        // Checked after the empty test. For example, "0.000" parses to 0.0 and is rejected, while
        // "0.5" passes.
        if(Double.parseDouble(tempGoods.goodsCount) == 0){
            T.show(getApplicationContext(), "货物数量不能为0", 2);
            return;
        }

        // The unit is saved without a check, since it always holds either the restored text or
        // what the unit dialog set.
        tempGoods.goodsUnit = this.goodsUnit.getText().toString();

        tempGoods.carNumber = carNumber.getText().toString().trim();
        if (CheckEditText.isEmpty(tempGoods.carNumber)) {
            // The message depends on the insurance type, as set by setTypeNum; for example, type 2
            // shows the air message.
            T.show(getApplicationContext(),showToastMsg, 2);
            return;
        }
        // The caller gets typeList, which may be null, and the filled tempGoods under fixed keys,
        // with result code 1001.
        Bundle bundle = new Bundle();
        bundle.putSerializable("typeList", (Serializable) typeList);
        bundle.putSerializable("tempGoods",tempGoods);
        intent.putExtras(bundle);
        setResult(1001, intent);
        finish();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1000 with result 1001 is handled; all pickers here share that pair, so
        // showView decides which fields the reply updates.
        if (requestCode == 1000 && resultCode == 1001) {
            String showView = data.getStringExtra("showView");
            String showdata = data.getStringExtra("showData");
            if (showView.equals("startplace")) {
                startPlaceView.setText(showdata);
                startPlaceId = data.getIntExtra("selectAeraId",0);
                cps = showdata.split("-");
            }else if(showView.equals("endplace")){
                endPlaceView.setText(showdata);
                endPlaceId = data.getIntExtra("selectAeraId",0);
                cpse = showdata.split("-");
            }
            else if(showView.equals("transferplace")){
                transferPlace.setText(showdata);
                transferPlaceId = data.getIntExtra("selectAeraId",0);
                cpsee = showdata.split("-");
            }else if(showView.equals("addTime")){
                // The date reply keeps the raw value for saving and shows the "showData" text.
                date = data.getStringExtra("data");
                startTime.setText(showdata);
            }
            // This is a separate if rather than another else-if, but a reply has only one
            // showView, so at most one branch runs.
            if (showView.equals("add_cars")) {
                CarEntity car = (CarEntity) data.getSerializableExtra("cars");
                carNumber.setText(car.getCarNumber());
            }
        }
    }
    // 读取信息
    public BaseLoginResponse readProduct() {

        // Reads the login stored under "auth" in the private "base64" preferences: the string is
        // Base64-decoded and then read back as a serialized BaseLoginResponse. The result is null
        // when nothing is stored, or when reading or class resolution fails after the stack trace
        // is printed.
        SharedPreferences read = getApplicationContext().getSharedPreferences(
                "base64", Context.MODE_PRIVATE);// 私有数据
        String productBase64 = read.getString("auth",
                "");// 第二个参数为默认值
        if (productBase64 == "") {
            return null;
        }

        // 读取字节
        byte[] base64 = Base64.decode(productBase64.getBytes(),
                Base64.DEFAULT);

        // 封装到字节流
        ByteArrayInputStream bais = new ByteArrayInputStream(base64);

        // Stays null if any of the catches below is reached.
        BaseLoginResponse product = null;
        try {
            // 再次封装
            ObjectInputStream bis = new ObjectInputStream(bais);
            try {
                // 读取对象
                product = (BaseLoginResponse) bis.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return product;
    }
}
