/*
 * Shows a panel of share targets and sends a link to a WeChat chat or timeline, to QQ, or into an
 * SMS draft, depending on which button is pressed. init copies the intent extras (bitmap, url, the
 * goods and car flags and ids) into fields, and onShareOptionClick reads those fields when
 * choosing what to send. The WeChat and QQ paths pick the goods page when goodsdetail is "show",
 * else the truck page when cardetail is "show", else a registration page carrying the inherited
 * phone value. The SMS path falls back to the url extra instead. QQ results come back through
 * onActivityResult into a QQShareListener that shows a toast.
 */
package com.dh.wlzn.mellavik.activity.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.App;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.wxpay.Util;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * The layout is bound through this annotation, and the annotated fields below are filled from it
 * before init runs.
 */
@EActivity(R.layout.dhshare_layoutnew)
public class DHshare extends BaseActivity {
    @ViewById(R.id.share_message)
    LinearLayout messageButton;
    @ViewById(R.id.share_WXpyq)
    LinearLayout wxTimelineButton;
    @ViewById(R.id.share_WXfriend)
    LinearLayout wxFriendButton;
    @ViewById(R.id.share_close)
    TextView closeButton;
	@ViewById(R.id.share_QQ)
	LinearLayout qqButton;
	
    /**
     * Only the exact string "show" selects the goods link, and it is checked before cardetail, so
     * the goods link wins when both are "show".
     */
    private String gooddetail;
    private String cardetail;
    /**
     * Defaults to 0 when the "goodsid" extra is absent, which still produces a goods link ending
     * in id=0.
     */
    private int goodsId;
    private int carId;
     private String sharetext ;
     /**
      * Used as both the text and the description by ShareText.
      */
     String shareContent = "运筹物流指南，决胜千里之外";
    /**
     * Starts as the "url" extra and is overwritten by the SMS branch when a goods or car link is
     * chosen.
     */
    private String url;
	/**
	 * Passed to Tencent.createInstance on every QQ click.
	 */
	private static final String APP_ID = "YOUR_QQ_APP_ID";
	/**
	 * Filled from the "bitmap" extra; SharePic uses it as the thumbnail source.
	 */
	private Bitmap bmap;
	 
    /**
     * 分享网页到微信好友或朋友圈
     *
     */
    private void ShareWeb(int flag){
        // The goods, car and registration checks are repeated in the QQ branch in the same order,
        // so both targets share the same link for the same extras.
        WXWebpageObject webpage = new WXWebpageObject();
        if (gooddetail != null && gooddetail.equals("show")) {
            webpage.webpageUrl = "http://shop.freight-app.example/Home/GoodsSource/goodsinfo_f.html?id="+goodsId;
        }else if (cardetail != null && cardetail.equals("show")) {
            webpage.webpageUrl = "http://shop.freight-app.example/Home/Carmangent/truckdetail.html?id="+carId;
        }else{
            webpage.webpageUrl = "http://shop.freight-app.example/Home/User/regist3.html?tjphone="+phone;
        }

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "运筹物流指南，决胜千里之外";
        msg.description = "欢迎使用物流指南，为您打造一条龙物流快捷运输服务";
        Bitmap thumb = BitmapFactory.decodeResource(getResources(),R.drawable.content_logo_blue);
        // The blue logo resource is always the thumbnail, whatever page is linked.
        msg.thumbData = Util.bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is the type plus the current millisecond count, for example
        // "webpage" at 1234 gives "webpage1234".
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // Flag 1 posts to the timeline; any other value, including 0 from the friend button, sends
        // to a chat.
        if (flag == 1) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }else{
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }

        App.wxapi.sendReq(req);
    }
    private void SharePic(int flag){
        WXImageObject imgObj = new WXImageObject();

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        msg.messageExt = "运筹物流指南，决胜千里之外";

        // Scaling to the bitmap's own width and height makes the thumbnail the same size as the
        // source image.
        Bitmap thumb = Bitmap.createScaledBitmap(bmap,bmap.getWidth(),bmap.getHeight(),true);
        msg.thumbData = Util.bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        if (flag == 1) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }else{
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }

        App.wxapi.sendReq(req);
    }
    private void ShareText(int flag){
        WXTextObject textObj = new WXTextObject();
        textObj.text = shareContent;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = shareContent;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");
        req.message = msg;
        if (flag == 1) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }else{
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }

        App.wxapi.sendReq(req);

    }

    /**
     * Every share button and the close button route through this one handler, which branches on
     * the clicked view's id.
     */
    @Click({R.id.share_message,R.id.share_WXpyq,R.id.share_WXfriend,R.id.share_close,R.id.share_QQ})
    void onShareOptionClick(View v){
        switch (v.getId()){
            case R.id.share_WXfriend:
                ShareWeb(0);
                break;
            case R.id.share_WXpyq:
                ShareWeb(1);
                break;
            case R.id.share_message:
                // The SMS body is a fixed sentence with the chosen link appended after "地址:".
                if (gooddetail != null && gooddetail.equals("show")) {
                    url = "http://shop.freight-app.example/Home/GoodsSource/goodsinfo_f.html?id="+goodsId;
                    String body = "我正在浏览这个,觉得真不错,推荐给你~ "+"地址:"+url;
                    Sharemsg(body);
                } else if (cardetail != null && cardetail.equals("show")) {
                	url = "http://shop.freight-app.example/Home/Carmangent/truckdetail.html?id="+carId;
                	String body = "我正在浏览这个,觉得真不错,推荐给你~ "+"地址:"+url;
                	Sharemsg(body);
                }else{

                	// In this fallback the link is the url extra as received, not the registration
                	// link used by the WeChat and QQ paths.
                	String body = "我正在浏览这个,觉得真不错,推荐给你~ "+"地址:"+url;
                	Sharemsg(body);
                }
                break;
            case R.id.share_close:
                finish();
                break;

            case R.id.share_QQ:
                // A new Tencent instance is created for each QQ click, with a fresh listener for
                // that share.
                Tencent mTencent = Tencent.createInstance(APP_ID, this.getApplicationContext());
                IUiListener listener = new QQShareListener();
                final Bundle bundle = new Bundle();
                bundle.putInt("req_type", 1);
                bundle.putString("title", "运筹物流指南，决胜千里之外");// 分享的标题
                bundle.putString("summary","欢迎使用物流指南，为您打造一条龙物流快捷运输服务");// 分享的摘要
                if (gooddetail != null && gooddetail.equals("show")) {
                    bundle.putString("targetUrl", "http://shop.freight-app.example/Home/GoodsSource/goodsinfo_f.html?id="+goodsId);
                }else if (cardetail != null && cardetail.equals("show")) {
                    bundle.putString("targetUrl", "http://shop.freight-app.example/Home/Carmangent/truckdetail.html?id="+carId);
                }else{
                    bundle.putString("targetUrl", "http://shop.freight-app.example/Home/User/regist3.html?tjphone="+phone);//这条分享消息被好友点击后的跳转URL。
                }
                bundle.putString("imageUrl", "http://www.freight-app.example/about/images/logo.png");
                // The result of this share is delivered later through onActivityResult, not
                // directly to this listener.
                mTencent.shareToQQ(DHshare.this, bundle,listener);
                break;

        }
    }

    private void Sharemsg(String body){
    	
        // "smsto:" has no number, so the user picks the recipient in the SMS app; only the body is
        // prefilled through "sms_body".
        Uri smsToUri = Uri.parse("smsto:");
        Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        mIntent.putExtra("sms_body", body);
        startActivity( mIntent );
    }
     private String buildTransaction(final String type){
         // A null type yields only the millisecond count; otherwise the type is a prefix, so
         // "text" at 1234 becomes "text1234".
         return (type == null) ? String.valueOf(System.currentTimeMillis()):type + System.currentTimeMillis();
     }
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode,
			 Intent data) {
		 super.onActivityResult(requestCode, resultCode, data);
		 //在需要回调Tecent自定义相应逻辑的Activity中添加下面一行代码
		 QQShareListener listener = new QQShareListener();
		 // Hands every result to the Tencent library first, so the QQShareListener callbacks fire
		 // from here.
		 com.tencent.tauth.Tencent.onActivityResultData(requestCode, resultCode, data, listener);
		 // For request code 10100 with result 10103, 10104 or 11103, the data is additionally
		 // passed to handleResultData with the same listener.
		 if(requestCode == 10100) {
			 if(resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
				 Tencent.handleResultData(data, listener);
			 }
		 }
	 }
	 /**
	  * Shows a short toast for cancel, success or error; the error toast puts the message and
	  * detail on two lines.
	  */
	 private class QQShareListener implements IUiListener {
		 @Override
		 public void onCancel() {
			T.show(getApplicationContext(), "分享取消", 2);
		 }
		 @Override
		 public void onComplete(Object response) {
			T.show(getApplicationContext(), "分享成功", 2);
		 }
		 @Override
		 public void onError(UiError e) {
			T.show(getApplicationContext(), "分享出错了:"+e.errorMessage + "\n"+e.errorDetail, 2);
		 }
	 }

    @AfterViews
    @Override
    protected void init() {
        Intent intent = getIntent();
        // With no intent, every field keeps its default: null strings, 0 ids and a null bitmap.
        if (intent != null) {
			bmap = intent.getParcelableExtra("bitmap");
            url = intent.getStringExtra("url");
            gooddetail = intent.getStringExtra("goodsdetail");
            goodsId = intent.getIntExtra("goodsid", 0);
            cardetail = intent.getStringExtra("cardetail");
            carId = intent.getIntExtra("carid", 0);
        }
    }
}
