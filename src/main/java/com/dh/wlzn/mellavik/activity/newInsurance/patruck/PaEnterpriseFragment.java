/*
 * Collects an enterprise applicant's name, plate number, phone, SMS code and up to five photos,
 * then submits a truck insurance purchase. Each photo comes back from a picker screen, is uploaded
 * on its own worker thread, and its upload result is passed through a Handler that records in
 * photoFlags which slots succeeded. The SMS code request waits for a background fetch that fills
 * the shared codeInfo with a random number and code. Submission checks the fields in a fixed order
 * and posts a TruckSecure on another thread. On the result "2" it opens the policy screen and
 * finishes the host activity.
 */
package com.dh.wlzn.mellavik.activity.newInsurance.patruck;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import org.androidannotations.annotations.EFragment;

@EFragment
public class PaEnterpriseFragment extends Fragment implements View.OnClickListener {
    EditText nameEdit;
    EditText carNumEdit;
    EditText phoneEdit;
    EditText verifyCodeEdit;
    Button getCodeButton;
    Button submitButton;
    ImageView photoView1;
    ImageView photoView2;
    ImageView photoView3;
    ImageView photoView4;
    ImageView photoView5;
    boolean isBusy=false;
    /**
     * Resend countdown for the code button, replaced on each code request and cancelled in
     * onDestroy.
     */
    private TimeCount time;
    /**
     * Shared across threads: the random-number thread writes its random number and code, the click
     * handler sets the phone, and the verification thread reads it.
     */
    private VerifyCode codeInfo;
    /**
     * Kept so getVerifyCode can join it before sending its request.
     */
    private Thread randThread;
    /**
     * Keys "p1" to "p5" appear only after an upload result matches one of the image codes.
     * Submission requires p1 to p3.
     */
    Map<String, Integer> photoFlags;
    /**
     * Kept in a field so showUpBuyResult can pass the submitted object on to the next screen.
     */
    TruckSecure truckSecure;
    private TextView call;
    TextView infoText;
    TextView claimProcessText;

    /**
     * Five distinct single-bit codes, one per photo slot. Each is sent as the imgType upload
     * parameter, and recordPhotoResult maps the integer from an upload result back to a slot key
     * by matching these same values.
     */
    final int img1Code = 0x10000;
    final int img2Code = 0x04000;
    final int img3Code = 0x01000;
    final int img4Code =0x40000;
    final int img5Code =0x80000;

     @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.carinsurance_fragmentthree, container, false);
    }

    @Override
    public void onDestroy() {
        // Stops further ticks from touching the button after the fragment is destroyed.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created before getRandNumABc starts, because that thread writes into codeInfo.
        photoFlags = new HashMap<>();
        codeInfo = new VerifyCode();
        getRandNumABc();
        // initViews must run before initEvent, which attaches listeners to the views it finds.
        initViews();
        initEvent();
    }

        @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //调用相机的返回码，以及处理结束的返回码
        if (requestCode == 1000 && resultCode == 1001) {
            //取出生成图片的实体对象
            Photo photo = (Photo) data.getSerializableExtra("image");
            // Echoes the slot tag onClick put in the request, which selects the ImageView and the
            // image code to use.
            String showView = data.getStringExtra("showView");
            if(photo!=null) {
                // The full-size decode is used only for the preview; the upload reads the file at
                // the path instead.
                Bitmap bitmap = BitmapFactory.decodeFile(photo.getPathString());
                try {
                    if (showView.equals("img1")) {
                        // The upload starts first on its own thread, so the preview is set while
                        // it runs. An IOException from resizing lands in the catch, but the upload
                        // has already begun.
                        UploadBackground(photoView1,photo,bitmap,img1Code);
                        photoView1.setImageBitmap(revitionImageSize(bitmap, 50));
                    } else if (showView.equals("img2")) {
                        UploadBackground(photoView2,photo,bitmap,img2Code);
                        photoView2.setImageBitmap(revitionImageSize(bitmap, 50));
                    } else if (showView.equals("img3")) {
                        UploadBackground(photoView3,photo,bitmap,img3Code);
                        photoView3.setImageBitmap(revitionImageSize(bitmap, 50));
                    } else if (showView.equals("img4")) {
                        UploadBackground(photoView4,photo,bitmap,img4Code);
                        photoView4.setImageBitmap(revitionImageSize(bitmap, 50));
                    } else if (showView.equals("img5")) {
                        UploadBackground(photoView5,photo,bitmap,img5Code);
                        photoView5.setImageBitmap(revitionImageSize(bitmap, 50));
                    }
                } catch (Exception e) {
                    Log.e("picMap", "show photo failed", e);
                    T.show(getActivity(), "图片加载失败", 2);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.msg_call2:
                Intent intentCall = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
                startActivity(intentCall);
                break;
            case R.id.img11:
                intent.putExtra("showView", "img1");
                intent.setClass(getActivity(), GetClassUtil.get(SelectPic.class));
                startActivityForResult(intent, 1000);
                break;
            case R.id.img21:
                intent.putExtra("showView", "img2");
                intent.setClass(getActivity(), GetClassUtil.get(SelectPic.class));
                startActivityForResult(intent,1000);
                break;
            case R.id.img31:
                intent.putExtra("showView", "img3");
                intent.setClass(getActivity(), GetClassUtil.get(SelectPic.class));
                startActivityForResult(intent, 1000);
                break;
            case R.id.img32:
                intent.putExtra("showView", "img4");
                intent.setClass(getActivity(), GetClassUtil.get(SelectPic.class));
                startActivityForResult(intent, 1000);
                break;
            case R.id.img33:
                intent.putExtra("showView", "img5");
                intent.setClass(getActivity(), GetClassUtil.get(SelectPic.class));
                startActivityForResult(intent, 1000);
                break;
            case R.id.btn_submit1:
                //投保人姓名
                String name = nameEdit.getText().toString();
                // Checks run in order and stop at the first failure, each with its own toast:
                // name, plate, phone, code, then photos.
                if (CheckEditText.isEmpty(name))
                    T.show(getActivity(), getString(R.string.insurance_inputInsuredName_notice),1);
                else if(!CheckEditText.isChinese(name))
                    T.show(getActivity(), "请输入正确的投保人姓名",1);
                else {
                    //车牌号
                    String carNum = carNumEdit.getText().toString();
                    if (!CheckEditText.isCarnumberNO(carNum)||CheckEditText.isEmpty(carNum))
                        T.show(getActivity(),getString( R.string.car_carNum_notice),1);
                    else{
                        //联系电话
                        String phone = phoneEdit.getText().toString();
                        if (!CheckEditText.isMobile(phone) || CheckEditText.isEmpty(phone))
                            T.show(getActivity(), getString(R.string.user_phoneNum_notice),1);
                        else {
                            //验证码
                            String verifyCode = verifyCodeEdit.getText().toString();
                            if (CheckEditText.isEmpty(verifyCode))
                                T.show(getActivity(),getString(R.string.user_login_verification_notice),1);
                            else{
                                // Only slots 1 to 3 are required; slots 4 and 5 may be left empty.
                                if(photoFlags.get("p1")==null){
                                    T.show(getActivity(),getString(R.string.newInsurance_Idcard1_notice), 2);
                                }else if(photoFlags.get("p2")==null){
                                    T.show(getActivity(),getString(R.string.newInsurance_Idcard2_notice), 2);
                                }else if(photoFlags.get("p3")==null){
                                    T.show(getActivity(), getString(R.string.newInsurance_organization_notice), 2);
                                }else {
                                    truckSecure = new TruckSecure();
                                    truckSecure.applicantName=name;
                                    truckSecure.carNum=carNum;
                                    truckSecure.applicantPhone=phone;
                                    truckSecure.verifyCode=verifyCode;
                                    // These two values are fixed for every submission from this
                                    // form.
                                    truckSecure.insureType=2;
                                    truckSecure.SecureCompany=0;
                                    buyTruckSecure(truckSecure);
                                }
                            }
                        }
                    }

                }
                break;
    case R.id.msg_infotwo:
        intent.putExtra("viewType", 25);
        intent.setClass(getActivity(), GetClassUtil.get(WebViewActivity.class));
        startActivity(intent);
        break;
        }
    }

    private  void UploadBackground(final ImageView view, final Photo photo, final Bitmap bitmap, final int imgCode){
        // The upload runs on a new thread per call. Its outcome arrives later through
        // uploadImageListener, not here.
        final File file=new File(photo.getPathString());
        new Thread(new Runnable() {
            @Override
            public void run() {
                uploadPhoto(imgCode, file);
            }
        }).start();
    }

    //获取验证码
    private void getVerifyCode(final VerifyCode codeInfo){
        // Joining randThread means the code request is sent only after the random number and code
        // are filled in, or after that fetch has ended with nothing copied.
        final Thread rand = randThread;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (rand != null) {
                    try {
                        rand.join();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                new VerificationService().getVerification(codeInfo,RequestHttpUtil.VerifyCodeNewUrl);
            }
        }).start();
        // The countdown starts at once, whatever the request's outcome. 60000 ms with 1000 ms
        // ticks keeps the button disabled for about a minute.
        time=new TimeCount(60000,1000);
        time.start();
    }

    //获取随机数和手机验证码的a和b
    private void getRandNumABc(){
        // Started once from onActivityCreated. A null response leaves codeInfo's random number and
        // code unset.
        randThread = new Thread(new Runnable() {
            @Override
            public void run() {
                RandNumABc randNumABc = new VerificationService().getRandNumABc(RequestHttpUtil.RandNumABc);
                if (randNumABc != null) {
                    codeInfo.setRandomNumber(randNumABc.getRandomNumber());
                    codeInfo.setCode(randNumABc.getCode());
                }
            }
        });
        randThread.start();
    }


    private void buyTruckSecure(final TruckSecure truckSecure){
        new Thread(new Runnable() {
            @Override
            public void run() {
                NewInsuranceService insuranceService=new NewInsuranceService();
                // Blocks on this worker thread. The reply string goes through handlerBuy because
                // showUpBuyResult touches the UI.
                String message=insuranceService.buyTruckSecure(RequestHttpUtil.truckSecure,truckSecure);
                Message msg=new Message();
                msg.obj=message;
                handlerBuy.sendMessage(msg);
            }
        }).start();
    }
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * its messages are handled there.
     */
    private Handler handlerBuy= new Handler(){
        @Override
        public void handleMessage(Message msg) {
            showUpBuyResult(msg.obj.toString());
        }
    };
    //点击事件
    private void initEvent() {
        submitButton.setOnClickListener(this);
        call.setOnClickListener(this);
        photoView1.setOnClickListener(this);
        photoView2.setOnClickListener(this);
        photoView3.setOnClickListener(this);
        photoView4.setOnClickListener(this);
        photoView5.setOnClickListener(this);
        infoText.setOnClickListener(this);
        claimProcessText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("viewType", 24);
                intent.setClass(getActivity(), GetClassUtil.get(WebViewActivity.class));
                startActivity(intent);
            }
        });
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here; the mobile-format check happens at submit.
                String phoneNum = phoneEdit.getText().toString();
                if (CheckEditText.isEmpty(phoneNum)) {
                    T.show(getActivity(), getString(R.string.user_phoneNum_notice), 1);
                } else {
                    codeInfo.setPhone(phoneNum);
                    getVerifyCode(codeInfo);//验证码接口
                }

            }
        });
    }

    //控件实例化
    private void initViews() {
        // Views are looked up in the host activity's hierarchy, so this must run after the
        // fragment's layout is attached, as it is in onActivityCreated.
        claimProcessText = (TextView) getActivity().findViewById(R.id.tv_claim_process_enterprise);
        nameEdit = (EditText) getActivity().findViewById(R.id.et_name1);
        carNumEdit = (EditText) getActivity().findViewById(R.id.et_carnum1);
        phoneEdit = (EditText) getActivity().findViewById(R.id.et_phone1);
        verifyCodeEdit = (EditText) getActivity().findViewById(R.id.et_verifycode1);
        getCodeButton = (Button) getActivity().findViewById(R.id.btn_getVcode1);
        submitButton = (Button) getActivity().findViewById(R.id.btn_submit1);
        photoView1 = (ImageView) getActivity().findViewById(R.id.img11);
        photoView2 = (ImageView) getActivity().findViewById(R.id.img21);
        photoView3 = (ImageView) getActivity().findViewById(R.id.img31);
        photoView4 = (ImageView) getActivity().findViewById(R.id.img32);
        photoView5 = (ImageView) getActivity().findViewById(R.id.img33);
        call = (TextView) getActivity().findViewById(R.id.msg_call2);
        infoText = (TextView) getActivity().findViewById(R.id.msg_infotwo);
    }

    //上传结果
    private void showUpBuyResult(String message){
        // The reply can arrive after the fragment is detached, when getActivity returns null.
        if (getActivity() == null) {
            return;
        }
        // Today's date as year, month and day, passed on to the policy screen.
        String uptime=new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
        // "2" is the only reply treated as success. Any other reply is shown as toast text.
        if(message.equals("2")) {     //上传成功状态
            Intent intent=new Intent();
            intent.putExtra("state",0);
            intent.setClass(getActivity(), GetClassUtil.get(BaodanActivity.class));
            Bundle bundle=new Bundle();
            bundle.putSerializable("TruckSecure",truckSecure);
            intent.putExtras(bundle);
            intent.putExtra("time",uptime);
            intent.putExtra("isFinish",false);
            intent.putExtra("state",0);
            startActivity(intent);
            getActivity().finish();
        }else{
           T.show(getActivity(), message, 2);
        }
    }

    //按尺寸压缩图片
    private Bitmap revitionImageSize(Bitmap bitmap, int size) throws IOException {
        // The bitmap is re-encoded as PNG so it can be decoded again from bytes, first for bounds
        // only and then with a sample size.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        InputStream in = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int i = 0;
        for (; ; ) {
            // Finds the smallest power-of-two shift that brings both sides within size. For
            // example, a 400x300 bitmap with size 50 gives 200x150, 100x75, then 50x37 at i=3, so
            // inSampleSize is 8.
            if ((options.outWidth >> i <= size) && (options.outHeight >> i <= size)) {
                in = new ByteArrayInputStream(baos.toByteArray());
                options.inSampleSize = (int) Math.pow(2.0D, i);
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeStream(in, null, options);
                break;
            }
            i += 1;
        }
        return bitmap;
    }
    //上传图片
    void uploadPhoto(final int imgType, File file) {
        Map<String, String> params = new HashMap<>();
        // The slot's image code travels as the imgType form field alongside the file.
        params.put("imgType", String.valueOf(imgType));
        FileImageUpload.uploadFile(file, RequestHttpUtil.uploadPicUrl, params, uploadImageListener);
    }

    private Handler handler= new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // arg1 carries the integer taken from the upload result, and obj carries the toast
            // text.
            recordPhotoResult(msg.obj.toString(), msg.arg1);
        }
    };
    //上传图片监听事件
    private PersonalFragment.UploadImageListener uploadImageListener = new PersonalFragment.UploadImageListener() {
        @Override
        public void uploadSuccess(Map<String, String> result) {
            for (String key : result.keySet()) {
                // Each result value is parsed as an int, defaulting to 0. A flag is recorded only
                // if that number equals one of the image codes, so an unmatched value still shows
                // the success toast but sets no slot.
                handler.sendMessage(handler.obtainMessage(0, ConvertUtil.convertToInt(result.get(key), 0), 0, "图片上传成功"));
                Log.i("picMap", "key is:" + key + "  value is" + result.get(key));
            }
        }

        @Override
        public void uploadFail(Map<String, String> failFile) {
            for (String key : failFile.keySet()) {
                // arg1 is 0 here, which matches no case in recordPhotoResult, so a failure is only
                // toasted.
                handler.sendMessage(handler.obtainMessage(0, 0, 0, "图片上传失败"));
                Log.i("picMap", "key is:" + key + "  value is" + failFile.get(key));
            }
        }
    };

    void recordPhotoResult(String key, int state) {
        // Maps an image code to its slot key. Any other value, including 0, leaves photoFlags
        // unchanged.
        switch (state) {
            case 0x10000:
                photoFlags.put("p1", state);
                break;
            case 0x04000:
                photoFlags.put("p2", state);
                break;
            case 0x01000:
                photoFlags.put("p3", state);
                break;
            case 0x40000:
                photoFlags.put("p4", state);
                break;
            case 0x80000:
                photoFlags.put("p5", state);
                break;
        }
        // The toast is shown for every message, whether or not a slot was recorded.
        T.show(getActivity(), String.valueOf(key),3);
    }

    /**
     * Drives the code button: disabled with a seconds countdown while running, re-enabled when
     * finished.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getCodeButton.setText("重新获取验证码");
            getCodeButton.setClickable(true);
            getCodeButton.setBackgroundResource(R.drawable.button_green_default);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeButton.setBackgroundResource(R.drawable.button_agray_default);
            getCodeButton.setClickable(false);
            // Integer division shows whole seconds remaining, for example 59999 ms shows 59.
            getCodeButton.setText(millisUntilFinished / 1000 + "秒后重新发送");
        }
    }
}
