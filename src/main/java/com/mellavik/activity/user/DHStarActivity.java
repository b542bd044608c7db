/*
 * Shows an information page for the star membership in a WebView. Users not marked VIP also see a
 * layout with an apply button that opens OpenDHStarDialog. init reads the saved login response
 * through readProduct, hides hideLinear when it reports VIP, and then loads the page.
 */
package com.mellavik.activity.user;

import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.dialog.OpenDHStarDialog;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.entity.response.BaseLoginResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.codec.binary.Base64;

//物流之星说明页
@EActivity(R.layout.activity_dhstar)
public class DHStarActivity extends BaseActivity{
	//申请按钮
	@ViewById
	Button submit;
	//隐藏布局
	@ViewById
	LinearLayout hideLinear;
	//用户信息
	BaseLoginResponse auth;
	//显示图片说明
	@ViewById
	WebView web_star;
	
	@Click(R.id.img_back)
	void goBackClick(){
		goBack();
	}
	
	@AfterViews
	@Override
	protected void init() {
		setTitle("物流之星");
		auth = readProduct(); 
		//如果是Vip就隐藏布局，申请按钮不显示
		if (auth != null && auth.getIsVip()){
			hideLinear.setVisibility(View.GONE);
		}
		//初始化WebView
		initWebView();
	}
	//初始化webview
	private void initWebView(){
		 web_star.getSettings().setBuiltInZoomControls(true);
		 // JavaScript runs in the loaded page; the plain WebViewClient keeps link navigation
		 // inside this WebView instead of handing it to a browser.
		 web_star.getSettings().setJavaScriptEnabled(true);
		 //设置webview在设备内显示
		 web_star.setWebViewClient(new WebViewClient());
		 //加载地址
		 web_star.loadUrl(RequestHttpUtil.dhStar);
	}
	
	//申请按钮
	@Click(R.id.submit)
	void submitClick(){
		//用户点击申请按钮时弹出申请对话框
        OpenDHStarDialog dialog = new OpenDHStarDialog(this);
        // The dialog can't be dismissed with back; the title feature is requested before show, and
        // the window is stretched to full screen width with height fitting its content.
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        dialog.show();
	}
	
	//读取用户信息
	public BaseLoginResponse readProduct() {
        BaseLoginResponse auth = null;
    	// The login object is kept in preferences file "base64" under key "auth" as Base64 text of
    	// Java-serialized bytes; the steps below reverse that: Base64 to bytes, then
    	// ObjectInputStream.readObject.
    	SharedPreferences sp = getSharedPreferences("base64",0);
   	    String productBase64 = sp.getString("auth", "");
   	 
        if (productBase64 == "")
            return auth;

        //读取字节
        byte[] base64 = Base64.decodeBase64(productBase64.getBytes());

        //封装到字节流
        ByteArrayInputStream bis = new ByteArrayInputStream(base64);
        // Each caught exception is printed and swallowed, leaving auth null, so callers only need
        // a null check.
        try {
            //再次封装
            ObjectInputStream bis2 = new ObjectInputStream(bis);
            try {
                //读取对象
                auth = (BaseLoginResponse)bis2.readObject();
            }
            catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        catch (StreamCorruptedException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return auth;
      
}
}
