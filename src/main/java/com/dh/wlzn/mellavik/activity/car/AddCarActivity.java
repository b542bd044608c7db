/*
 * Form screen for adding a vehicle, or for editing one when the launching intent has IsEdit true
 * and a CarEntity under "cars". init sets the load filter and, in edit mode, fills the fields from
 * that entity. Selector screens for plate region, type and length, and the two pictures all start
 * with request code 1000, and their replies return through handleActivityResult, told apart by
 * result code and the showView extra. Each picked picture is uploaded in the background as soon as
 * it arrives. onSubmitClick checks the fields in turn, builds an AddCar, and submitCar posts it
 * off the UI thread to the add or edit URL.
 */
package com.dh.wlzn.mellavik.activity.car;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.common.SelectPic;
import com.dh.wlzn.mellavik.activity.dialog.GoodsTypeDialog;
import com.dh.wlzn.mellavik.activity.dialog.LineGoodsTypePWin;
import com.dh.wlzn.mellavik.activity.selector.CarTypeSizeSelecorActivity;
import com.dh.wlzn.mellavik.activity.user.wallet.bankcard.CheckEditText;
import com.dh.wlzn.mellavik.common.utils.FileImageUpload;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.CarTypeEnum;
import com.dh.wlzn.mellavik.entity.car.AddCar;
import com.dh.wlzn.mellavik.entity.car.CarEntity;
import com.dh.wlzn.mellavik.entity.common.Photo;
import com.dh.wlzn.mellavik.service.carService.CarService;
import com.dh.wlzn.wxpay.EditInputFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_addcars)
public class AddCarActivity extends BaseActivity{

    @ViewById
    TextView classificationView;
    @ViewById
    EditText roadTransportInput;
    @ViewById
    EditText ownerInput;
    @ViewById
    EditText permitInput;
    @ViewById
    EditText trailerInput;
    @ViewById
    ImageView picture1View;
    @ViewById
    ImageView picture2View;
    /**
     * Both set in init from the intent; carinfo is read only when IsEdit is true.
     */
    private boolean IsEdit;
    private CarEntity carinfo;
    @Bean
    CarService carService;
    @ViewById
    EditText carNumberInput;
    @ViewById
    TextView plateRegionView;
    @ViewById
    TextView carTypeView;
    @ViewById
    EditText vehicleLengthView;
    @ViewById
    EditText loadLimitInput;
    @ViewById
    LinearLayout carTypeLayout;
    @ViewById
    LinearLayout carSizeLayout;
    @ViewById
    TextView plateTypeView;
    //记录车辆类型Id和车长尺寸Id
    int carTypeId = 0;
    /**
     * Both stay 0 until the type/size selector replies or edit mode loads them, and submit sends
     * them as they stand.
     */
    int carSizeId = 0;
    /**
     * One list shared by both dropdowns; it is cleared and refilled each time either opens.
     */
    List<String> classificationOptions = new ArrayList<>();
    /**
     * Display names for the classification dropdown; on submit the chosen name is turned into a
     * code by CarTypeEnum.Cartype.
     */
    String[] classificationItems = {"普通货车","厢式货车","罐式货车","牵引车","普通挂车","罐式挂车","集装箱挂车","仓栅式货车","封闭货车","平板货车","集装箱车","自卸货车","特殊结构货车","专项作业车","厢式挂车","仓栅式挂车","平板挂车","自卸挂车","专项作业挂车","车辆运输车","车辆运输车(单排)"};

    /**
     * Parses the three strings and returns their product when all are positive, otherwise shows a
     * toast and returns 0; for example "2", "4.2" and "10" give 84.0, and non-numeric text throws
     * NumberFormatException.
     */
    private double stringToDouble(String carTypeView,String vehicleLengthView,String loadLimitInput){
        double i = 0;
        double typeNum = Double.parseDouble(carTypeView);
        double lengthNum = Double.parseDouble(vehicleLengthView);
        double loadNum = Double.parseDouble(loadLimitInput);
        if(typeNum <= 0 || lengthNum <= 0 || loadNum <= 0){
            T.show(getApplicationContext(),"请输入正确的数据",2);
        }else {
            i = typeNum*lengthNum*loadNum;
        }
        return i;
    }
    @OnActivityResult(1000)
    @RequiresApi(api = Build.VERSION_CODES.M)
    void handleActivityResult(int resultCode, Intent data){
        if(resultCode == 1002){
            String city = data.getStringExtra("updatecity");
            if(city != null){
                plateRegionView.setText(city);
            }
        }
        if (resultCode==1001){
            String showView = data.getStringExtra("showView");
            String showData = data.getStringExtra("showData");
            if (showView.equals("carTypeSize")){
                carTypeId = data.getIntExtra("carTypeId", 0);
                carSizeId = data.getIntExtra("carSizeId", 0);
                // showData is "type-length", so "A-4.2" puts "A" in the type view and "4.2" in the
                // length view; it needs at least one '-'.
                String[] carTypeSize = showData.split("-");
                carTypeView.setText(carTypeSize[0]);
                vehicleLengthView.setText(carTypeSize[1]);

            }
            // The image extra is checked for every 1001 reply, so a type/size reply without a
            // photo skips this block.
            Photo photo = (Photo) data.getSerializableExtra("image");
            if (photo != null){
                // Permission is requested here, but decoding and uploading go ahead in the same
                // call without waiting for the user's answer.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
                Log.i("图片路径",photo.getPathString());
                Bitmap bitmap = BitmapFactory.decodeFile(photo.getPathString());
                // Any showView other than "upload1" counts as the second picture, which uploads
                // with imgType 32 instead of 16.
                if (showView.equals("upload1")){
                    uploadImage(16,new File(photo.getPathString()));
                    picture1View.setImageBitmap(bitmap);
                }else {
                    uploadImage(32,new File(photo.getPathString()));
                    picture2View.setImageBitmap(bitmap);
                }
            }

        }

    }
    /**
     * 上传图片
     *
     */
    @Background
    void uploadImage(int imgType,File file) {
        // Runs on a background thread; the image type goes to the server as a string parameter
        // beside the file.
        Map<String, String> params = new HashMap<>();
        params.put("imgType", String.valueOf(imgType));
        FileImageUpload.uploadFile(file, RequestHttpUtil.uploadPicUrl, params);
    }
    @Click({R.id.car_type2,R.id.carnum_type})
    void onOptionClick(View view){
        switch (view.getId()){
            case R.id.car_type2:
                classificationOptions.clear();
                for (int i = 0; i < classificationItems.length; i++) {
                    classificationOptions.add(classificationItems[i]);
                }
                showOptionsDropdown(classificationOptions, classificationView);
                break;
            case R.id.carnum_type:
                classificationOptions.clear();
                // These three labels must match the strings onSubmitClick maps to licence codes
                // "01", "02" and "99".
                classificationOptions.add("大型汽车号牌");
                classificationOptions.add("小型汽车号牌");
                classificationOptions.add("其他号牌");
                showOptionsDropdown(classificationOptions, plateTypeView);
                break;
            default:
                break;
        }
    }

    /**
     * 保存或修改车辆信息
     *
     */
    @Background
    void submitCar(AddCar addCar,String url) {
        // The service call runs off the UI thread, and its reply string goes to showResult on the
        // UI thread.
        String message=carService.addCar(addCar,url);
        showResult(message);
    }
    @UiThread
    void showResult(String message){
        // "2" counts as success: the screen shows a toast and closes. Any other string is shown as
        // the error message.
        if(message.equals("2")){
            T.show(getApplicationContext(),"操作成功",2);
            this.finish();
        }else {
            T.show(getApplicationContext(),message,2);
        }
    }
    /**
     * 显示下拉框
     */
    void showOptionsDropdown(List<String> items,final TextView target){
        // The popup writes the chosen name into target through the back callback and drops down
        // below title.
        LineGoodsTypePWin lineGoodsTypePWin = new LineGoodsTypePWin(this,
                new GoodsTypeDialog.OnCustomDialogListener() {

                    @Override
                    public void back(String name) {
                        target.setText(name);
                    }
                }, items);
        lineGoodsTypePWin.showAsDropDown(title);
    }
    String getText(TextView view) {
        return view.getText().toString();
    }
    @UiThread
    void showMessage(String msg) {
        T.show(this, String.valueOf(msg),
                3);
    }
    /**
     * 返回按钮点击事件
     *
     */
    @Click(R.id.title_left_back)
    void onBackClick(){
        goBack();
    }
    /**
     * 打开选择车辆类型页面
     */
    @Click({R.id.vehicle_length_item,R.id.vehicle_type_item})
    void openCarTypeSelector() {
        // Every selector screen uses request code 1000, so each reply reaches
        // handleActivityResult, and showView tells them apart.
        Intent intent =new Intent();
        intent.putExtra("showView", "carTypeSize");
        intent.setClass(this, GetClassUtil.get(CarTypeSizeSelecorActivity.class));
        startActivityForResult(intent,1000);
    }

    /**
     * 打开第一张图片的选择页面
     */

    @Click(R.id.picture1)
    void pickPicture1(){
        loadLimitInput.clearFocus();
        Intent intent =new Intent();
        intent.putExtra("showView", "upload1");
        intent.setClass(this, GetClassUtil.get(SelectPic.class));
        startActivityForResult(intent,1000);
    }
    /**
     * 打开第二张图片的选择页面
     */

    @Click(R.id.picture2)
    void pickPicture2(){
        loadLimitInput.clearFocus();
        Intent intent =new Intent();
        intent.putExtra("showView", "upload2");
        intent.setClass(this, GetClassUtil.get(SelectPic.class));
        startActivityForResult(intent,1000);
    }
    /**
     * 提交按钮点击
     *
     */
    @Click (R.id.addcar_save)
    void onSubmitClick(){
        AddCar addCar =new AddCar();
        // The plate is the region prefix joined to the typed number; region "AB" and "12345" give
        // "AB12345", the same form init splits after two characters.
        String carno = getText(plateRegionView).toString().trim()+carNumberInput.getText().toString().trim();
        String type= getText(carTypeView);
        String size = getText(vehicleLengthView);
        // Checks run in order: number, type, size, load, zero load, plate type, classification,
        // road transport certificate. The first failure shows a toast and sends nothing.
        if(CheckEditText.isEmpty(carNumberInput.getText().toString())){
            T.show(getApplicationContext(),getString(R.string.car_inputCarNum_notice),2);
        }
        else {
            String load = loadLimitInput.getText().toString();
            if(type.equals("")){
                T.show(getApplicationContext(),getString(R.string.car_carType_notice),2);
            }else if(size.equals("")){
                T.show(getApplicationContext(),getString(R.string.car_carSize_notice),2);
            }else if(load.equals("")){
                T.show(getApplicationContext(),"请填写实际载重",2);
            }else if(Double.parseDouble(loadLimitInput.getText().toString())==0){
                loadLimitInput.setText("");
                T.show(getApplicationContext(),"载重必须大于0",2);
            }
            else {
                addCar.setCarNumber(carno);
                addCar.setVehicleTypeId(carTypeId);
                addCar.setVehicleSizeId(carSizeId);
                addCar.setLoadLimit(load);
                String ptype = plateTypeView.getText().toString();
                if(ptype.equals("")){
                    T.show(getApplicationContext(),"请选择牌照类型",2);
                }else {
                    // Only the three dropdown labels map to a code; any other text leaves
                    // LicenseType at AddCar's default.
                    if(ptype.equals("大型汽车号牌")){
                        addCar.LicenseType = "01";
                    }else if(ptype.equals("小型汽车号牌")){
                        addCar.LicenseType = "02";
                    }else if(ptype.equals("其他号牌")){
                        addCar.LicenseType = "99";
                    }
                    String classification = classificationView.getText().toString();
                    if(classification.equals("")){
                        T.show(getApplicationContext(),"请选择车辆分类",2);
                    }else {
                        addCar.ClassificationCode = CarTypeEnum.Cartype(classification);
                        if(roadTransportInput.getText().toString().equals("")){
                            T.show(getApplicationContext(),"请输入道路运输证",2);
                        }else {
                            addCar.RoadTransportCertificateNumber = roadTransportInput.getText().toString();
                            // Optional fields are set only when non-empty and otherwise keep
                            // AddCar's defaults.
                            if(!ownerInput.getText().toString().equals(""))
                                addCar.Owner = ownerInput.getText().toString();
                            if(!permitInput.getText().toString().equals(""))
                                addCar.PermitNumber = permitInput.getText().toString();
                            if(!trailerInput.getText().toString().equals(""))
                                addCar.TrailerNum = trailerInput.getText().toString();
                            // Edit mode sends the existing truck id and posts to the EditCar URL
                            // instead of addCar.
                            if (IsEdit){addCar.TruckId = carinfo.getId();
                                submitCar(addCar, RequestHttpUtil.EditCar);
                            }else {
                                submitCar(addCar, RequestHttpUtil.addCar);
                            }

                        }
                    }
                }
            }
        }
    }


    /**
     * 车牌区域选择按钮点击
     *
     */
    @Click(R.id.plate_region)
    void openCarNumberSelector() {
        Intent intent =new Intent();
        // This selector replies with result code 1002, which handleActivityResult turns into the
        // region text.
        intent.setClass(getApplicationContext(), GetClassUtil.get(SelectcarnumberActivity.class));
        startActivityForResult(intent,1000);
    }
    @AfterViews
    @Override
    protected void init(){
        setTitle("添加车辆");
        // The length comes only from the type/size selector, with carSizeId; it can't be typed.
        vehicleLengthView.setFocusable(false);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        // The filter gets 9999.99, 2 and the load notice text; onSubmitClick still rejects an
        // empty or zero load.
        InputFilter[] filters = {new EditInputFilter(AddCarActivity.this, 9999.99, 2,getString(R.string.car_carLoad_notice))};
        loadLimitInput.setFilters(filters);
        IsEdit=getIntent().getBooleanExtra("IsEdit",false);
        carinfo= (CarEntity) getIntent().getSerializableExtra("cars");
        if (IsEdit){
            String carno=carinfo.getCarNumber();
            // A saved number such as "AB12345" splits into region "AB" and number "12345".
            plateRegionView.setText(carno.substring(0, 2));
            carNumberInput.setText(carno.substring(2,carno.length()));
            carTypeView.setText(carinfo.getVehicleType());
            vehicleLengthView.setText(carinfo.getVehicleLength());
            loadLimitInput.setText(carinfo.getLoadLimit());
            // Codes are turned back into dropdown labels so a save without changes maps them back
            // to the same codes.
            plateTypeView.setText(CarTypeEnum.CarnumtypeMsg(carinfo.LicenseTypeCode));
            classificationView.setText(CarTypeEnum.CartypeMsg(carinfo.ClassificationCode));
            roadTransportInput.setText(carinfo.RoadTransportCertificateNumber);
            if (carinfo.Owner!=null&&!carinfo.Owner.equals(""))
                ownerInput.setText(carinfo.Owner);
            if (carinfo.PermitNumber!=null&&!carinfo.PermitNumber.equals(""))
                permitInput.setText(carinfo.PermitNumber);
            if (carinfo.TrailerNum!=null&&!carinfo.TrailerNum.equals(""))
                trailerInput.setText(carinfo.TrailerNum);

            setTitle("修改车辆");
            // Restoring the ids lets a save that never reopened the selector keep the existing
            // type and size.
            carTypeId = carinfo.getVehicleTypeId();
            carSizeId = carinfo.getVehicleSizeId();
        }
    }




}
