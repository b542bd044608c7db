/*
 * Collects a personal applicant's truck-insurance request: name, plate, phone, an SMS verification
 * code and four photos. Each photo is picked through SelectPic, comes back in onActivityResult, is
 * shown as a thumbnail and is uploaded on a new thread. The upload callback records the returned
 * image type in uploadedPhotos. Submit checks every field and all four photo keys, then posts a
 * TruckSecure on a worker thread, and handlerBuy hands the result back to showUpBuyResult.
 * Requesting a code first waits for the random-number fetch started in onActivityCreated, because
 * both write to the shared codeInfo.
 */
package com.dh.wlzn.mellavik.activity.newInsurance.patruck;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.common.SelectPic;
import com.dh.wlzn.mellavik.activity.common.WebViewActivity;
import com.dh.wlzn.mellavik.activity.newInsurance.truck.BaodanActivity;
import com.dh.wlzn.mellavik.activity.newInsurance.truck.PersonalFragment;
import com.dh.wlzn.mellavik.activity.user.wallet.bankcard.CheckEditText;
import com.dh.wlzn.mellavik.common.utils.ConvertUtil;
import com.dh.wlzn.mellavik.common.utils.FileImageUpload;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.common.Photo;
import com.dh.wlzn.mellavik.entity.insurance.newInsurance.TruckSecure;
import com.dh.wlzn.mellavik.entity.user.code.RandNumABc;
import com.dh.wlzn.mellavik.entity.user.code.VerifyCode;
import com.dh.wlzn.mellavik.service.commonService.VerificationService;
import com.dh.wlzn.mellavik.service.insuranceService.NewInsuranceService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PapersonalFragment extends Fragment implements View.OnClickListener {
    // 代表图片类型的值
    final int img1Type = 0x10000;
    final int img2Type = 0x4000;
    final int img3Type = 0x20000;
    final int img4Type = 0x8000;
    /**
     * Created in onActivityCreated before the random-number thread starts. That thread fills the
     * random number and code, and the getVerifyCode button path adds the phone.
     */
    private VerifyCode codeInfo;
    private Thread randThread;
    /**
     * Replaced on each code request and cancelled in onDestroy.
     */
    private TimeCount time;
    private TextView call;
    /**
     * Receives the purchase result string from buyTruckSecure's worker thread, so showUpBuyResult
     * runs on the thread that created this fragment and not on the worker.
     */
    private Handler handlerBuy = new Handler() {
        public void handleMessage(final Message msg) {
            showUpBuyResult(msg.obj.toString());
        }
    };
    /**
     * For each returned entry, the value is converted to an int (0 if not convertible) and passed
     * to showPhotoResult. For example, "65536" equals img1Type and marks p1, while a value
     * matching no type records nothing but still shows the success toast.
     */
    private PersonalFragment.UploadImageListener uploadImageListener = new PersonalFragment.UploadImageListener() {
        public void uploadSuccess(final Map<String, String> paths) {
            for (final String img_url : paths.keySet()) {
                showPhotoResult("图片上传成功", ConvertUtil.convertToInt(paths.get(img_url), 0));
                Log.i("picMap", "key is:" + img_url + "  value is" + paths.get(img_url));
            }
        }

        @Override
        public void uploadFail(final Map<String, String> paths) {
            for (final String img_url : paths.keySet()) {
                T.show(getActivity(), "图片上传失败", 3);
                Log.i("picMap", "key is:" + img_url + "  value is" + paths.get(img_url));
            }
        }
    };
    FileImageUpload.UploadListener uploadListener = new FileImageUpload.UploadListener() {

        @Override
        public void uploadSuccess(final int img_type) {


        }

        @Override
        public void uploadFailed(final int img_type) {


        }
    };
    ImageView picView1, picView2, picView3, picView4;
    TextView infoText, claimProcessText;
    EditText nameEdit, carNumEdit, phoneEdit, verifyCodeEdit;
    Button getCodeButton, submitButton;
    /**
     * Keys p1 to p4 are written only by showPhotoResult. Submit needs all four present.
     */
    Map<String, Integer> uploadedPhotos;
    boolean enabled = false;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            showPhotoResult(msg.obj.toString(), msg.arg1);
        }
    };

    /**
     * Kept as a field so showUpBuyResult can hand the submitted policy data to BaodanActivity.
     */
    TruckSecure truckSecure;

    /**
     * Only the photo's file path and img_type drive the upload. It runs on a new thread via
     * uploadPicture, and its outcome arrives through uploadImageListener.
     */
    private void UploadBackground(final ImageView view, final Photo photo, final Bitmap bm, final int img_type) {
        final File file = new File(photo.getPathString());
        new Thread(new Runnable() {
            public void run() {
                uploadPicture(img_type, file);
            }
        }).start();

    }

    private void buyTruckSecure(final TruckSecure truckSecure) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Runs off the main thread; the result string is passed to handlerBuy as msg.obj.
                String result = new NewInsuranceService().buyTruckSecure(RequestHttpUtil.truckSecure, truckSecure);
                Message message = new Message();
                message.obj = result;
                handlerBuy.sendMessage(message);
            }
        }).start();
    }

    private void getRandNumABc() {
        // Kept in randThread so getVerifyCode can join it. If the service returns null, codeInfo
        // keeps no random number or code.
        randThread = new Thread(new Runnable() {
            public void run() {
                RandNumABc rand = new VerificationService().getRandNumABc(RequestHttpUtil.RandNumABc);
                if (rand != null) {
                    codeInfo.setRandomNumber(rand.getRandomNumber());
                    codeInfo.setCode(rand.getCode());
                }
            }
        });
        randThread.start();
    }

    private void getVerifyCode(final VerifyCode info) {
        // Captures the fetch thread and joins it before sending, so the verification request
        // carries the random number and code. If interrupted, it restores the interrupt flag and
        // sends anyway.
        final Thread rand = randThread;
        new Thread(new Runnable() {
            public void run() {
                if (rand != null) {
                    try {
                        rand.join();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                new VerificationService().getVerification(info, RequestHttpUtil.VerifyCodeNewUrl);
            }
        }).start();
    }

    private void initEvent() {
        getCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        picView1.setOnClickListener(this);
        picView2.setOnClickListener(this);
        picView3.setOnClickListener(this);
        picView4.setOnClickListener(this);
        infoText.setOnClickListener(this);
        call.setOnClickListener(this);
        // Opens WebViewActivity with viewType 24; the info text opens the same activity with 25.
        claimProcessText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("viewType", 24);
                intent.setClass(getActivity(), GetClassUtil.get(WebViewActivity.class));
                startActivity(intent);
            }
        });
    }

    private void initViews() {
        // Views are found through the host activity, so this must run after the activity's layout,
        // including this fragment's inflated view, exists. That is why it is called from
        // onActivityCreated.
        claimProcessText = (TextView) getActivity().findViewById(R.id.tv_claim_process);
        nameEdit = (EditText) getActivity().findViewById(R.id.et_name);
        carNumEdit = (EditText) getActivity().findViewById(R.id.et_carnum);
        phoneEdit = (EditText) getActivity().findViewById(R.id.et_phone);
        verifyCodeEdit = (EditText) getActivity().findViewById(R.id.et_verifycode);
        getCodeButton = (Button) getActivity().findViewById(R.id.btn_getVcode);
        submitButton = (Button) getActivity().findViewById(R.id.btn_submit);
        call = (TextView) getActivity().findViewById(R.id.msg_call);
        picView1 = (ImageView) getActivity().findViewById(R.id.img1);
        picView2 = (ImageView) getActivity().findViewById(R.id.img2);
        picView3 = (ImageView) getActivity().findViewById(R.id.img3);
        picView4 = (ImageView) getActivity().findViewById(R.id.img4);
        infoText = (TextView) getActivity().findViewById(R.id.msg_info);
    }

    /**
     * First decodes only the bounds, then finds the smallest shift i at which both sides fit
     * imgSize. For example, 1000x600 with imgSize 300: at i=1 the size is 500x300, which is too
     * wide, and at i=2 it is 250x150, which fits, so inSampleSize 4 decodes at roughly 250x150.
     */
    private Bitmap revitionImageSize(final Bitmap bm, final int imgSize) throws IOException {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        InputStream is = new ByteArrayInputStream(baos.toByteArray());

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(is, null, options); // 拿到源图片的尺寸
        is.close();
        int i = 0;
        for (; true; i++) {
            if (options.outWidth >> i <= imgSize && options.outHeight >> i <= imgSize) {
                break;
            }
        }

        is = new ByteArrayInputStream(baos.toByteArray());
        options.inSampleSize = (int) Math.pow(2.0D, i);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeStream(is, null, options); // 生成缩小后的图片
    }

    private void showUpBuyResult(String result) {
        // Returns early when the fragment is detached, since the result may arrive after the user
        // has left.
        if (getActivity() == null) {
            return;
        }
        // The result "2" takes the success path: it opens BaodanActivity with the submitted
        // TruckSecure, today's date, isFinish false and state 0, then finishes the host activity.
        // Any other string is shown to the user as a toast.
        if (result.equals("2")) {
            Intent intent = new Intent();
            // 投保成功，跳转到保单页面
            String time = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
            intent.setClass(getActivity(), GetClassUtil.get(BaodanActivity.class));
            Bundle bundle = new Bundle();
            bundle.putSerializable("TruckSecure", truckSecure);
            intent.putExtras(bundle);
            intent.putExtra("time", time);
            intent.putExtra("isFinish", false);
            intent.putExtra("state",0);
            startActivity(intent);
            getActivity().finish();
        } else {

            T.show(getActivity(), result, 2);
        }


    }

    void uploadPicture(final int token, final File file) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("imgType", String.valueOf(token));
        FileImageUpload.uploadFile(file, RequestHttpUtil.uploadPicUrl, params, uploadImageListener);
    }

    // 展示上传图片的状态
    void showPhotoResult(final String str, int img_type) {
        switch (img_type) {
            case img1Type:
                uploadedPhotos.put("p1", img_type);
                break;
            case img2Type:
                uploadedPhotos.put("p2", img_type);
                break;
            case img3Type:
                uploadedPhotos.put("p3", img_type);
                break;
            case img4Type:
                uploadedPhotos.put("p4", img_type);
                break;

        }
        T.show(getActivity(), String.valueOf(str), 3);
    }

    @Override
    public void onDestroy() {
        // Cancelling stops onTick and onFinish from touching the button after the fragment is
        // gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both objects must exist before getRandNumABc starts writing to codeInfo. initViews must
        // run before initEvent because listeners attach to the found views.
        uploadedPhotos = new HashMap<String, Integer>();
        codeInfo = new VerifyCode();
        getRandNumABc();
        initViews();
        initEvent();

    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code used in onClick, and 1001 is the result code expected back from
        // SelectPic. showView tells which of the four slots the result belongs to.
        if (requestCode == 1000 && resultCode == 1001) {
            Photo photo = (Photo) data.getSerializableExtra("image");
            String showView = data.getStringExtra("showView");
            if (photo != null) {
                Bitmap bm = BitmapFactory.decodeFile(photo.getPathString());

                try {
                    //先判断有无更换，点击每个imageView都会获取从SelectPic返回的信息
                    if (showView.equals("img1")) {
                        // The upload starts before the preview is built. If decoding failed and
                        // zoomBitmap throws, the catch shows a load-failure toast, but the upload
                        // is already running.
                        UploadBackground(picView1, photo, bm, img1Type);
                        picView1.setImageBitmap(zoomBitmap(bm, 5, 5));
                    } else if (showView.equals("img2")) {
                        UploadBackground(picView2, photo, bm, img2Type);
                        picView2.setImageBitmap(zoomBitmap(bm, 5, 5));
                    } else if (showView.equals("img3")) {
                        UploadBackground(picView3, photo, bm, img3Type);
                        picView3.setImageBitmap(zoomBitmap(bm, 5, 5));
                    } else if (showView.equals("img4")) {
                        UploadBackground(picView4, photo, bm, img4Type);
                        picView4.setImageBitmap(zoomBitmap(bm, 5, 5));
                    }
                } catch (Exception e) {
                    T.show(getActivity(), "图片加载失败", 2);
                }
            }
        }
    }

    @Override
    public void onClick(final View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_getVcode:
                String phoneNum = phoneEdit.getText().toString();
                if (!CheckEditText.isEmpty(phoneNum)) {
                    // Sixty-second countdown ticking each second. TimeCount disables the button
                    // until it finishes.
                    time = new TimeCount(60000, 1000);
                    time.start();
                    codeInfo.setPhone(phoneNum);
                    getVerifyCode(codeInfo);
                } else {
                    T.show(getActivity(), getString(R.string.user_phoneNum_notice), 1);
                }
                break;
            case R.id.btn_submit:
                String name = nameEdit.getText().toString();
                // Checks run in form order, and each failure shows its notice and returns, so only
                // the first problem is reported.
                if (CheckEditText.isEmpty(name)) {
                    T.show(getActivity(), getString(R.string.insurance_inputInsuredName_notice), 1);
                    return;
                } else if (!CheckEditText.isChinese(name)) {
                    T.show(getActivity(), "请输入正确的投保人姓名", 1);
                    return;
                }

                String carNum = carNumEdit.getText().toString();
                if (!CheckEditText.isCarnumberNO(carNum) || CheckEditText.isEmpty(carNum)) {
                    T.show(getActivity(), getString(R.string.car_carNum_notice), 1);
                    return;
                }
                String phone = phoneEdit.getText().toString();
                if (!CheckEditText.isMobile(phone) || CheckEditText.isEmpty(phone)) {
                    T.show(getActivity(), getString(R.string.user_phoneNum_notice), 1);
                    return;
                }

                String verifyCode = verifyCodeEdit.getText().toString();
                if (CheckEditText.isEmpty(verifyCode)) {
                    T.show(getActivity(), getString(R.string.user_login_verification_notice), 1);
                    return;
                }
                // 对上传图片的字段进行检测
                if (null == uploadedPhotos.get("p1")) {
                    T.show(getActivity(), getString(R.string.newInsurance_driverLicence1_notice), 2);
                    return;
                } else if (null == uploadedPhotos.get("p2")) {
                    T.show(getActivity(), getString(R.string.newInsurance_driverLicence2_notice), 2);
                    return;
                } else if (null == uploadedPhotos.get("p3")) {
                    T.show(getActivity(), getString(R.string.newInsurance_Idcard1_notice), 2);
                    return;
                } else if (null == uploadedPhotos.get("p4")) {
                    T.show(getActivity(), getString(R.string.newInsurance_Idcard2_notice), 2);
                    return;
                }


                truckSecure = new TruckSecure();
                truckSecure.applicantName = name;
                truckSecure.carNum = carNum;
                truckSecure.applicantPhone = phone;
                truckSecure.verifyCode = verifyCode;
                // Fixed to 1 and 0 for every submission from this form.
                truckSecure.insureType = 1;
                truckSecure.SecureCompany = 0;

                buyTruckSecure(truckSecure);
                break;
            case R.id.img1:
                // Each image slot opens SelectPic with its slot name. onActivityResult reads
                // showView back from the result data to pick the slot.
                intent.putExtra("showView", "img1");
                intent.setClass(getActivity(), GetClassUtil.get(SelectPic.class));
                startActivityForResult(intent, 1000);
                break;
            case R.id.img2:
                intent.putExtra("showView", "img2");
                intent.setClass(getActivity(), GetClassUtil.get(SelectPic.class));
                startActivityForResult(intent, 1000);
                break;
            case R.id.img3:
                intent.putExtra("showView", "img3");
                intent.setClass(getActivity(), GetClassUtil.get(SelectPic.class));
                startActivityForResult(intent, 1000);
                break;
            case R.id.img4:
                intent.putExtra("showView", "img4");
                intent.setClass(getActivity(), GetClassUtil.get(SelectPic.class));
                startActivityForResult(intent, 1000);
                break;
            case R.id.msg_info:
                intent.putExtra("viewType", 25);
                intent.setClass(getActivity(), GetClassUtil.get(WebViewActivity.class));
                startActivity(intent);
                break;
            case R.id.msg_call:
                // ACTION_CALL dials directly instead of opening the dialer, which on Android needs
                // the CALL_PHONE permission.
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000")));
                break;

        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.carinsurance_fragmentone, container, false);
    }

    public Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Matrix matrix = new Matrix();
        // Factors of 100/width and 100/height produce a bitmap of about 100 by 100 pixels. For
        // example, 2000x1000 gets factors 0.05 and 0.1.
        matrix.postScale(100f / width, 100f / height);

        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                matrix, true);
        return newbmp;
    }

    // 内部类：进行获取验证码
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            getCodeButton.setText("重新获取验证码");
            getCodeButton.setClickable(true);
            getCodeButton.setBackgroundResource(R.drawable.button_green_default);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示

            getCodeButton.setBackgroundResource(R.drawable.button_agray_default);
            getCodeButton.setClickable(false);
            getCodeButton.setText(millisUntilFinished / 1000 + "秒后重新发送");
        }
    }
}
