/*
 * Company authentication screen. It loads the stored login data, then shows either the approved
 * company read-only or an editable form, uploads two pictures, and sends the company name, role
 * and area to the enterprise auth service. Through AndroidAnnotations, the @Background methods run
 * off the UI thread and the @UiThread ones are posted back to it. Picture and area picks return in
 * onActivityResult under request code 1000, and each successful upload records its type in
 * uploadResults. submitAuth sends nothing until the name, area and both picture slots are filled,
 * and authState decides what the picture taps do.
 */
package com.dh.wlzn.mellavik.activity.user.auth;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.App;
import com.dh.wlzn.mellavik.activity.common.SelectPic;
import com.dh.wlzn.mellavik.activity.common.ShowPicActivity;
import com.dh.wlzn.mellavik.activity.newInsurance.truck.PersonalFragment;
import com.dh.wlzn.mellavik.activity.selector.CitySelecorActivity;
import com.dh.wlzn.mellavik.activity.user.wallet.bankcard.CheckEditText;
import com.dh.wlzn.mellavik.common.utils.ConvertUtil;
import com.dh.wlzn.mellavik.common.utils.FileImageUpload;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.common.utils.user.Bitmaputils;
import com.dh.wlzn.mellavik.entity.auth.AuthDetailEnterprise;
import com.dh.wlzn.mellavik.entity.common.Photo;
import com.dh.wlzn.mellavik.entity.response.BaseLoginResponse;
import com.dh.wlzn.mellavik.service.authService.authService;
import com.dh.wlzn.mellavik.view.CustomProgressDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.codec.binary.Base64;

@EFragment(R.layout.authentication_company)
@SuppressLint("NewApi")
public class CompanyFragment extends Fragment {

    @Bean
    authService authService;

    @ViewById
    EditText companyNameEdit;

    @ViewById
    Button submitButton;

    @ViewById
    TextView areaText, hintText;

    @ViewById
    LinearLayout areaLayout;

    @ViewById
    ImageView licenseImage, idCardImage;


    /**
     * Deserialized by readProduct in initViews. When it is null, initViews returns before the
     * dialog or authState are set.
     */
    BaseLoginResponse loginResponse;

    /**
     * Comes from loginResponse. A value of 0 sends the user to AuthingActivity, 1 shows the
     * approved data read-only, and 2 leaves the form editable; the picture taps act only on 1 and
     * 2.
     */
    int authState;

    private CustomProgressDialog createDialog;
    /**
     * Area id from the city selector, sent unchanged with the request. It stays 0 until a non-zero
     * id comes back.
     */
    private int CompanyareaId;


    /**
     * Picture URLs of an approved company, set only when authState is 1 and opened full screen by
     * the picture taps.
     */
    String thumb1Url,thumb2Url;

    /**
     * Public; the submit tap passes its current value as the user role.
     */
    public int role;

    /**
     * Type codes sent as imgType and expected back from the upload. saveUploadResult matches the
     * returned number against these two to fill slot p1 or p2.
     */
    final int upload1Type = 8;
    final int upload2Type = 64;

    /**
     * Maps slot name to picture type for uploads that succeeded. It is created at the start of
     * initViews, before the early return, and submitAuth checks p1 and p2 for null.
     */
    Map<String, Integer> uploadResults;

    /**
     * 加载图片
     *
     * @param url       资源URL
     * @param imageView 图片显示容器
     */
    private void getImage(String url, final ImageView imageView) {

        if (url == null || imageView == null) {
            //加载失败图
            imageView.setBackgroundResource(R.drawable.icon_che);
            return;
        }
        //初始化默认配置
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)//开启内存缓存
                .bitmapConfig(Bitmap.Config.RGB_565)//设置存储格式
                .build();

        // Loads asynchronously with memory caching in RGB_565, which uses two bytes per pixel
        // instead of four. The bitmap is set on imageView only when loading completes.
        ImageLoader.getInstance().loadImage(url, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                imageView.setImageBitmap(loadedImage);
            }
        });
    }

    /**
     * Opens the city selector with request code 1000, and the chosen area comes back in
     * onActivityResult.
     */
    @Click(R.id.user_area)
    void onAreaClicked() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), GetClassUtil.get(CitySelecorActivity.class));
        startActivityForResult(intent, 1000);
    }


    @Click(R.id.submit)
    void onSubmitClicked() {
        submitAuth(role);
    }

    /**
     * Runs after the views are bound. For example, authState 1 disables the button and name field,
     * makes the area row unclickable and loads both thumbnails, while authState 2 leaves the blank
     * form untouched.
     */
    @AfterViews
    void initViews() {
        uploadResults = new HashMap<>();
        loginResponse = readProduct();
        if (loginResponse == null) {
            return;
        }
        authState = loginResponse.getAuthState();

        createDialog = CustomProgressDialog.createDialog(getActivity());
        createDialog.setMessage("正在加载...");
        switch (authState) {
            case 0:
                //认证中
                getActivity().finish();
                startActivity(new Intent(getActivity(), GetClassUtil.get(AuthingActivity.class)));
                break;
            case 1:
                submitButton.setText("已通过认证");
                hintText.setVisibility(View.GONE);
                submitButton.setBackgroundColor(getResources().getColor(R.color.egreen));
                submitButton.setEnabled(false);

                companyNameEdit.setText(loginResponse.getAuthDetailEnterprise().getCompanyName());
                companyNameEdit.setEnabled(false);
                thumb1Url = loginResponse.getAuthDetailEnterprise().getThumb1();
                thumb2Url = loginResponse.getAuthDetailEnterprise().getThumb2();
                areaText.setText(loginResponse.Area);
                areaLayout.setClickable(false);


                getImage(thumb1Url, licenseImage);
                getImage(thumb2Url, idCardImage);
                break;
            case 2:
                break;
        }
    }

    @TextChange(R.id.companyname_text)
    void validateCompanyName() {
        // Clears the whole field whenever its text fails CheckEditText.isChinese, so a single
        // disallowed character wipes the name.
        if (!CheckEditText.isChinese(companyNameEdit.getText().toString())) {
            companyNameEdit.getText().clear();
        }
    }

    @Background
    void uploadPic(int picType, File file) {
        Map<String, String> imgParam = new HashMap<>();
        imgParam.put("imgType", String.valueOf(picType));
        FileImageUpload.uploadFile(file, RequestHttpUtil.uploadPicUrl, imgParam, uploadImageListener);
    }

    /**
     * Shared by both pictures. Each value in a successful reply is turned into an int, with 0 as
     * the fallback, and passed to saveUploadResult as the picture type.
     */
    private PersonalFragment.UploadImageListener uploadImageListener = new PersonalFragment.UploadImageListener() {
        @Override
        public void uploadSuccess(Map<String, String> map) {

            for (String key : map.keySet()) {
                // Example: a value of 8 fills p1 and 64 fills p2, while any other number only
                // dismisses the dialog.
                saveUploadResult(null, ConvertUtil.convertToInt(map.get(key), 0));
                Log.i("picMap", "key is:" + key + "  value is" + map.get(key));
            }
        }

        @Override
        public void uploadFail(Map<String, String> map) {
            for (String key : map.keySet()) {
                // Only dismisses the dialog and records no slot, so submitAuth will still ask for
                // that picture.
                createDialog.dismiss();
                Log.i("picMap", "key is:" + key + "  value is" + map.get(key));
            }
        }
    };

    @UiThread
    void saveUploadResult(String url, int picType) {
        createDialog.dismiss();
        switch (picType) {
            case upload1Type:
                uploadResults.put("p1", picType);
                break;
            case upload2Type:
                uploadResults.put("p2", picType);
                break;
        }
    }

    @UiThread
    void showToast(String msg) {
        T.show(getActivity().getApplicationContext(), msg , 3);
    }

    @Background
    void submitAuth(int role) {
        try {
            String mCompanyName = companyNameEdit.getText().toString();
            if (CheckEditText.isEmpty(mCompanyName)) {
                showToast(getString(R.string.user_auth_companyName_notice));
                return;
            }
            // If the area label still holds this fixed prompt text, no area counts as selected.
            if (areaText.getText().toString().equals("选择所在地")) {
                showToast(getString(R.string.user_auth_suozaidi_notice));
                return;
            }
            if (uploadResults.get("p1") == null) {
                showToast(getString(R.string.user_auth_businesslicense_notice));
                return;
            }
            if (uploadResults.get("p2") == null) {
                showToast(getString(R.string.user_auth_legalPersonIDcard_notice));
                return;
            }
            AuthDetailEnterprise enterprise = new AuthDetailEnterprise();
            enterprise.setUserRole(role);
            enterprise.setCompanyName(mCompanyName);
            enterprise.setAreaId(CompanyareaId);
            // A blocking network call, acceptable here because the method runs off the UI thread;
            // its string result goes to onAuthResult.
            String content = authService.enterpriseAuth(enterprise, RequestHttpUtil.enterpriseAuthUrl);
            onAuthResult(content);
            // Set after the result is posted, whatever the server returned.
            App.Mainstate=2;
        } catch (Exception e){
            showToast("数据错误");

        }
    }

    @UiThread
    void onAuthResult(String result) {
        // A result of "2" counts as success and opens AuthSuccessActivity; any other string is
        // shown to the user as the message.
        if (result.equals("2")) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), GetClassUtil.get(AuthSuccessActivity.class));
            startActivity(intent);
            getActivity().finish();
        } else {
            T.show(getActivity().getApplicationContext(), result, 3);
        }

    }

    @UiThread
    void showInfoToast(String msg) {
        T.show(getActivity(), msg, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == 1001) {
            Photo image = (Photo) data.getSerializableExtra("image");
            String picSlot = data.getStringExtra("showView");

            if (image != null) {
                // The permission request is asynchronous, so decoding and upload go ahead right
                // away whatever the user answers.
                int permission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    //没有写文件的权限，去申请读写文件的权限，系统会弹出权限许可对话框
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
                Bitmap mBitmap = Bitmaputils.decodeFiles(new File(image.getPathString()));
                // showView names the target slot, and any value other than upload1 goes to the
                // second picture. The dialog stays up until saveUploadResult or uploadFail
                // dismisses it.
                if (picSlot.equals("upload1")) {
                    uploadPic(upload1Type, new File(image.getPathString()));
                    createDialog.show();
                    licenseImage.setImageBitmap(mBitmap);
                } else {
                    uploadPic(upload2Type, new File(image.getPathString()));
                    createDialog.show();
                    idCardImage.setImageBitmap(mBitmap);
                }
            }
            String areaStr = data.getStringExtra("showData");
            int areaId = data.getIntExtra("selectAeraId", 0);
            if (areaStr != null && areaStr != "") {
                areaText.setText(areaStr);
            }
            // An id of 0 means none was sent, so the earlier selection is kept.
            if (areaId != 0) {
                CompanyareaId = areaId;
            }
        }
    }


    @Click(R.id.upload1)
    void onUpload1Clicked() {
        Intent intent = new Intent();
        switch (authState) {
            case 1:
                intent.setClass(getActivity(), GetClassUtil.get(ShowPicActivity.class));
                intent.putExtra("IMAGE", thumb1Url);
                startActivity(intent);
                break;
            case 2:
                intent.putExtra("showView", "upload1");
                intent.setClass(getActivity(), GetClassUtil.get(SelectPic.class));
                startActivityForResult(intent, 1000);
                break;
        }
    }

    @Click(R.id.upload2)
    void onUpload2Clicked() {
        Intent intent = new Intent();
        switch (authState) {
            case 1:
                intent.setClass(getActivity(), GetClassUtil.get(ShowPicActivity.class));
                intent.putExtra("IMAGE", thumb2Url);
                startActivity(intent);
                break;
            case 2:
                intent.putExtra("showView", "upload2");
                intent.setClass(getActivity(), GetClassUtil.get(SelectPic.class));
                startActivityForResult(intent, 1000);
                break;
        }
    }

    /**
     * Reads the login response stored under key auth in the base64 preferences as Base64 text of a
     * Java-serialized object. Stream, decoding or class errors are printed and leave the result
     * null.
     */
    public BaseLoginResponse readProduct() {
        BaseLoginResponse productme = null;
        SharedPreferences sp = getActivity().getSharedPreferences("base64", Activity.MODE_PRIVATE);
        String productBase64 = sp.getString("auth", "");
        //读取字节
        if (productBase64 != "") {
            byte[] base64 = Base64.decodeBase64(productBase64.getBytes());
            //封装到字节流
            ByteArrayInputStream bais = new ByteArrayInputStream(base64);
            try {
                //再次封装
                ObjectInputStream bis = new ObjectInputStream(bais);
                try {
                    //读取对象
                    productme = (BaseLoginResponse) bis.readObject();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return productme;
    }
}
