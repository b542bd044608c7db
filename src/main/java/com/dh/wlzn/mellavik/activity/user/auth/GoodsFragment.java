/*
 * Identity verification form for a goods owner: name, ID card number, area and two ID photos.
 * setupViews decodes the cached login response and picks a mode from its auth state: 0 sends the
 * user to AuthingActivity, 1 shows the verified data read-only, and 2 leaves the form editable.
 * Area and photo pickers both return through onActivityResult with request 1000. Photos are
 * uploaded on a background thread, and the upload listener records successes in uploadedPics
 * through onImageUploaded. submitAuth validates the fields on a background thread, sends them
 * through authService, and hands the reply to onAuthResult on the main thread. uploadedPics and
 * createDialog are created in setupViews, so the handlers that use them rely on it having run
 * first.
 */
package com.dh.wlzn.mellavik.activity.user.auth;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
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
import com.dh.wlzn.mellavik.entity.auth.AuthGooder;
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

/**
 * 货主认证
 */
@SuppressLint("NewApi")
@EFragment(R.layout.authentication_good)
public class GoodsFragment extends Fragment {
    @ViewById
    TextView areaText;

    @ViewById
    TextView hintText;

    @Bean
    authService authService;

    //姓名编辑
    @ViewById
    EditText nameText;

    //身份证编辑
    @ViewById
    EditText idCardText;

    //图片
    @ViewById
    ImageView photo1View, photo2View;

    //提交按钮
    @ViewById
    Button submitButton;

    //地区
    @ViewById
    LinearLayout areaLayout;

    /**
     * Passed to submitAuth on submit; only 8 leads to validation and submission, while 2 or any
     * other value does nothing.
     */
    public int role;

    //判断地区的ID
    private int startId;

    /**
     * Decoded by readProduct; null when nothing is stored or decoding fails, in which case
     * setupViews returns early and authState stays at its default 0.
     */
    BaseLoginResponse authResponse;

    /**
     * Drives both setupViews and the photo click handlers: 0 ignores photo clicks, 1 opens a
     * preview, 2 opens the picker; for example, with no cached response authState remains 0 and
     * tapping a photo does nothing.
     */
    int authState;

    /**
     * Maps "p1" or "p2" to an upload type once that photo's upload succeeds; submitAuth checks
     * only "p1".
     */
    Map<String, Integer> uploadedPics;

    /**
     * Set only in state 1, from the verified record, and passed to ShowPicActivity when a photo is
     * tapped.
     */
    String thumb1Url;
    String thumb2Url;

    /**
     * imgType codes sent with each upload and matched again in onImageUploaded; both are constant
     * variables, which is what lets them serve as switch labels.
     */
    final int uploadTypeFront = 2;
    final int uploadTypeBack = 8;

    //判断图片上传成功与否
    private PersonalFragment.UploadImageListener uploadImageListener = new PersonalFragment.UploadImageListener() {

        // Each returned value is parsed as an int with fallback 0, so "2" marks the front photo,
        // while an unparsable value becomes 0, marks nothing and still closes the dialog.
        @Override
        public void uploadSuccess(Map<String, String> picMap) {
            for (String key : picMap.keySet()) {
                onImageUploaded(null, ConvertUtil.convertToInt(picMap.get(key), 0));
                Log.i("picMap", "key is:" + key
                        + "  value is" + picMap.get(key));
            }
        }

        @Override
        public void uploadFail(Map<String, String> picMap) {
            //取消dialog
            for (String key : picMap.keySet()) {
                // Dismisses the progress dialog once per entry in the failure map, leaving
                // uploadedPics unchanged so a later submit still asks for the photo.
                createDialog.dismiss();
                Log.i("picMap", "key is:" + key
                        + "  value is" + picMap.get(key));
            }
        }
    };

    /**
     * Built in setupViews before the null check on authResponse, so it exists whenever the view is
     * set up; it is shown when a photo is picked and dismissed when an upload reports back.
     */
    private CustomProgressDialog createDialog;

    /**
     * Loads the image asynchronously with a memory cache and RGB_565 decoding (2 bytes per pixel
     * instead of 4), and sets the bitmap only in the completion callback; a null url shows the
     * placeholder background instead.
     */
    private void getImage(String url, final ImageView imageView) {
        if (url != null && imageView != null) {
            DisplayImageOptions options =
                    new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .build();

            ImageLoader.getInstance().loadImage(url, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    imageView.setImageBitmap(loadedImage);
                }
            });
        } else {
            imageView.setBackgroundResource(R.drawable.icon_che);
        }
    }

    @Click(R.id.companyarea)
    //地区选择点击
    void onAreaClick() {
        Intent intent = new Intent();
        // The "startplace" tag comes back in the result's showView extra, which is how
        // onActivityResult tells an area choice from a photo choice, since both use request code
        // 1000.
        intent.putExtra("showView", "startplace");// 表示当前为发货地点选择
        intent.putExtra("sendGoods", 1);
        intent.setClass(getActivity(), GetClassUtil.get(CitySelecorActivity.class));
        startActivityForResult(intent, 1000);
    }

    @Click(R.id.submit)
    void onSubmitClick() {
        submitAuth(role);
    }


    @AfterViews
    //界面加载完成
    void setupViews() {
        // Created before the early return so later clicks and upload callbacks have a map and a
        // dialog even when no cached response exists.
        uploadedPics = new HashMap<String, Integer>();
        authResponse = readProduct();
        createDialog = CustomProgressDialog.createDialog(this.getActivity());
        createDialog.setMessage("正在加载...");
        if (authResponse == null) {
            return;
        }
        authState = authResponse.getAuthState();
        switch (authState) {
            case 0:
                // State 0: closes the host activity and opens AuthingActivity in its place.
                getActivity().finish();
                startActivity(new Intent(getActivity(), GetClassUtil.get(AuthingActivity.class)));
                break;
            case 1:
                // State 1: locks the button, fields and area picker and fills them from the
                // verified record.
                submitButton.setText("已通过认证");
                hintText.setVisibility(View.GONE);
                submitButton.setBackgroundColor(getResources().getColor(R.color.egreen));
                submitButton.setEnabled(false);

                nameText.setText(authResponse.getAuthDetailGooder().getTrueName());
                nameText.setEnabled(false);
                idCardText.setText(authResponse.getAuthDetailGooder().getIdentityCard());
                idCardText.setEnabled(false);
                areaLayout.setClickable(false);
                areaText.setText(authResponse.Area);

                thumb1Url = authResponse.getAuthDetailGooder().getThumb1();
                thumb2Url = authResponse.getAuthDetailGooder().getThumb2();
                // Both thumbnails load asynchronously and appear when their downloads finish.
                getImage(thumb1Url, photo1View);
                getImage(thumb2Url, photo2View);
                break;
            case 2:
                break;
        }
    }

    @TextChange(R.id.name_text)
    //姓名只允许中文
    void validateName() {
        // The whole field is cleared whenever isChinese rejects the text, not only the last
        // character typed.
        if (!CheckEditText.isChinese(nameText.getText().toString())) {
            nameText.getText().clear();
        }
    }

    @Background
    //子线程
    //上传图片
    void uploadImage(int imgType, File file) {
        // 参数
        Map<String, String> params = new HashMap<>();
        // imgType travels as a form parameter; the result comes back on the upload thread through
        // uploadImageListener.
        params.put("imgType", String.valueOf(imgType));
        FileImageUpload.uploadFile(file, RequestHttpUtil.uploadPicUrl, params, uploadImageListener);
    }


    @UiThread
    void onImageUploaded(String error, int imgType) {
        // The dialog is closed for every type; only 2 and 8 are recorded, as "p1" and "p2".
        createDialog.dismiss();
        switch (imgType) {
            case uploadTypeFront:
                uploadedPics.put("p1", imgType);
                break;
            case uploadTypeBack:
                uploadedPics.put("p2", imgType);
                break;
        }
    }

    @UiThread
    void showToast(String message) {
        // Uses the application context so the toast does not depend on the fragment's activity
        // staying alive.
        T.show(getActivity().getApplicationContext(), message, 3);
    }

    @Background
    // 检测基本上传信息
    void submitAuth(int role) {
        try {
            // Runs on a background thread; each showToast call posts to the main thread, and only
            // the first failed check is reported.
            switch (role) {
                case 2:
                    break;
                case 8:
                    //获得页面信息
                    String name = nameText.getText().toString();
                    String idCard = idCardText.getText().toString();
                    //信息都非空校验后再判断身份证
                    //姓名非空校验
                    if (CheckEditText.isEmpty(name)) {
                        showToast(getString(R.string.user_auth_name_notice));
                    }
                    //身份证非空校验
                    else if (CheckEditText.isEmpty(idCard)) {
                        showToast(getString(R.string.user_auth_inputIDcard_notice));
                    }
                    //身份证合法性校验
                    else if (CheckEditText.IDCardValidate(idCard) != "") {
                        showToast(getString(R.string.user_auth_errorIDcard_notice));
                    }
                    //身份证校验通过后检验地区是否有选择
                    else if (areaText.getText().toString().equals("请选择所在地")) {
                        showToast(getString(R.string.user_auth_suozaidi_notice));
                    } else if (uploadedPics.get("p1") == null) {
                        //尚未上传过图片，要通知用户
                        showToast(getString(R.string.user_auth_uploadIDcard_notice));
                    } else {
                        //全部信息填写正确
                        //实体类
                        AuthGooder authGooder = new AuthGooder();
                        //设置姓名
                        authGooder.setTrueName(name);
                        //设置身份证
                        authGooder.setIdentityCard(idCard);
                        //区域ID
                        authGooder.setAreaId(startId);
                        //提交认证
                        String result = authService.gooderAuth(authGooder, RequestHttpUtil.goodsAuthUrl);
                        // onAuthResult is posted to the main thread, so App.Mainstate is set to 2
                        // right after, whatever the server replied.
                        onAuthResult(result);
                        App.Mainstate = 2;
                    }
                    break;
            }
        } catch (Exception e) {
            // Any exception, including one from the network call, ends in the same generic toast.
            showToast("数据异常");
        }
    }

    @UiThread
    //解析提交被认证结果
    void onAuthResult(String result) {
        // "2" means the verification was accepted, leading to AuthSuccessActivity and closing this
        // screen; any other reply is shown to the user as the message text.
        if (result.equals("2")) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), GetClassUtil.get(AuthSuccessActivity.class));
            startActivity(intent);
            getActivity().finish();
        } else {
            T.show(getActivity(), result, 3);
        }
    }

    @Override
    //获得图片信息显示图片
    //根据不同的类别显示不同的信息
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1001 from request 1000 is handled, and both pickers use that pair.
        if (requestCode == 1000 && resultCode == 1001) {
            //图片路径
            Photo photo = (Photo) data.getSerializableExtra("image");
            // content and showRecord read the same extra: "startplace" marks an area result, and
            // "upload1" or other tags mark a photo result.
            String content = data.getStringExtra("showView");
            String showRecord = data.getStringExtra("showView");
            String areaName = data.getStringExtra("showData");
            if (showRecord.equals("startplace")) {
                areaText.setText(areaName);
                //获取地区ID
                startId = data.getIntExtra("selectAeraId", 0);
            }
            if (photo != null) {
                // requestPermissions returns at once, so the decode and upload below run without
                // waiting for the user's answer.
                if (ActivityCompat.checkSelfPermission(this.getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    //请求
                    ActivityCompat.requestPermissions(this.getActivity(), new String[]{
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            1);
                }
                //根据图片路径加载图片
                Bitmap bitmap = Bitmaputils.decodeFiles(new File(photo.getPathString()));
                // "upload1" sends the file as type 2 and shows it in photo1View; any other tag
                // uses type 8 and photo2View.
                if (content.equals("upload1")) {
                    uploadImage(uploadTypeFront, new File(photo.getPathString()));
                    //开启dialog
                    createDialog.show();
                    photo1View.setImageBitmap(bitmap);
                } else {
                    uploadImage(uploadTypeBack, new File(photo.getPathString()));
                    //开启dialog
                    createDialog.show();
                    photo2View.setImageBitmap(bitmap);
                }
            }
        }
    }

    //读取本地数据
    //取出用户认证信息
    public BaseLoginResponse readProduct() {
        BaseLoginResponse product = null;
        // Reads a Base64 string under "auth" in the "base64" preferences file, decodes it and
        // deserializes a BaseLoginResponse from it; an empty string skips decoding, and a missing
        // class or an IO error leaves the result null.
        SharedPreferences sharePreferences = this.getActivity().getSharedPreferences("base64", Context.MODE_PRIVATE);
        String productBase64 = sharePreferences.getString("auth", "");
        if (productBase64 != "") {
            //读取字节
            byte[] base64 = Base64.decodeBase64(productBase64.getBytes());
            //封装到字节流
            ByteArrayInputStream bais = new ByteArrayInputStream(base64);
            try {
                //再次封装
                ObjectInputStream bis = new ObjectInputStream(bais);
                try {
                    // 读取对象
                    product = (BaseLoginResponse) bis.readObject();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    product = null;
                }
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return product;
    }

    @Click(R.id.upload1)
    //上传正面照点击
    //显示不同的页面
    void onPhoto1Click() {
        Intent intent = new Intent();
        // Same per-state choice as onPhoto2Click, with the front image: state 1 previews
        // thumb1Url, and state 2 opens the picker tagged "upload1".
        switch (authState) {
            case 0:
                break;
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
    //上传反面照点击
    //显示不同页面
    void onPhoto2Click() {
        Intent intent = new Intent();
        // State 1 previews thumb2Url; state 2 opens the picker tagged "upload2", which
        // onActivityResult treats as the back photo.
        switch (authState) {
            case 0:
                break;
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

}
