/*
 * Membership screen that shows a web page in a WebView and offers a purchase dialog to users who
 * are not yet VIP. init deserializes the saved login record, hides the purchase bar if the record
 * already says VIP, and then loads the page. The dialog reports through buyVipCallback, which
 * updates that same record, saves it and hides the bar. The product field is shared between init
 * and the callback, so the callback needs init to have run first.
 */
package com.dh.wlzn.mellavik.activity.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.dialog.OpenDHStarDialog;
import com.dh.wlzn.mellavik.activity.wholeorder.SlideBackActivity;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.common.utils.Version;
import com.dh.wlzn.mellavik.entity.response.BaseLoginResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.codec.binary.Base64;

/**
 * @category 物流之星界面
 * */
@EActivity(R.layout.activity_dhstar)
public class DHStarActivity extends SlideBackActivity {

    @ViewById(R.id.web_star)
    WebView webView;
    @ViewById(R.id.submit)
    Button submitButton;
    @ViewById(R.id.hideLinear)
    LinearLayout hideLayout;
    BaseLoginResponse product;

    /**
     * Any code other than -1 counts as success: for example, 0 and 1 both mark the record as VIP.
     */
    private OpenDHStarDialog.OnBuyVipCallback buyVipCallback =new OpenDHStarDialog.OnBuyVipCallback() {
        @Override
        public void result(int code) {
            if (code !=-1){
                T.show(getApplicationContext(), "购买成功",1);
                product.setIsVip(true);
                // Saves the updated record so that later reads of the saved product see the VIP
                // flag.
                SPUtils.saveProduct(product,getApplicationContext());
                hideLayout.setVisibility(View.GONE);

            }else{
                T.show(getApplicationContext(), "购买失败",1);
            }
        }
    } ;

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // 关闭内置的缩放控件
        webView.getSettings().setBuiltInZoomControls(false);
        // 获取webView的WebSettings
        WebSettings setting = webView.getSettings();
        // 设置webView支持JavaScript脚本
        setting.setJavaScriptEnabled(true);

        // 覆盖WebView默认使用第三方或系统默认浏览器打开网页的行为，使网页用WebView打开
        webView.setWebViewClient(new WebViewClient());

        Version.RemovescriptInterface(webView);
        // Stops the WebView from offering to store passwords typed into the loaded page.
        webView.getSettings().setSavePassword(false);

        // 放入webView的url
        webView.loadUrl(RequestHttpUtil.dhStar);
    }

    @Click(R.id.goBack)
    void onBackClick(){
        // goBack runs first. The keyboard is then hidden only if some view still has focus,
        // because hideSoftInputFromWindow needs that view's window token.
        goBack();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusView = getCurrentFocus();
        if (focusView != null) {
            inputManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
    }

    @Click(R.id.submit)
    void showOpenDialog(){
        OpenDHStarDialog openDHStarDialog=new OpenDHStarDialog(this,buyVipCallback);
        // Not cancelable, so the back key and taps outside the dialog do not dismiss it.
        openDHStarDialog.setCancelable(false);
        // The no-title feature must be requested before show, which builds the dialog's content.
        openDHStarDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow=openDHStarDialog.getWindow();
        WindowManager.LayoutParams lp=openDHStarDialog.getWindow().getAttributes();
        // Makes the dialog window full width and as tall as its content.
        lp.width=WindowManager.LayoutParams.MATCH_PARENT;
        lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        openDHStarDialog.show();
    }

    @Override
    @AfterViews
    protected void init() {
        setTitle("物流之星");
       product=readProduct();
        // readProduct returns null when nothing is stored or decoding fails, and the record is
        // used here directly, so a saved record must exist before this screen opens.
        if(product.getIsVip()){
            hideLayout.setVisibility(View.GONE);
        }
        initWebView();

    }



    public BaseLoginResponse readProduct(){
        BaseLoginResponse product = null;
        // Reads the private "base64" preferences file under the key "auth". A missing key yields
        // the empty default.
        SharedPreferences sp =getSharedPreferences("base64",MODE_PRIVATE);
        String productBase64 = sp.getString("auth", "");
        if(productBase64 !="") {
            //读取字节
            byte[] base64 = Base64.decodeBase64(productBase64.getBytes());
            //封装到字节流
            ByteArrayInputStream bais = new ByteArrayInputStream(base64);
            try {
                //再次封装
                ObjectInputStream bis = new ObjectInputStream(bais);
                try {
                    //读取对象
                    product = (BaseLoginResponse) bis.readObject();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return product;
    }
}
