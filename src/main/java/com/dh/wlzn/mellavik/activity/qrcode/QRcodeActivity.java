/*
 * Shows the signed-in user's name, role label, avatar and a QR code, and can hand the QR bitmap to
 * DHshare. init shows a progress dialog and reads the name, avatar address and role from SPUtils.
 * With no avatar address the QR code is drawn at once without a logo; otherwise getImage loads the
 * avatar and draws the QR code when the load ends, with the avatar as logo on success.
 * createQRcode sends the user to login and closes this screen when phone is empty. The share
 * button forwards the bitmap now in the QR view together with url.
 */
package com.dh.wlzn.mellavik.activity.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.user.LoginActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.common.utils.T;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_qrcode)
public class QRcodeActivity extends BaseActivity {
    @ViewById(R.id.imgHead)
    ImageView headImage;
    @ViewById(R.id.imgQRcode)
    ImageView qrCodeImage;
    @ViewById(R.id.txt_name)
    TextView nameText;
    @ViewById(R.id.txt_identity)
    TextView identityText;
    @ViewById(R.id.tvShare)
    TextView shareText;

    /**
     * Assigned only by createQRcode when phone is not empty, so it stays null until the QR code
     * has been drawn.
     */
    private String url;

    @AfterViews
    @Override
    protected void init() {
        setTitle("我的二维码");
        // Dismissed only on the empty-avatar path or when the image load completes or fails.
        createDialog.show();
        initShowMsg();
        qrCodeImage.setDrawingCacheEnabled(true);
        shareText.setVisibility(View.VISIBLE);
    }

    private void initShowMsg() {
        String name = (String) SPUtils.get(getApplicationContext(), "TrueName","");
        nameText.setText(name);
        String thumb = (String)SPUtils.get(getApplicationContext(), "UserThumb", "");
        // An empty address means no avatar, so the default icon is shown and the QR code is drawn
        // right away without a logo.
        if (thumb.equals("")) {
            createDialog.dismiss();
            BitmapDrawable drawable = new BitmapDrawable();
            headImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_touxiang));
            createQRcode(null);
        }else{
            getImage(thumb, headImage);
        }
        // Role defaults to 0; only values 5, 6, 7 and 8 set a label, and any other value leaves
        // the text as in the layout.
        int state = (Integer) SPUtils.get(getApplicationContext(), "role", 0);
        switch(state){
            case 5:
            	identityText.setText("车主");
                break;
            case 6:
            	identityText.setText("物流企业");
                break;
            case 7:
            	identityText.setText("生产企业");
                break;
            case 8:
            	identityText.setText("货主");
                break;
        }
    }

    private void createQRcode(Bitmap bitmap){
        CreateQRcode create = new CreateQRcode();
        // phone is inherited from BaseActivity; an empty value means no signed-in user.
        if (!phone.equals("")) {
        	url = "http://www.freight-app.example/app/";
            Bitmap bmp = create.createQRImage(url);
            // The logo is added only when both the QR bitmap and the avatar are present; otherwise
            // the plain QR bitmap is shown.
            if (bmp != null && bitmap != null) {
                Bitmap bm = create.addLogo(bmp, bitmap);
                qrCodeImage.setImageBitmap(bm);
            } else {
                qrCodeImage.setImageBitmap(bmp);
            }
        }else{
            Intent intent = new Intent();
            intent.setClass(this,GetClassUtil.get(LoginActivity.class));
            startActivity(intent);
            finish();
        }
    }

    @Click(R.id.goBack)
    void onBackClick() {
        goBack();
    }
	@Click(R.id.tvShare)
	void onShareQrClick() {
		// Until a bitmap has been set, for example while the avatar is still loading, the view
		// holds no BitmapDrawable and the click does nothing.
		if (!(qrCodeImage.getDrawable() instanceof BitmapDrawable)) {
			return;
		}
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(),GetClassUtil.get(DHshare.class));
		// The QR bitmap itself travels as a parcelable extra and becomes DHshare's bmap.
		intent.putExtra("bitmap", ((BitmapDrawable)qrCodeImage.getDrawable()).getBitmap());
		intent.putExtra("url", url);
		qrCodeImage.setDrawingCacheEnabled(false);
		startActivity(intent);
	}
    @Override
    public void getImage(String url,final ImageView imageView){
        if (url != null && imageView != null) {
            DisplayImageOptions options= new DisplayImageOptions.Builder().
                    cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).build();
            imageLoader.loadImage(url, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    createDialog.dismiss();
                    // The QR code is drawn before the avatar view is updated, using the freshly
                    // loaded bitmap as its logo.
                    createQRcode(loadedImage);
                    imageView.setImageBitmap(loadedImage);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // On a failed load the QR code is drawn without a logo.
                    super.onLoadingFailed(imageUri, view, failReason);T.show(getApplicationContext(), "网络异常，加载图片失败", 2);
                    createDialog.dismiss();
                    createQRcode(null);
                }
            });
        }else{
            // With a null address, a fallback background is shown and no QR code is drawn here.
            imageView.setBackgroundResource(R.drawable.icon_che);
        }
    }
}
